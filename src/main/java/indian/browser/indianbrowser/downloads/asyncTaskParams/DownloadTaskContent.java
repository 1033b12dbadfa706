/*
 * Holds the details of one download request as handed over. Every field is set in the constructor
 * and has no setter, so an instance never changes after it is built.
 */
package indian.browser.indianbrowser.downloads.asyncTaskParams;

/**
 * What the browser hands over for one download: the url and the response details it saw.
 */
public class DownloadTaskContent {
    private String url;
    private String userAgent;
    private String contentDisposition;
    private String mimetype;
    /**
     * The length as handed over; this class neither checks nor corrects it.
     */
    private long contentLength;

    public DownloadTaskContent(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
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
