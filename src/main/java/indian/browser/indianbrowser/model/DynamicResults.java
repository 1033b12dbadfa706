package indian.browser.indianbrowser.model;

import java.io.Serializable;

/**
 * One entry of the backend's dynamic suggestion list: a keyword and the page it opens.
 */
public class DynamicResults implements Serializable {

    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
