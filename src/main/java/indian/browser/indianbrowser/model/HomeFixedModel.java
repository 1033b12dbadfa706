package indian.browser.indianbrowser.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The backend's fixed home apps (Retrofit + Gson), stored as they come in the file
 * home_apps_results.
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
    }
}
