package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The suggestion list that search text is matched against (ApiInterface.getDynaminResults). */
public class DynamicSuggetions {

    @SerializedName("result")
    private ArrayList<DynamicResults> result;

    public ArrayList<DynamicResults> getResult() {
        return result;
    }
}
