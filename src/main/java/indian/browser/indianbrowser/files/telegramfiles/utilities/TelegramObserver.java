package indian.browser.indianbrowser.files.telegramfiles.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.telegramfiles.model.ImageListModel;
import indian.browser.indianbrowser.files.telegramfiles.model.ImageModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramDocumentsListModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramMainModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoListModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoModel;

/**
 * Watches one folder for deletions and changes, and asks the Telegram screens to refresh through
 * their handlers. FileObserver calls onEvent on its own background thread, so the work is posted
 * to the handlers. The main and list handlers must already exist; the two model handlers may be
 * null.
 */
public class TelegramObserver extends FileObserver {

    public TelegramObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {
            Log.e("TelegramObserver ", "onEvent if");
            TelegramMainModel.mainActivityHandler.sendMessage(TelegramMainModel.mainActivityHandler.obtainMessage(4));
            ImageListModel.imageListHandler.sendMessage(ImageListModel.imageListHandler.obtainMessage(1));
            TelegramVideoListModel.videoListHandler.sendMessage(TelegramVideoListModel.videoListHandler.obtainMessage(1));
            TelegramDocumentsListModel.documentsListHandler.sendMessage(TelegramDocumentsListModel.documentsListHandler.obtainMessage(1));
            if (TelegramVideoModel.videoModelHandler != null) {
                TelegramVideoModel.videoModelHandler.sendMessage(TelegramVideoModel.videoModelHandler.obtainMessage(0));
            }
            if (ImageModel.imageModelhHandler != null) {
                ImageModel.imageModelhHandler.sendMessage(ImageModel.imageModelhHandler.obtainMessage(0));
            }
        } else {
            Log.e("TelegramObserver ", "onEvent else");
        }
    }

    @Override
    protected void finalize() {
        super.finalize();
        Log.e("TelegramObserver ", "finalize");
    }
}
