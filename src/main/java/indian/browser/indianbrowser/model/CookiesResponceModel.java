package indian.browser.indianbrowser.model;

import com.google.gson.annotations.SerializedName;

/** The reply to a page error report (ApiInterface.addCookies): "1" when it was stored. */
public class CookiesResponceModel {

    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
