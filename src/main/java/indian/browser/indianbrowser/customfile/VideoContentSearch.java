package indian.browser.indianbrowser.customfile;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Looks at one resource that a page loads, on its own thread, and tells whether it is a video.
 * A link whose extension names a video type is one; a link with an extension of another known
 * type is not; any other http(s) link is asked for its headers and is one when its Content-Type
 * is video/*. A video is reported with onVideoFound, with its size in bytes when the server gives it.
 */
public abstract class VideoContentSearch extends Thread {

    private final String url;
    private final String page;
    private final String title;

    public VideoContentSearch(Context context, String url, String page, String title) {
        this.url = url;
        this.page = page;
        this.title = title;
    }

    public abstract void onStartInspectingURL();

    public abstract void onVideoFound(String size, String type, String link, String name, String page, boolean isMedia, String workLink);

    public abstract void onFinishedInspectingURL(boolean finishedAll);

    @Override
    public void run() {
        onStartInspectingURL();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase(Locale.ROOT);
            String type = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type == null || type.startsWith("video")) {
                inspect(type);
            }
        }
        onFinishedInspectingURL(true);
    }

    private void inspect(String typeFromName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String type = connection.getContentType();
            long length = connection.getContentLengthLong();
            if (type == null || !type.startsWith("video")) {
                type = typeFromName;
            }
            if (type != null && type.startsWith("video")) {
                onVideoFound(length > 0 ? String.valueOf(length) : null, type, url, title, page, true, url);
            }
        } catch (IOException | ClassCastException e) {
            if (typeFromName != null) {
                onVideoFound(null, typeFromName, url, title, page, true, url);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
