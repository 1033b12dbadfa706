package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

/** One menu ad: its image and the link it opens. */
public class AdsModelResult {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
