/*
 * The suggestion words sit two levels deep, under "gossip" and then "results". Either level can be
 * null when its key is missing, so callers must check both.
 */
package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The search suggestion reply (ApiInterface.getSearchResult). */
public class MySearchPojo {

    @SerializedName("gossip")
    private Gossip gossip;

    public Gossip getGossip() {
        return gossip;
    }

    /**
     * Nested holder for the "gossip" object, which Gson fills from its "results" array.
     */
    public static class Gossip {

        @SerializedName("results")
        private ArrayList<SearchResultModel> results;

        public ArrayList<SearchResultModel> getResults() {
            return results;
        }
    }
}
