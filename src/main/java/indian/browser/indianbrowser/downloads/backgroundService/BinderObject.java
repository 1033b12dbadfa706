package indian.browser.indianbrowser.downloads.backgroundService;

/**
 * Told by CustomServiceConnection when the download service connects (true, the service) or
 * disconnects (false, null).
 */
public interface BinderObject {
    void getBinderObject(boolean value, DownloadNotificationService downloadNotificationService);
}
