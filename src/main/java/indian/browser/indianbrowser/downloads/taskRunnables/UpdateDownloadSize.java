/*
 * Wraps one dao write in a Runnable so that an executor can run it off the main thread. The params
 * carry the size text and the target row id.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncStringInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the size text of one download row.
 */
public class UpdateDownloadSize implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt params;

    public UpdateDownloadSize(DownloadUpdateDao downloadUpdateDao, AsyncStringInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The text is stored as given, with no unit conversion, unlike the total-size and
        // downloading-size writers.
        downloadUpdateDao.updateDownloadSize(params.getValue(), params.getId());
    }
}
