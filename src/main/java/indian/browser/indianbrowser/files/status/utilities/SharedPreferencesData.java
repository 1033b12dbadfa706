/*
 * Stores and reads a first-startup flag in the app's default shared preferences, reached through a
 * static Context. Both accessors fetch the preferences again on each call. If the preferences are
 * null, the setter logs and writes nothing, and the getter logs and returns false.
 */
package indian.browser.indianbrowser.files.status.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesData {

    /**
     * Must be assigned before any accessor runs, since getDefaultSharedPreferences receives
     * whatever is stored here.
     */
    public static Context context;

    public static SharedPreferences getStatusSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final String first_time_startup = "first_time_startup";

    public static void setFirstTimeStartup(boolean isFirstStartUp) {

        if (getStatusSharedPreferences() != null) {
            SharedPreferences.Editor editor = getStatusSharedPreferences().edit();
            editor.putBoolean(first_time_startup, isFirstStartUp);
            editor.apply();
        } else {
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
        }
    }

    public static boolean getFirstTimeStartup() {
        if (getStatusSharedPreferences() != null) {
            // A key that was never written reads as false.
            return getStatusSharedPreferences().getBoolean(first_time_startup, false);
        }
        Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
        return false;
    }
}
