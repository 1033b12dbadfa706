/*
 * Runnable for an executor that handles the bytes received so far. The int count in the params is
 * formatted by DataUnitConverter, and the resulting text is stored for that row id.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncIntInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.utility.DataUnitConverter;

/**
 * Writes the bytes downloaded so far of one download row, as text such as "1.50 mb".
 */
public class UpdateDownloadingSize implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt params;

    public UpdateDownloadingSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt params) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.params = params;
    }

    @Override
    public void run() {
        // Because the count is an int, byte counts past Integer.MAX_VALUE cannot be passed in.
        downloadUpdateDao.updateDownloadingSize(DataUnitConverter.convertSize(params.getValue()), params.getId());
    }
}
