/*
 * Wraps one dao write in a Runnable meant for an executor. The AsyncIntInt holds the new progress
 * value and the id of the row to change.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncIntInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the progress (bytes so far) of one download row.
 */
public class UpdateDownloadProgressBarProgress implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt params;

    public UpdateDownloadProgressBarProgress(DownloadUpdateDao downloadUpdateDao, AsyncIntInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The value is passed on unchanged, with no check against the stored maximum.
        downloadUpdateDao.updateDownloadProgressBarProgress(params.getValue(), params.getId());
    }
}
