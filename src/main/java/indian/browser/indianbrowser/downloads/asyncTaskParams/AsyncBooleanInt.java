package indian.browser.indianbrowser.downloads.asyncTaskParams;

/**
 * A value to write and the id of the row it goes to.
 */
public class AsyncBooleanInt {
    private boolean value;
    private int id;

    public AsyncBooleanInt(boolean value, int id) {
        this.value = value;
        this.id = id;
    }

    public boolean getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
