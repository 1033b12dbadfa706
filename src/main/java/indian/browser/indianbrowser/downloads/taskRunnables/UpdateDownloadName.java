/*
 * Wraps one dao write in a Runnable for an executor, keeping it off the main thread. The params
 * carry the new name as the value and the target row id.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncStringInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the file name of one download row.
 */
public class UpdateDownloadName implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt params;

    public UpdateDownloadName(DownloadUpdateDao downloadUpdateDao, AsyncStringInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // The name is passed on exactly as given, with no trimming or checks.
        downloadUpdateDao.updateDownloadName(params.getValue(), params.getId());
    }
}
