/*
 * Gson reads only each suggestion's "key" field; any other fields in the reply are ignored.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

/** One search suggestion. */
public class SearchResultModel {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
