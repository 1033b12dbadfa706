package indian.browser.indianbrowser.news.model;

/**
 * One headline of a news feed: title, image URL (may be ""), article link and the feed's author.
 */
public class RequestNewsData {

    private final String newsTitle;
    private final String newsImage;
    private final String newsLink;
    private final String newsAuthor;

    public RequestNewsData(String newsTitle, String newsImage, String newsLink, String newsAuthor) {
        this.newsTitle = newsTitle;
        this.newsImage = newsImage;
        this.newsLink = newsLink;
        this.newsAuthor = newsAuthor;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }
}
