/*
 * Watches one path for file changes and deletions, and on either one posts refresh messages to
 * Handlers held as static fields by the download model classes. FileObserver calls onEvent on its
 * own background thread, so the messages pass the refresh to the threads those Handlers belong to.
 * The main, image-list, video-list and document-list Handlers are used without null checks, so
 * they must be set before any event arrives. The video and image model Handlers are optional and
 * are skipped when null.
 */
package indian.browser.indianbrowser.files.downloads.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.downloads.model.DownloadDocumentListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadImageListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadImageModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadMainModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadVideoListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadVideoModel;

public class DownloadObserver extends FileObserver {
    public DownloadObserver (String path) {
        // Only MODIFY and DELETE are requested, so creating or moving a file raises no event.
        super(path, FileObserver.MODIFY | FileObserver.DELETE);
    }

    @Override
    public void onEvent(int event, String path) {
        // The switch compares the whole event value, so an event carrying any extra flag bit falls
        // to the default branch and starts no refresh.
        switch (event) {
            case FileObserver.MODIFY:
                Log.e("WhatsAppStatusObserver ", "onEvent if");
                DownloadMainModel.mainActivityHandler.sendMessage(DownloadMainModel.mainActivityHandler.obtainMessage(4));
                DownloadImageListModel.imageListHandler.sendMessage(DownloadImageListModel.imageListHandler.obtainMessage(1));
                DownloadVideoListModel.videoListHandler.sendMessage(DownloadVideoListModel.videoListHandler.obtainMessage(1));
                DownloadDocumentListModel.documentsListHandler.sendMessage(DownloadDocumentListModel.documentsListHandler.obtainMessage(1));

                if(DownloadVideoModel.videoModelHandler != null){
                    DownloadVideoModel.videoModelHandler.sendMessage(DownloadVideoModel.videoModelHandler.obtainMessage(0));
                }
                if(DownloadImageModel.imageModelhHandler != null){
                    DownloadImageModel.imageModelhHandler.sendMessage(DownloadImageModel.imageModelhHandler.obtainMessage(0));
                }
                break;
            // A deletion sends exactly the same messages as a change.
            case FileObserver.DELETE:
                Log.e("WhatsAppStatusObserver ", "onEvent if");
                DownloadMainModel.mainActivityHandler.sendMessage(DownloadMainModel.mainActivityHandler.obtainMessage(4));
                DownloadImageListModel.imageListHandler.sendMessage(DownloadImageListModel.imageListHandler.obtainMessage(1));
                DownloadVideoListModel.videoListHandler.sendMessage(DownloadVideoListModel.videoListHandler.obtainMessage(1));
                DownloadDocumentListModel.documentsListHandler.sendMessage(DownloadDocumentListModel.documentsListHandler.obtainMessage(1));

                if(DownloadVideoModel.videoModelHandler != null){
                    DownloadVideoModel.videoModelHandler.sendMessage(DownloadVideoModel.videoModelHandler.obtainMessage(0));
                }
                if(DownloadImageModel.imageModelhHandler != null){
                    DownloadImageModel.imageModelhHandler.sendMessage(DownloadImageModel.imageModelhHandler.obtainMessage(0));
                }
                break;
            default:
                Log.e("WhatsAppStatusObserver ", "onEvent else");
                break;
        }
    }
    @Override
    protected void finalize() {
        super.finalize();
        Log.e("WhatsAppStatusObserver ", "finalize");
    }
}
