/*
 * Pairs a built download task with the content it was built from, so code that gets the task back
 * can still read the URL, MIME type and length. Both are set once, with no setters.
 */
package indian.browser.indianbrowser.downloads.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

/**
 * A built download task together with the content it was built from.
 */
public class DownloadProperties {
    private DownloadTaskContent downloadTaskContent;
    private DownloadTask downloadTask;

    public DownloadProperties(DownloadTaskContent downloadTaskContent, DownloadTask downloadTask) {
        this.downloadTaskContent = downloadTaskContent;
        this.downloadTask = downloadTask;
    }

    public DownloadTaskContent getDownloadTaskContent() {
        return downloadTaskContent;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }
}
