package indian.browser.indianbrowser.instantapp.model;

/**
 * One deal of the day: the deal's link, its image and a second link (callers pass the link again).
 */
public class DealsData {

    private final String webLink;
    private final String imageLink;
    private final String dealLink;

    public DealsData(String webLink, String imageLink, String dealLink) {
        this.webLink = webLink;
        this.imageLink = imageLink;
        this.dealLink = dealLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getImageLink() {
        return imageLink;
    }
}
