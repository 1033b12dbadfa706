/*
 * Keeps a single boolean "first start" flag in the app's default shared preferences. It reaches
 * them through a static Context, which callers must assign before any call, and both the read and
 * the write go through getStatusSharedPreferences.
 */
package indian.browser.indianbrowser.files.whatsappfiles.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesData {

    public static Context context;
    public static final String first_time_startup = "first_time_startup";

    public static SharedPreferences getStatusSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Written with apply, so reads in this process see the new value at once, while the disk write
     * happens later in the background.
     */
    public static void setFirstTimeStartup(boolean first_time) {
        if (getStatusSharedPreferences() != null) {
            SharedPreferences.Editor edit = getStatusSharedPreferences().edit();
            edit.putBoolean(first_time_startup, first_time);
            edit.apply();
        } else {
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
        }
    }

    public static boolean getFirstTimeStartup() {
        if (getStatusSharedPreferences() != null) {
            // Returns false while the flag has never been stored.
            return getStatusSharedPreferences().getBoolean(first_time_startup, false);
        } else {
            Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
            return false;
        }
    }
}
