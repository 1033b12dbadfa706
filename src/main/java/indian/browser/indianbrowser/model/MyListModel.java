/*
 * Both fields start null until the setters run. No serialVersionUID is declared, so changing the
 * fields changes the class's default serial id, and lists written before the change can then fail
 * to read back.
 */
package indian.browser.indianbrowser.model;

import java.io.Serializable;

/**
 * A site saved to My Sites (file my_fav_list).
 */
public class MyListModel implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
