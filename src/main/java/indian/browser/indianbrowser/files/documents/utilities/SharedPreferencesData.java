/*
 * Stores and reads one boolean flag, under the key first_time_startup, in the app's default
 * SharedPreferences. The preferences are found through the static context field, so that field
 * must be assigned before either accessor runs; each call looks the preferences up again from it.
 */
package indian.browser.indianbrowser.files.documents.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesData {

    public static final String first_time_startup = "first_time_startup";
    public static Context context;

    public static SharedPreferences getStatusSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setFirstTimeStartup(boolean value) {
        if (getStatusSharedPreferences() != null) {
            SharedPreferences.Editor editor = getStatusSharedPreferences().edit();
            editor.putBoolean(first_time_startup, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getFirstTimeStartup already sees the new value.
            editor.apply();
        } else {
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
        }
    }

    public static boolean getFirstTimeStartup() {
        if (getStatusSharedPreferences() != null) {
            // A key that was never written reads as false.
            return getStatusSharedPreferences().getBoolean(first_time_startup, false);
        } else {
            Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
            return false;
        }
    }
}
