package indian.browser.indianbrowser.downloads.taskRunnables;

import java.util.concurrent.Callable;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

/**
 * Deletes the download row with this id and returns the number of rows removed.
 */
public class DeleteDownloadEntityId implements Callable<Integer> {
    private DownloadEntityDao downloadEntityDao;
    private int id;

    public DeleteDownloadEntityId(DownloadEntityDao downloadEntityDao, int id) {
        this.downloadEntityDao = downloadEntityDao;
        this.id = id;
    }

    @Override
    public Integer call() {
        return downloadEntityDao.deleteDownloadEntityId(id);
    }
}
