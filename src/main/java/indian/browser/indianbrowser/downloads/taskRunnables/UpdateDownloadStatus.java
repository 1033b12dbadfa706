/*
 * Wraps one dao write in a Runnable for an executor. The params pair carries the new status text
 * and the id of the row to update.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncStringInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the status of one download row.
 */
public class UpdateDownloadStatus implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt params;

    public UpdateDownloadStatus(DownloadUpdateDao downloadUpdateDao, AsyncStringInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // Each run makes one write, so the row keeps whichever status write runs last.
        downloadUpdateDao.updateDownloadStatus(params.getValue(), params.getId());
    }
}
