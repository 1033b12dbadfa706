package indian.browser.indianbrowser.model;

import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

/**
 * Holds the app's current Custom Tabs session, weakly, for whichever screen opens a tab next.
 */
public class SessionHelper {

    private static WeakReference<CustomTabsSession> sCurrentSession;

    public static void setCurrentSession(CustomTabsSession session) {
        sCurrentSession = new WeakReference<>(session);
    }
}
