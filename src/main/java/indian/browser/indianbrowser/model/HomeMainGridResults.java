package indian.browser.indianbrowser.model;

import java.io.Serializable;

/**
 * One home tile from the backend: its name, link, image URL and type ("Main" for the home grid).
 */
public class HomeMainGridResults implements Serializable {

    private String name;
    private String link;
    private String image;
    private String type;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
