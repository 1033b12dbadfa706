package indian.browser.indianbrowser.downloads.asyncTaskParams;

/**
 * A value to write and the id of the row it goes to.
 */
public class AsyncStringInt {
    private String value;
    private int id;

    public AsyncStringInt(String value, int id) {
        this.value = value;
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
