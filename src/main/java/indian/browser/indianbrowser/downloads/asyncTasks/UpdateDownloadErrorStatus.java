/*
 * Sets the retry flag of one DownloadUpdateEntity row off the main thread, taking the flag and row
 * id from an AsyncBooleanInt and passing them to DownloadUpdateDao.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;

/**
 * Writes the retry (error) flag of the row named in the first parameter.
 */
public class UpdateDownloadErrorStatus extends AsyncTask<AsyncBooleanInt, Void, Void> {
    private DownloadUpdateDao downloadUpdateDao;

    public UpdateDownloadErrorStatus(DownloadUpdateDao downloadUpdateDao) {
        this.downloadUpdateDao = downloadUpdateDao;
    }

    @Override
    protected Void doInBackground(AsyncBooleanInt... asyncBooleanInts) {
        // Only the first parameter is read; calling execute with no parameters throws
        // ArrayIndexOutOfBoundsException here.
        downloadUpdateDao.updateDownloadErrorStatus(asyncBooleanInts[0].getValue(), asyncBooleanInts[0].getId());
        return null;
    }
}
