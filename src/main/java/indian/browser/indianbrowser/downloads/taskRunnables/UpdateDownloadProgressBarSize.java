/*
 * Wraps one dao write in a Runnable for an executor. The AsyncIntInt holds the new maximum and the
 * id of the row it belongs to.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncIntInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the progress bar maximum (total bytes) of one download row.
 */
public class UpdateDownloadProgressBarSize implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt params;

    public UpdateDownloadProgressBarSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The value is an int, so a total above Integer.MAX_VALUE bytes cannot be carried here.
        downloadUpdateDao.updateDownloadProgressBarSize(params.getValue(), params.getId());
    }
}
