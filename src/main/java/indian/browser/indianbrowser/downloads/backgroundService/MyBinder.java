package indian.browser.indianbrowser.downloads.backgroundService;

import android.os.Binder;

/**
 * Hands the running service to the components that bind to it.
 */
public class MyBinder extends Binder {
    private DownloadNotificationService downloadNotificationService;

    public MyBinder(DownloadNotificationService downloadNotificationService) {
        this.downloadNotificationService = downloadNotificationService;
    }

    public DownloadNotificationService getService() {
        return downloadNotificationService;
    }
}
