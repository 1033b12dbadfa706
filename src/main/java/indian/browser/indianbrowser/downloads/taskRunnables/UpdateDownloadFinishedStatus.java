/*
 * Wraps one dao write in a Runnable so that an executor can run it off the main thread. The
 * AsyncBooleanInt pair carries the new finished flag and the target row id.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the finished flag of one download row.
 */
public class UpdateDownloadFinishedStatus implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncBooleanInt params;

    public UpdateDownloadFinishedStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // Nothing is returned, so whoever queues this cannot tell whether a row had that id.
        downloadUpdateDao.updateDownloadFinishedStatus(params.getValue(), params.getId());
    }
}
