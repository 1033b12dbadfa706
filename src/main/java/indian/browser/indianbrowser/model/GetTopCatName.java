package indian.browser.indianbrowser.model;

import java.io.Serializable;

/**
 * Holds the element type that Utility.readTopCategoryName reads back from the file
 * top_category_name.
 */
public class GetTopCatName {

    public static class TopCategoryName implements Serializable {
    }
}
