/*
 * Static helpers that store and read one boolean flag, under the key first_time_startup, in the
 * app's default SharedPreferences, reached through a static Context.
 */
package indian.browser.indianbrowser.files.images.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesData {

    /**
     * Must be assigned before any static method is called, since every lookup passes it to
     * PreferenceManager.
     */
    public static Context context;

    public SharedPreferencesData(){
    }

    public static final String first_time_startup = "first_time_startup";

    public static SharedPreferences getStatusSharedPreferences(){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setFirstTimeStartup(boolean isTrue){
        if(getStatusSharedPreferences() != null){
            SharedPreferences.Editor edits = getStatusSharedPreferences().edit();
            edits.putBoolean(first_time_startup, isTrue);
            // apply writes in the background, so the call returns before the value reaches disk.
            edits.apply();
        }else{
            Log.e("SharedPreferencesData ", "setFirstTimeStartup null");
        }
    }

    public static boolean getFirstTimeStartup(){
        if(getStatusSharedPreferences() != null){
            SharedPreferences sharedPreferences = getStatusSharedPreferences();
            // Defaults to false when the flag was never written. False is also returned when no
            // preferences object is available.
            return sharedPreferences.getBoolean(first_time_startup, false);
        }

        Log.e("SharedPreferencesData ", "getFirstTimeStartup null");
        return false;
    }

}
