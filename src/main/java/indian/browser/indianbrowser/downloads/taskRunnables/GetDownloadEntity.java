/*
 * Wraps one dao read in a Callable, so an executor can run it off the main thread and the row
 * comes back through a Future.
 */
package indian.browser.indianbrowser.downloads.taskRunnables;

import java.util.concurrent.Callable;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;

/**
 * Reads the download row with this id, or null when there is none.
 */
public class GetDownloadEntity implements Callable<DownloadEntity> {
    private DownloadEntityDao downloadEntityDao;
    private int id;

    /**
     * The dao and id are fixed here, so call may run later on any thread.
     */
    public GetDownloadEntity(DownloadEntityDao downloadEntityDao, int id) {
        this.downloadEntityDao = downloadEntityDao;
        this.id = id;
    }

    @Override
    public DownloadEntity call() {
        return downloadEntityDao.getDownloadEntity(id);
    }
}
