package indian.browser.indianbrowser.model;

/**
 * One row of the TAB table: the page a tab last showed and the row's id.
 */
public class TabsModel {

    private final String title;
    private final String url;
    private final int id;

    public TabsModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
