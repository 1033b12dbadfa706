/*
 * Room table row for one requested download. Its int id is assigned by Room on insert and is the
 * key that the task callables and the list adapter pass around. Every field other than id is set
 * only through the constructor.
 */
package indian.browser.indianbrowser.downloads.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.liulishuo.okdownload.DownloadTask;

/**
 * One download as it was requested: the file name, the OkDownload task (stored as JSON) and what
 * the browser knew about the response.
 */
@Entity
public class DownloadEntity {

    /**
     * With autoGenerate, an id left at 0 on insert is treated as unset, and Room fills in the next
     * value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String downloadName;
    /**
     * Room cannot store this type on its own, so the database must register a type converter for
     * it.
     */
    private DownloadTask downloadTask;
    private String url;
    private String userAgent;
    private String contentDisposition;
    private String mimetype;
    private long contentLength;

    /**
     * There is no id parameter, so a new entity keeps id 0 until Room sets it through setId. The
     * other fields have no setters and stay as given here.
     */
    public DownloadEntity(String downloadName, DownloadTask downloadTask, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.downloadName = downloadName;
        this.downloadTask = downloadTask;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getContentLength() {
        return contentLength;
    }
}
