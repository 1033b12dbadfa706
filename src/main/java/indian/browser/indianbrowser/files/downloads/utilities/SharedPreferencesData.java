/*
 * Reads and writes a first-time-startup flag in the app's default SharedPreferences. It uses a
 * static Context, which must be assigned before either method is called.
 */
package indian.browser.indianbrowser.files.downloads.utilities;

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
     * apply updates the in-memory copy at once, so a read right after sees the new value, but the
     * disk write happens in the background.
     */
    public static void setFirstTimeStartup(boolean isfirsttime){
        if(getStatusSharedPreferences() != null) {
            SharedPreferences.Editor editor = getStatusSharedPreferences().edit();
            editor.putBoolean(first_time_startup, isfirsttime);
            editor.apply();
        }
        else
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
    }

    public static boolean getFirstTimeStartup(){
        if(getStatusSharedPreferences() != null) {
            // An unset key returns false, the same result as when no preferences object is
            // available.
            return getStatusSharedPreferences().getBoolean(first_time_startup, false);
        }
        else {
            Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
        }
        return false;
    }
}
