/*
 * Wraps one dao write in a Runnable so that an executor can run it off the main thread. The
 * AsyncIntInt carries the block count and the row id.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncIntInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the block count of one download row.
 */
public class UpdateNoOfBlocks implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt params;

    public UpdateNoOfBlocks(DownloadUpdateDao downloadUpdateDao, AsyncIntInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The value comes before the id, the order that the dao method takes.
        downloadUpdateDao.updateNoOfBlocks(params.getValue(), params.getId());
    }
}
