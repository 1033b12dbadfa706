/*
 * Holds one website entry as three strings (a display name, an image reference and a link), with
 * plain getters and setters and no validation.
 */
package indian.browser.indianbrowser.news.model;

public class HomeCommonData {

    private String websiteName;
    private String websiteImage;
    private String websiteLink;

    /**
     * Stores the three values exactly as given; null or empty strings are kept as they are.
     */
    public HomeCommonData(String websiteName, String websiteImage, String websiteLink) {
        this.websiteName = websiteName;
        this.websiteImage = websiteImage;
        this.websiteLink = websiteLink;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteImage() {
        return websiteImage;
    }

    public void setWebsiteImage(String websiteImage) {
        this.websiteImage = websiteImage;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }
}
