/*
 * Reads the ad-host asset line by line on a background thread, trimming and lowercasing each line
 * and skipping blank lines and lines that start with '#'. The resulting set is saved with
 * Utility.saveAdBlockTag and also returned as the task result.
 */
package indian.browser.indianbrowser.asynktask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import indian.browser.indianbrowser.utils.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Reads the ad-block host list shipped in the assets (one host a line, '#' starts a comment) and
 * saves it with Utility.saveAdBlockTag, where AdBlock reads it.
 */
public class ReadAdBlockTagAsync extends AsyncTask<Void, Void, Set<String>> {

    /**
     * The file is looked up in the app's assets folder.
     */
    private static final String AD_BLOCK_ASSET = "ad_block_hosts.txt";
    private final Context context;

    public ReadAdBlockTagAsync(Context context) {
        // Holds the application context rather than the caller's, so the background task keeps no
        // reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Set<String> doInBackground(Void... voids) {
        Set<String> hosts = new HashSet<>();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(AD_BLOCK_ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Host names are lowercased with Locale.ROOT, so they match lookups that lowercase
                // hosts the same way, whatever the device language.
                line = line.trim().toLowerCase(Locale.ROOT);
                if (!line.isEmpty() && !line.startsWith("#")) {
                    hosts.add(line);
                }
            }
            // Saves only after the whole file has been read. After an IOException nothing is
            // saved, but the hosts collected so far are still returned.
            Utility.saveAdBlockTag(context, hosts);
        } catch (IOException e) {
            Log.d("ReadAdBlockTagAsync", e.toString());
        }
        return hosts;
    }
}
