/*
 * Gson fills result from the reply's "result" array. If that key is absent, the field stays null,
 * and getResult returns null.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The menu ads (ApiInterface.getAdsResults). */
public class AdsModel {

    @SerializedName("result")
    private ArrayList<AdsModelResult> result;

    public ArrayList<AdsModelResult> getResult() {
        return result;
    }
}
