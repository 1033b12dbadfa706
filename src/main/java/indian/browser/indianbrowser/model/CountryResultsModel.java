/*
 * Gson maps the reply's "result" array into countryNames. Callers that list countries must skip
 * index 0, because that entry is a heading. A missing array leaves the field null.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The country list (ApiInterface.getCountryNameList); its first entry is a heading. */
public class CountryResultsModel {

    @SerializedName("result")
    private ArrayList<CountryName> countryNames;

    public ArrayList<CountryName> getCountryNames() {
        return countryNames;
    }

    /**
     * One array element, of which only its country_name key is read.
     */
    public static class CountryName {

        @SerializedName("country_name")
        private String countryName;

        public String getCountryName() {
            return countryName;
        }
    }
}
