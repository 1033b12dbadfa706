package indian.browser.indianbrowser.files.images.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.images.model.ImageListModel;
import indian.browser.indianbrowser.files.images.model.ImageModel;
import indian.browser.indianbrowser.files.images.model.ImagesMainModel;

/**
 * Watches one folder for deletions and changes, and asks the image screens to refresh through
 * their handlers. FileObserver calls onEvent on its own background thread, so the work is posted
 * to the handlers. The main and list handlers must already exist; the model handlers may be
 * null.
 */
public class ImagesObserver extends FileObserver {

    public ImagesObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {
            Log.e("ImagesObserver ", "onEvent if");
            ImagesMainModel.mainActivityHandler.sendMessage(ImagesMainModel.mainActivityHandler.obtainMessage(4));
            ImageListModel.imageListHandler.sendMessage(ImageListModel.imageListHandler.obtainMessage(1));
            if (ImageModel.imageModelhHandler != null) {
                ImageModel.imageModelhHandler.sendMessage(ImageModel.imageModelhHandler.obtainMessage(0));
            }
        } else {
            Log.e("ImagesObserver ", "onEvent else");
        }
    }

    @Override
    protected void finalize() {
        super.finalize();
        Log.e("ImagesObserver ", "finalize");
    }
}
