package indian.browser.indianbrowser.downloads.asyncTaskParams;

/**
 * A value to write and the id of the row it goes to.
 */
public class AsyncIntInt {
    private int value;
    private int id;

    public AsyncIntInt(int value, int id) {
        this.value = value;
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
