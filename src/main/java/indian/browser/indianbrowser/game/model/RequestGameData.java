package indian.browser.indianbrowser.game.model;

/**
 * One game of the cached games list: name, thumbnail URL, game URL and its first category.
 */
public class RequestGameData {

    private final String websiteName;
    private final String websiteImage;
    private final String websiteLink;
    private final String websiteCatName;

    public RequestGameData(String websiteName, String websiteImage, String websiteLink, String websiteCatName) {
        this.websiteName = websiteName;
        this.websiteImage = websiteImage;
        this.websiteLink = websiteLink;
        this.websiteCatName = websiteCatName;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public String getWebsiteImage() {
        return websiteImage;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }
}
