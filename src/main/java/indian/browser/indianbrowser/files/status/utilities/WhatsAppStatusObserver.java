/*
 * Watches the directory given by path for file deletions and modifications and tells the app's
 * status screens to refresh by posting messages to static handlers held in the model classes. On a
 * matching event it sends code 4 to the main handler, code 1 to the image and video list handlers,
 * and code 0 to the two model handlers when they exist. Events arrive on FileObserver's own
 * thread, which is why the work is handed off as messages. finalize keeps the superclass behaviour
 * and adds a log line.
 */
package indian.browser.indianbrowser.files.status.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.status.model.ImageListModel;
import indian.browser.indianbrowser.files.status.model.ImageModel;
import indian.browser.indianbrowser.files.status.model.MainModel;
import indian.browser.indianbrowser.files.status.model.VideoListModel;
import indian.browser.indianbrowser.files.status.model.VideoModel;

public class WhatsAppStatusObserver extends FileObserver {

    public WhatsAppStatusObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String file) {
        // The exact == comparison means an event that carries DELETE or MODIFY together with other
        // bits is only logged.
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {

            Log.e("WhatsAppStatusObserver ", "onEvent if");

            // The main and list handlers are dereferenced directly, so they must be set before
            // startWatching is called on this observer.
            MainModel.mainActivityHandler.sendMessage(MainModel.mainActivityHandler.obtainMessage(4));
            ImageListModel.imageListHandler.sendMessage(ImageListModel.imageListHandler.obtainMessage(1));
            VideoListModel.videoListHandler.sendMessage(VideoListModel.videoListHandler.obtainMessage(1));

            if (VideoModel.videoModelHandler != null) {
                VideoModel.videoModelHandler.sendMessage(VideoModel.videoModelHandler.obtainMessage(0));
            }

            if (ImageModel.imageModelhHandler != null) {
                ImageModel.imageModelhHandler.sendMessage(ImageModel.imageModelhHandler.obtainMessage(0));
            }

        } else {
            Log.e("WhatsAppStatusObserver ", "onEvent else");
        }
    }

    @Override
    protected void finalize() {
        // The superclass finalizer runs first, then the log line is written.
        super.finalize();
        Log.e("WhatsAppStatusObserver ", "finalize");
    }
}
