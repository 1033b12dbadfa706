package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

/**
 * Returns the file name stored for the download id given as the first parameter, without its
 * folder, or null when there is no such row.
 */
public class DownloadFileName extends AsyncTask<Integer, Void, String> {
    private DownloadEntityDao downloadEntityDao;

    public DownloadFileName(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    protected String doInBackground(Integer... index) {
        return downloadEntityDao.getDownloadName(index[0]);
    }
}
