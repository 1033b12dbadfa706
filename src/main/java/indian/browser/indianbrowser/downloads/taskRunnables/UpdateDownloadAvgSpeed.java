/*
 * Wraps one dao write in a Runnable so that an executor can run it off the main thread. The params
 * pair carries the new speed text and the id of the row to change.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncStringInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the average speed of one download row.
 */
public class UpdateDownloadAvgSpeed implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt params;

    public UpdateDownloadAvgSpeed(DownloadUpdateDao downloadUpdateDao, AsyncStringInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The value goes first and the id second, the order that the dao method takes.
        downloadUpdateDao.updateDownloadAvgSpeed(params.getValue(), params.getId());
    }
}
