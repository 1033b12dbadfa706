package indian.browser.indianbrowser.model;

import java.io.Serializable;

/**
 * One top shopping category from the backend: its name, image URL and link.
 */
public class TopCategory implements Serializable {

    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
