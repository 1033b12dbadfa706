package indian.browser.indianbrowser.game.model;

/**
 * One slide of the games banner carousel: the page it opens and its image.
 */
public class TopGamesData {

    private final String bannerLink;
    private final String bannerImage;

    public TopGamesData(String bannerLink, String bannerImage) {
        this.bannerLink = bannerLink;
        this.bannerImage = bannerImage;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerImage() {
        return bannerImage;
    }
}
