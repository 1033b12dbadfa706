package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The home tiles and home ads (ApiInterface.getMainGridData, getCountryViseData, getHomeAdsData). */
public class HomeMainGridModels {

    @SerializedName("result")
    private ArrayList<HomeMainGridResults> result;

    public ArrayList<HomeMainGridResults> getResult() {
        return result;
    }
}
