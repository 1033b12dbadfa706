package indian.browser.indianbrowser.files.whatsappfiles.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.whatsappfiles.model.ImageListModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.ImageModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppDocumentListModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppMainModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppVideoListModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppVideoModel;

/**
 * Watches one folder for deletions and changes, and asks the WhatsApp screens to refresh through
 * their handlers. FileObserver calls onEvent on its own background thread, so the work is posted
 * to the handlers. The main and list handlers must already exist; the two model handlers may be
 * null.
 */
public class WhatsAppObserver extends FileObserver {

    public WhatsAppObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {
            Log.e("WhatsAppObserver ", "onEvent if");
            WhatsAppMainModel.mainActivityHandler.sendMessage(WhatsAppMainModel.mainActivityHandler.obtainMessage(4));
            ImageListModel.imageListHandler.sendMessage(ImageListModel.imageListHandler.obtainMessage(1));
            WhatsAppVideoListModel.videoListHandler.sendMessage(WhatsAppVideoListModel.videoListHandler.obtainMessage(1));
            WhatsAppDocumentListModel.documentsListHandler.sendMessage(WhatsAppDocumentListModel.documentsListHandler.obtainMessage(1));
            if (WhatsAppVideoModel.videoModelHandler != null) {
                WhatsAppVideoModel.videoModelHandler.sendMessage(WhatsAppVideoModel.videoModelHandler.obtainMessage(0));
            }
            if (ImageModel.imageModelhHandler != null) {
                ImageModel.imageModelhHandler.sendMessage(ImageModel.imageModelhHandler.obtainMessage(0));
            }
        } else {
            Log.e("WhatsAppObserver ", "onEvent else");
        }
    }

    @Override
    protected void finalize() {
        super.finalize();
        Log.e("WhatsAppObserver ", "finalize");
    }
}
