/*
 * Declares the app's HTTP endpoints as Retrofit methods. Each returns a Call that the caller runs,
 * and the response body is turned into the named model type. Most are parameterless GETs of a
 * fixed path. getCountryViseData, getSearchResult and addCookies send their arguments as query
 * parameters or as form-encoded POST fields. The annotations only give the path, so the host comes
 * from the Retrofit client the caller builds.
 */
package indian.browser.indianbrowser.Interface;

import indian.browser.indianbrowser.model.AdsModel;
import indian.browser.indianbrowser.model.CookiesResponceModel;
import indian.browser.indianbrowser.model.CountryResultsModel;
import indian.browser.indianbrowser.model.DynamicSuggetions;
import indian.browser.indianbrowser.model.GetCountryNameModel;
import indian.browser.indianbrowser.model.GetTopCatagoryModel;
import indian.browser.indianbrowser.model.HomeFixedModel;
import indian.browser.indianbrowser.model.HomeMainGridModels;
import indian.browser.indianbrowser.model.MySearchPojo;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's Retrofit calls. Each is made against the base URL its caller passes to
 * ApiClient.getBaseUrl; the paths below are relative to that base.
 */
public interface ApiInterface {

    // base https://ip-api.com/
    @GET("json")
    Call<GetCountryNameModel> getCountryName();

    // base https://api.example/catalog/
    @GET("getCountryList.php")
    Call<CountryResultsModel> getCountryNameList();

    // base https://apphost.example/sauma_search/
    @GET("getAdsResults.php")
    Call<AdsModel> getAdsResults();

    // base https://apphost.example/4GDialogOffer/
    @GET("getFixHomeApps.php")
    Call<HomeFixedModel> getFixHomeApps();

    // base https://www.shophost.example/online_shopping/
    @GET("getTopCategory.php")
    Call<GetTopCatagoryModel> getTopCategory();

    // base https://backend.example/search_api/
    @GET("getCountryViseData.php")
    Call<HomeMainGridModels> getCountryViseData(@Query("country") String country);

    /**
     * This GET and the two below send no parameters. The request is the bare path under whatever
     * base URL the caller's client was built with.
     */
    @GET("getHomeAdsData.php")
    Call<HomeMainGridModels> getHomeAdsData();

    /**
     * Returns the same model type as getCountryViseData and getHomeAdsData, so the result is
     * handled the same way whichever of the three is called.
     */
    @GET("getMainGridData.php")
    Call<HomeMainGridModels> getMainGridData();

    /**
     * The method name and the model name are spelled as they stand; renaming either means changing
     * every caller.
     */
    @GET("getDynamicResults.php")
    Call<DynamicSuggetions> getDynaminResults();

    // base https://sugg.search.yahoo.net/
    @GET("sg/")
    Call<MySearchPojo> getSearchResult(@Query("output") String output, @Query("nresults") int nresults, @Query("command") String command);

    // base https://backend.example/app_api/
    @FormUrlEncoded
    @POST("addCookies.php")
    Call<CookiesResponceModel> addCookies(@Field("host") String host, @Field("android_id") String androidId, @Field("model") String model,
                                          @Field("error_code") String errorCode, @Field("sdk_int") String sdkInt);
}
