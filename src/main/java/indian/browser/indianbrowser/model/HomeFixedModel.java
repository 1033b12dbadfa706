package indian.browser.indianbrowser.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The backend's fixed home apps (Retrofit + Gson).
 */
public class HomeFixedModel {

    private ArrayList<HomeFixAppResult> result;

    public ArrayList<HomeFixAppResult> getHomeFixAppResults() {
        return result;
    }

    public static class HomeFixAppResult implements Serializable {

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
