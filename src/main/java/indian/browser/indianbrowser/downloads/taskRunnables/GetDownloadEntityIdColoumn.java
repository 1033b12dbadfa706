/*
 * Wraps the id-column query in a Callable, so an executor can run it off the main thread and
 * return the array through a Future.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import java.util.concurrent.Callable;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

/**
 * Reads the id of every download row.
 */
public class GetDownloadEntityIdColoumn implements Callable<Long[]> {
    private DownloadEntityDao downloadEntityDao;

    public GetDownloadEntityIdColoumn(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    public Long[] call() {
        return downloadEntityDao.getDownloadEntityIdColoumn();
    }
}
