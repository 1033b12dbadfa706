package indian.browser.indianbrowser.downloads.database;

import android.net.Uri;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import indian.browser.indianbrowser.downloads.uriSerializer.UriDeserializer;
import indian.browser.indianbrowser.downloads.uriSerializer.UriSerializer;

/**
 * Stores a DownloadTask in the downloadTask column as JSON; its Uri is written as a plain string.
 */
public class DownloadTaskConverter {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriSerializer())
            .registerTypeAdapter(Uri.class, new UriDeserializer())
            .create();

    @TypeConverter
    public static String fromDownloadTask(DownloadTask downloadTask) {
        return downloadTask == null ? null : gson.toJson(downloadTask);
    }

    @TypeConverter
    public static DownloadTask toDownloadTask(String json) {
        return json == null ? null : gson.fromJson(json, DownloadTask.class);
    }
}
