/*
 * Wraps one dao write in a Runnable meant for an executor. The AsyncBooleanInt holds the new
 * paused flag and the id of the row to change.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the paused flag of one download row.
 */
public class UpdatePauseResumeStatus implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncBooleanInt params;

    public UpdatePauseResumeStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The flag is written as given. Reading the current value and toggling it is left to the
        // caller.
        downloadUpdateDao.updatePauseResumeStatus(params.getValue(), params.getId());
    }
}
