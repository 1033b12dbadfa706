/*
 * Gson reads only the reply's "country" key, and leaves the field null when the key is absent.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

/** The country lookup reply (ApiInterface.getCountryName). */
public class GetCountryNameModel {

    @SerializedName("country")
    private String country;

    public String getCountry() {
        return country;
    }
}
