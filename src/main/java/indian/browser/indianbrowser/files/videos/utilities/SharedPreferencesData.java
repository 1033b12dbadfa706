/*
 * Stores and reads one boolean flag in a private preference file; the file name and the key are
 * both the constant first_time_startup. The static context must be assigned before any method
 * runs, because getStatusSharedPreferences looks up the preference file from it on every call. If
 * that lookup returns null, the setter only logs and the getter logs and returns false.
 */
package indian.browser.indianbrowser.files.videos.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesData {

    public static final String first_time_startup = "first_time_startup";

    /**
     * Shared by every call. It is never set here, so the caller has to assign it first.
     */
    public static Context context;

    public static SharedPreferences getStatusSharedPreferences(){
        return context.getSharedPreferences(first_time_startup, Context.MODE_PRIVATE);
    }

    public static void setFirstTimeStartup(boolean data){
        if(SharedPreferencesData.getStatusSharedPreferences() != null) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background, so a read right after this already sees the new value.
            SharedPreferencesData.getStatusSharedPreferences().edit().putBoolean(first_time_startup, data).apply();
        }else {
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
        }
    }

    public static boolean getFirstTimeStartup(){
        if(SharedPreferencesData.getStatusSharedPreferences() != null){
            // Returns false when the key has never been written.
            return SharedPreferencesData.getStatusSharedPreferences().getBoolean(first_time_startup, false);
        }else{
            Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
            return false;
        }
    }

}
