package indian.browser.indianbrowser.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The top category names as the home screen's strip lists them.
 */
public class GetTopCatName {

    private ArrayList<TopCategoryName> result;

    public ArrayList<TopCategoryName> getResult() {
        return result;
    }

    public static class TopCategoryName implements Serializable {

        private String name;
        private String image;
        private String link;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
