/*
 * Watches one path for delete and modify events and turns each such event into refresh messages
 * for the video screens. It posts message 4 to the main activity handler and message 1 to the
 * video list handler. It posts message 0 to the video model handler only when that handler exists.
 * The handlers deliver the messages on their own threads, so the screens react there rather than
 * on the observer's thread.
 */
package indian.browser.indianbrowser.files.videos.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.videos.model.VideosListModel;
import indian.browser.indianbrowser.files.videos.model.VideosMainModel;
import indian.browser.indianbrowser.files.videos.model.VideosModel;

public class VideoObserver extends FileObserver {

    public VideoObserver(String path) {
        // Only these two event kinds are requested from the platform.
        super(path , FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String path) {

        // The event is compared for exact equality, so a value with any extra bits set goes to the
        // else branch.
        if(event == FileObserver.DELETE || event == FileObserver.MODIFY){
            Log.e("TelegramObserver ", "onEvent if");

            // The first two handlers are used without a null check and must already exist when an
            // event arrives.
            VideosMainModel.mainActivityHandler.sendMessage(VideosMainModel.mainActivityHandler.obtainMessage(4));
            VideosListModel.videoListHandler.sendMessage(VideosListModel.videoListHandler.obtainMessage(1));

            // This handler may be unset, so it is checked before use.
            if(VideosModel.videoModelHandler != null){
                VideosModel.videoModelHandler.sendMessage(VideosModel.videoModelHandler.obtainMessage(0));
            }

        }else{
            Log.e("TelegramObserver ", "onEvent else");
        }

    }

    @Override
    protected void finalize() {
        super.finalize();
        Log.e("TelegramObserver ", "finalize");
    }
}
