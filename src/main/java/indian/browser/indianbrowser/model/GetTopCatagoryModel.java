/*
 * Gson maps the reply's "result" array to topCategories. A missing key leaves the list null rather
 * than empty.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The top shopping categories (ApiInterface.getTopCategory). */
public class GetTopCatagoryModel {

    @SerializedName("result")
    private ArrayList<TopCategory> topCategories;

    public ArrayList<TopCategory> getTopCategories() {
        return topCategories;
    }
}
