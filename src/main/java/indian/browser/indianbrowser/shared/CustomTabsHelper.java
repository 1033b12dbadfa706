package indian.browser.indianbrowser.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a browser that serves Custom Tabs and keeps this app alive while a tab is open.
 */
public class CustomTabsHelper {

    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /**
     * Returns the package of an installed browser that serves Custom Tabs, the default browser
     * first, or null when there is none.
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(activityIntent, 0)) {
            if (!packages.contains(info.activityInfo.packageName)) packages.add(info.activityInfo.packageName);
        }
        return CustomTabsClient.getPackageName(context, packages);
    }

    /**
     * Names this app's KeepAliveService in the tab's intent, so the browser binds to it and this
     * app's process stays alive while the tab is shown.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }
}
