/*
 * Counts rows by fetching a column and taking its length, inside a Callable that an executor runs
 * off the main thread.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import java.util.concurrent.Callable;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

/**
 * Counts the download rows.
 */
public class GetNuberOfDownloads implements Callable<Integer> {
    private DownloadEntityDao downloadEntityDao;

    public GetNuberOfDownloads(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    public Integer call() {
        // An empty table gives a zero-length array, so the count is 0.
        return downloadEntityDao.getIdColoumnLength().length;
    }
}
