package indian.browser.indianbrowser.downloads.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

/**
 * A download task paired with the database row id it is stored under.
 */
public class TaskId {
    private DownloadTask downloadTask;
    private int id;

    public TaskId(DownloadTask downloadTask, int id) {
        this.downloadTask = downloadTask;
        this.id = id;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public int getId() {
        return id;
    }
}
