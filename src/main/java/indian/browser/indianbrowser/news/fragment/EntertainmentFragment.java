/*
 * Shows a language-specific entertainment news list that is built from feeds listed by a remote
 * endpoint, with rows from a cached ad list placed among the news rows. onCreateView picks the
 * list URL and cache keys from the saved language. With no cached list, fetchNewsRecords downloads
 * it and calls makeStringReq for each feed, and those calls fill listData as responses arrive.
 * With a cached list, offlineData renders the cached feeds at once, while updateRecords and
 * updateNewsRecords refresh the caches for the next time the view is created. Taps go to a Custom
 * Tab when the tabs service was bound, or else to the in-app web view or an ACTION_VIEW intent.
 */
package indian.browser.indianbrowser.news.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.WebVewActivity;
import indian.browser.indianbrowser.model.SessionHelper;
import indian.browser.indianbrowser.news.model.RequestNewsData;
import indian.browser.indianbrowser.shared.CustomTabsHelper;
import indian.browser.indianbrowser.shared.ServiceConnection;
import indian.browser.indianbrowser.shared.ServiceConnectionCallback;
import indian.browser.indianbrowser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing news rows with ads mixed in; it is its own item-click listener and its own
 * Custom Tabs service callback.
 */
public class EntertainmentFragment extends Fragment implements AdapterView.OnItemClickListener, ServiceConnectionCallback {

    /**
     * Feed-list endpoint for the chosen language, set in onCreateView and read by fetchNewsRecords
     * and updateRecords.
     */
    public String NEWS_DATA_URL;
    private static final int NEWS_ITEM_TYPE = 0;
    private static final int AD_ITEM_TYPE = 1;
    @Inject
    private NewsCustomAdapter newsCustomAdapter;
    private List<RequestNewsData> listData;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    /**
     * Queue for the per-feed conversion requests; requestforData carries the feed-list requests,
     * and both queues are stopped in onDestroyView.
     */
    private RequestQueue getRequestforJasonData;
    /**
     * Ad image URLs; adsTitle, adsDescription and adsLink run parallel to it, with index i in each
     * list describing the same ad.
     */
    public List<String> adsBitmapImg;
    private List<String> adsTitle;
    private List<String> adsDescription;
    public List<String> adsLink;
    private RequestQueue requestforData;
    private String langName;
    private ProgressDialog pDialog;
    /**
     * Holds the result of binding the Custom Tabs service; false sends taps to callCommonAct
     * instead of a Custom Tab.
     */
    private boolean checkChromeVersion = false;
    private CustomTabsClient mClient;
    private ServiceConnection connection;
    private CustomTabsSession mCustomTabsSession;
    private String mPackageNameToBind;
    /**
     * All three handles open the same preference file and differ only in the key families read
     * through them: the feed list per language, per-feed items keyed by feed index, and the ad
     * list.
     */
    private SharedPreferences storeRssJason, storeOwnAdsJason, storeJason;
    /**
     * Cached feed-list JSON for the current language; an empty string means nothing has been
     * cached yet.
     */
    private String jsonValue = "";
    /**
     * Rotating index into the ad lists, advanced by getView each time an ad row is rendered and
     * reset to 0 once it reaches the ad count.
     */
    private int count = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageLoader is a process-wide singleton, so the configuration built below is shared with
        // every other user of it.
        imageLoader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(getActivity());
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.browserdefault)
                .showImageOnFail(R.drawable.browserdefault)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topnews, container, false);
        ObservableListView listView;
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());
        // These fields are assigned again on each view creation; every one of them refers to the
        // same preference file.
        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeOwnAdsJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        listData = new ArrayList<>();
        adsBitmapImg = new ArrayList<>();
        adsTitle = new ArrayList<>();
        adsDescription = new ArrayList<>();
        adsLink = new ArrayList<>();
        listView = rootView.findViewById(R.id.listItem);
        // The adapter reads listData and the ad lists directly, so both must exist before the
        // first layout pass; the assignments above ensure that.
        listView.setAdapter(newsCustomAdapter = new NewsCustomAdapter(getActivity()));
        listView.setOnItemClickListener(EntertainmentFragment.this);
        SharedPreferences news_lang = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // With no saved choice the language is "Hindi"; a value outside the cases below leaves
        // NEWS_DATA_URL unset and jsonValue empty.
        langName = news_lang.getString("newsLang","Hindi");
        switch (langName) {
            case "Hindi":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmenthindi";
                jsonValue = storeJason.getString("ENTERTAINMENT_HINDI_JSON_VALUE", "");
                break;
            case "English":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainment";
                jsonValue = storeJason.getString("ENTERTAINMENT_JSON_VALUE", "");
                break;
            case "Telugu":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmenttelugu";
                jsonValue = storeJason.getString("ENTERTAINMENT_TELUGU_JSON_VALUE", "");
                break;
            case "Marathi":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmentmarathi";
                jsonValue = storeJason.getString("ENTERTAINMENT_MARATHI_JSON_VALUE", "");
                break;
            case "Malayalam":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmentmalayalam";
                jsonValue = storeJason.getString("ENTERTAINMENT_MALAYALAM_JSON_VALUE", "");
                break;
            case "Gujarati":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmentgujarati";
                jsonValue = storeJason.getString("ENTERTAINMENT_GUJARATI_JSON_VALUE", "");
                break;
            case "Tamil":
                NEWS_DATA_URL = "https://news-feed.example/News_Data/getTabJasonData.php?tabcode=entertainmenttamil";
                jsonValue = storeJason.getString("ENTERTAINMENT_TAMIL_JSON_VALUE", "");
                break;
        }
        // Binding starts now so that a tabs client may be connected by the time the user taps a
        // row.
        bindCustomTabsService();
        // Loads the cached ad list before any row is drawn, so ad rows have entries to rotate
        // through.
        adsOffLineData();
        // Without cached feed data, load everything from the network; otherwise show the cache and refresh it
        if (jsonValue.equals(""))
        {
            if(Utils.isNetworkAvailable(requireActivity())) {
                // First run for this language: the list and every feed are fetched and cached, and
                // rows appear as each feed response arrives.
                fetchNewsRecords();
            }
        }
        else{
            if(Utils.isNetworkAvailable(requireActivity())) {
                // The refreshed list only replaces the cache; the rows shown now come from
                // offlineData, which reads the old cache.
                updateRecords();
            }
            offlineData();
        }
        return rootView;
    }

    /**
     * Renders the cached feed list: for each entry at index i it queues a background refresh of
     * that feed and then draws the cached items stored under index i. A missing or malformed cache
     * is logged and draws nothing.
     */
    private void offlineData()
    {
        try {
            if (langName.equals("Hindi"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_HINDI_JSON_VALUE","");
            }
            else if (langName.equals("English"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_JSON_VALUE","");

            }
            if (langName.equals("Telugu"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_TELUGU_JSON_VALUE","");
            }
            if (langName.equals("Marathi"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_MARATHI_JSON_VALUE","");
            }
            if (langName.equals("Tamil"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_TAMIL_JSON_VALUE","");
            }
            if (langName.equals("Malayalam"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_MALAYALAM_JSON_VALUE","");
            }
            if (langName.equals("Gujarati"))
            {
                jsonValue = storeJason.getString("ENTERTAINMENT_GUJARATI_JSON_VALUE","");
            }
            // The cached list holds a "result" array; each entry supplies the feed URL in
            // "rssFeed" and the label shown on its rows in "authorName".
            JSONObject response = new JSONObject(jsonValue);
            JSONArray jsonArray = response.getJSONArray("result");
            int lengthJsonArr = jsonArray.length();
            for (int i=0; i<lengthJsonArr; i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String rssFeed = entry.getString("rssFeed");
                String authorName = entry.getString("authorName");
                // Volley delivers responses on the main thread, which is busy running this loop,
                // so the offlineNewsData call below reads the previous cache value rather than
                // this request's result.
                updateNewsRecords(rssFeed,i);
                // The loop index doubles as the per-feed cache slot, so entry i is always paired
                // with the items stored under key suffix i.
                offlineNewsData(i,authorName);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    /**
     * Appends the cached items of feed number count to listData, with authorName as each row's
     * author. The parameter count shadows the ad rotation field of the same name.
     */
    private void offlineNewsData(int count,String authorName)
    {
        try {
            String newsJson = null;
            if (langName.equals("Hindi"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_HINDI_NEWS_DATA_JSON_VALUE"+count,"");
            }
            else if (langName.equals("English"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_NEWS_DATA_JSON_VALUE"+count,"");
            }
            if (langName.equals("Telugu"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_TELUGU_NEWS_DATA_JSON_VALUE"+count,"");
            }
            if (langName.equals("Marathi"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_MARATHI_NEWS_DATA_JSON_VALUE"+count,"");
            }
            if (langName.equals("Tamil"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_TAMIL_NEWS_DATA_JSON_VALUE"+count,"");
            }
            if (langName.equals("Malayalam"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_MALAYALAM_NEWS_DATA_JSON_VALUE"+count,"");
            }
            if (langName.equals("Gujarati"))
            {
                newsJson = storeRssJason.getString("ENTERTAIMENT_GUJARATI_NEWS_DATA_JSON_VALUE"+count,"");
            }
            // An empty or absent cache for this index fails to parse here and is logged; no rows
            // are added for that feed.
            JSONObject response = new JSONObject(newsJson);
            JSONArray jsonArray = response.getJSONArray("items");
            int lengthJsonArr = jsonArray.length();
            for (int i=0; i<lengthJsonArr; i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String title = entry.getString("title");
                String image = entry.getString("thumbnail");
                // Fall back to the enclosure link when there is no thumbnail
                if (image.equals(""))
                {
                    // getString returns the enclosure object as JSON text, which is parsed again;
                    // an empty object such as {} has length 0 and leaves image empty, so the row
                    // shows the default drawable.
                    String img = entry.getString("enclosure");
                    JSONObject jsonObjectimg = new JSONObject(img);
                    if (jsonObjectimg.length()>0)
                        image = jsonObjectimg.getString("link");
                }
                String link = entry.getString("link");
                RequestNewsData requestdata = new RequestNewsData(title, image,link,authorName);
                listData.add(requestdata);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        // This runs after the catch, so items appended before a failing entry are still shown.
        newsCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the cached feed list for the current language; the view is not updated. A
     * response that is not valid JSON throws before the write, so the old cache remains.
     */
    private void updateRecords()
    {
        StringRequest req = new StringRequest(Request.Method.GET, NEWS_DATA_URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("Res :", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    switch (langName)
                    {
                        case "Hindi":
                            storeJason.edit().putString("ENTERTAINMENT_HINDI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "English":
                            storeJason.edit().putString("ENTERTAINMENT_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "Telugu":
                            storeJason.edit().putString("ENTERTAINMENT_TELUGU_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "Marathi":
                            storeJason.edit().putString("ENTERTAINMENT_MARATHI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "Tamil":
                            storeJason.edit().putString("ENTERTAINMENT_TAMIL_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "Malayalam":
                            storeJason.edit().putString("ENTERTAINMENT_MALAYALAM_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case "Gujarati":
                            storeJason.edit().putString("ENTERTAINMENT_GUJARATI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Res :", "Error: " + error.getMessage());
            }
        });
        requestforData.add(req);
    }

    /**
     * Refreshes the cached items of one feed under slot count; like updateRecords it writes the
     * cache only and leaves listData alone.
     */
    private void updateNewsRecords(String rssLink,int count)
    {
        // The feed URL is passed as a query parameter to an RSS-to-JSON conversion service, whose
        // reply carries an "items" array.
        StringRequest req = new StringRequest(Request.Method.GET,"https://api.rss2json.com/v1/api.json?rss_url=" + rssLink+"&api_key=YOUR_RSS2JSON_API_KEY", new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("Res :", response);
                try {
                    // Here any valid JSON object is cached, even one without "items";
                    // offlineNewsData will later fail on it and skip that feed.
                    JSONObject jsonResponse = new JSONObject(response);
                    switch (langName)
                    {
                        case "Hindi":
                            storeRssJason.edit().putString("ENTERTAIMENT_HINDI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "English":
                            storeRssJason.edit().putString("ENTERTAIMENT_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "Telugu":
                            storeRssJason.edit().putString("ENTERTAIMENT_TELUGU_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "Marathi":
                            storeRssJason.edit().putString("ENTERTAIMENT_MARATHI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "Tamil":
                            storeRssJason.edit().putString("ENTERTAIMENT_TAMIL_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "Malayalam":
                            storeRssJason.edit().putString("ENTERTAIMENT_MALAYALAM_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case "Gujarati":
                            storeRssJason.edit().putString("ENTERTAIMENT_GUJARATI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Res :", "Error: " + error.getMessage());
            }
        });
        getRequestforJasonData.add(req);
    }

    /**
     * First-time load: fetches the feed list, caches it, and starts one makeStringReq per entry.
     * Responses can complete in any order, so feeds appear in listData in arrival order, not list
     * order.
     */
    private void fetchNewsRecords()
    {
        StringRequest req = new StringRequest(Request.Method.GET, NEWS_DATA_URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("Res :", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Reading "result" comes before the write, so a reply without that array is
                    // neither cached nor expanded into feed requests.
                    JSONArray jsonArray = jsonResponse.getJSONArray("result");
                    int lengthJsonArr = jsonArray.length();
                    // Maps the language to a slot number used only to choose the cache key below;
                    // for an unlisted language it stays -1 and nothing is stored, though the feeds
                    // are still requested.
                    int check = -1;
                    switch (langName) {
                        case "Hindi":
                            check = 0;
                            break;
                        case "English":
                            check = 1;
                            break;
                        case "Telugu":
                            check = 2;
                            break;
                        case "Marathi":
                            check = 3;
                            break;
                        case "Malayalam":
                            check = 5;
                            break;
                        case "Gujarati":
                            check = 6;
                            break;
                        case "Tamil":
                            check = 4;
                            break;
                    }
                    switch (check)
                    {
                        case 0:
                            storeJason.edit().putString("ENTERTAINMENT_HINDI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 1:
                            storeJason.edit().putString("ENTERTAINMENT_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 2:
                            storeJason.edit().putString("ENTERTAINMENT_TELUGU_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 3:
                            storeJason.edit().putString("ENTERTAINMENT_MARATHI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 4:
                            storeJason.edit().putString("ENTERTAINMENT_TAMIL_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 5:
                            storeJason.edit().putString("ENTERTAINMENT_MALAYALAM_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                        case 6:
                            storeJason.edit().putString("ENTERTAINMENT_GUJARATI_JSON_VALUE", jsonResponse.toString()).apply();
                            break;
                    }
                    // The index i is passed on as the cache slot, matching the order that
                    // offlineData replays.
                    for (int i=0; i<lengthJsonArr; i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        String rssFeed = entry.getString("rssFeed");
                        String authorName = entry.getString("authorName");
                        makeStringReq(rssFeed,i,authorName);
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Res :", "Error: " + error.getMessage());
            }
        });
        requestforData.add(req);
    }
    /**
     * The ad rows before the position are left out to index listData; ad rows are not enabled, so
     * they never come here. Without a network connection only a toast is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

        if (Utils.isNetworkAvailable(requireActivity())) {
            // Subtracts the ad rows above the tapped row; position 11 gives 11 - 11 / 10 = 10, and
            // position 25 gives 25 - 2 = 23.
            String link = listData.get(position - position / 10).getNewsLink();
            // A Custom Tab is used only when this package is installed and enabled and the tabs
            // service bind succeeded; each other case opens the link through callCommonAct.
            if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                try {
                    ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                    if (ai.enabled) {
                        if (checkChromeVersion) {
                            // getSession may return null when no client is connected; the builder
                            // then creates a tab without a session.
                            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(getSession());

                            intentBuilder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                            intentBuilder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                            intentBuilder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                            intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                            CustomTabsIntent intent = intentBuilder.build();
                            CustomTabsHelper.addKeepAliveExtra(getActivity(), intent.intent);
                            intent.launchUrl(requireActivity(), Uri.parse(link));
                        }
                        else {
                            callCommonAct(link);
                        }
                    } else {
                        callCommonAct(link);
                    }
                } catch (Exception ignore) {

                }
            } else {
                callCommonAct(link);
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a link outside Custom Tabs: links with the store prefix checked below go to the system
     * as ACTION_VIEW so another app can handle them, and every other link opens in WebVewActivity.
     */
    private void callCommonAct (String clurl)
    {
        if (clurl.startsWith("https://play.go")) {
            Uri uri = Uri.parse(clurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            // WebVewActivity reads the link and the title from the "page_link" and "page_title"
            // extras.
            Intent launchNewIntent = new Intent(getActivity(), WebVewActivity.class);
            launchNewIntent.putExtra("page_title","News");
            launchNewIntent.putExtra("page_link",clurl);
            startActivity(launchNewIntent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);
        }
    }
    /**
     * Called through ServiceConnection once the bind started in bindCustomTabsService completes.
     */
    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }
    /**
     * Creates one session per connected client and reuses it; losing the client clears the
     * session, so the next connection builds a new one. Each new session is also handed to
     * SessionHelper.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }
    /**
     * Session callback that only logs each navigation event code.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }
    /**
     * Binds to the Custom Tabs service of the package chosen by CustomTabsHelper. It does nothing
     * when a client is already connected, and it leaves checkChromeVersion false when no package
     * qualifies.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;

        // The package name is resolved once and kept, so later binds reuse it.
        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());
            if (mPackageNameToBind == null) return;
        }

        connection = new ServiceConnection(this);
        // The returned flag only shows that the bind request was accepted; mClient is set later by
        // onServiceConnected.
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }
    /**
     * Adapter that interleaves listData with ad rows; getItem and onItemClick both undo the
     * interleaving with position - position / 10.
     */
    class NewsCustomAdapter extends BaseAdapter {
        LayoutInflater inflater;
        NewsCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // the news items and an ad row at every tenth position (10, 20, ...)
            return listData.size() + (listData.size() - 1) / 9;
        }
        @Override
        public Object getItem(int position) {
            // Maps a news row to its list index; position 21 gives 21 - 2 = 19. It is called only
            // for news rows.
            return listData.get(position - position / 10);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        // Every tenth row after the first is rendered as an ad
        @Override
        public int getItemViewType(int position) {
            // Positions 10, 20, 30 and so on render an ad between the listData items, and
            // position 0 is always news. With 25 items, rows 10 and 20 are ads and the other 25
            // are news.
            if (position < getCount() && position % 10 == 0 && position != 0) {
                return AD_ITEM_TYPE;
            } else {
                return NEWS_ITEM_TYPE;
            }
        }
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) == NEWS_ITEM_TYPE;
        }
        @Override
        public int getViewTypeCount() {
            // Yields 11, a count that covers both view types in use, since ListView requires every
            // type value to be less than this count.
            return AD_ITEM_TYPE + 10;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View current ;
            int type = getItemViewType(position);
            // Recycled views arrive grouped by view type, so a new layout is inflated only when
            // there is nothing to reuse.
            if (convertView == null) {
                if (type == AD_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.sauma_ads_layout, parent, false);
                } else if (type == NEWS_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.news_data_list, parent, false);
                }
            }
            current = convertView;
            if (type==AD_ITEM_TYPE) {
                // Wraps the rotation; with 3 ads, successive ad rows show ads 0, 1, 2, 0, and so
                // on. The index moves on at every render, so a row scrolled back into view can
                // show a different ad.
                if(count >= adsBitmapImg.size()) {
                    count = 0;
                }
                final LinearLayout adsFrameLayout;
                adsFrameLayout = current.findViewById(R.id.ads_frame_layout);
                final ImageView bitmapimg = current.findViewById(R.id.contentad_banner_image);
                final TextView headline = current.findViewById(R.id.contentad_banner_headline);
                final TextView body = current.findViewById(R.id.contentad_banner_body);
                // With no cached ads the row keeps the default image and blank text, and it gets
                // no click handler.
                if (adsBitmapImg.size() == 0) {
                    bitmapimg.setImageResource(R.drawable.browserdefault);
                } else {
                    imageLoader.displayImage(adsBitmapImg.get(count), bitmapimg, defaultOptions);
                }
                // adsOffLineData reads all four fields of an entry before adding any of them, so
                // the four ad lists stay the same length and count is valid for each.
                if (adsTitle.size() > 0) {
                    headline.setText(adsTitle.get(count));
                    body.setText(adsDescription.get(count));
                    // Captures the index for the click handler, since count changes as other ad
                    // rows are rendered.
                    final int adPosition = count;
                    adsFrameLayout.setOnClickListener(view -> {
                        if(Utils.isNetworkAvailable(requireActivity())) {
                            String adslink = adsLink.get(adPosition);
                            // The ad click follows the same route as onItemClick, except that
                            // store-prefixed links skip the Custom Tab check altogether.
                            if (adslink.startsWith("https://play.go")) {
                                Uri uri = Uri.parse(adslink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                                    try {
                                        ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                                        if (ai.enabled) {
                                            if (checkChromeVersion) {
                                                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(getSession());

                                                intentBuilder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                                                intentBuilder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                                intentBuilder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                                                intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                                                CustomTabsIntent intent = intentBuilder.build();
                                                CustomTabsHelper.addKeepAliveExtra(getActivity(), intent.intent);
                                                intent.launchUrl(requireActivity(), Uri.parse(adslink));
                                            } else {
                                                callCommonAct(adslink);
                                            }
                                        } else {
                                            callCommonAct(adslink);
                                        }
                                    } catch (Exception ignore) {

                                    }
                                } else {
                                    callCommonAct(adslink);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Advances only on ad rows, and also when there are no ads; in that case the reset
                // above brings it back to 0 on the next ad row.
                count++;
            }
            else if (type == NEWS_ITEM_TYPE) {
                ImageView newsImg = current.findViewById(R.id.newsImage);
                TextView newsTitle = current.findViewById(R.id.newsTitle);
                TextView newsAuthor = current.findViewById(R.id.newsAuthor);
                // News rows never fall on multiples of 10 after 0, so the offset mapping in
                // getItem always stays within listData.
                RequestNewsData obj = (RequestNewsData) getItem(position);
                // An empty image URL shows the default drawable without starting a load.
                if (obj.getNewsImage().equals("")) {
                    newsImg.setImageResource(R.drawable.browserdefault);
                }else {
                    imageLoader.displayImage(obj.getNewsImage(), newsImg, defaultOptions);
                }
                newsTitle.setText(obj.getNewsTitle());
                newsAuthor.setText(obj.getNewsAuthor());
            }
            return current;
        }
    }

    /**
     * Downloads one feed through the conversion service, caches the raw reply under slot count,
     * and appends its items to listData with the given author label.
     */
    private void makeStringReq(String rssLink,int count,String authorName)
    {
        // Each call replaces pDialog, so the callbacks below check whichever dialog the most
        // recent call created.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        StringRequest req = new StringRequest(Request.Method.GET,"https://api.rss2json.com/v1/api.json?rss_url=" + rssLink+"&api_key=YOUR_RSS2JSON_API_KEY", new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("Res :", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Reading "items" comes before the write, so a reply without that array is not
                    // cached and adds no rows.
                    JSONArray jsonArray = jsonResponse.getJSONArray("items");
                    int lengthJsonArr = jsonArray.length();
                    // Same language-to-slot mapping as in fetchNewsRecords; an unlisted language
                    // stores nothing but still adds rows.
                    int check = -1;
                    switch (langName) {
                        case "Hindi":
                            check = 0;
                            break;
                        case "English":
                            check = 1;
                            break;
                        case "Telugu":
                            check = 2;
                            break;
                        case "Marathi":
                            check = 3;
                            break;
                        case "Malayalam":
                            check = 5;
                            break;
                        case "Gujarati":
                            check = 6;
                            break;
                        case "Tamil":
                            check = 4;
                            break;
                    }
                    switch (check)
                    {
                        case 0:
                            storeRssJason.edit().putString("ENTERTAIMENT_HINDI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 1:
                            storeRssJason.edit().putString("ENTERTAIMENT_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 2:
                            storeRssJason.edit().putString("ENTERTAIMENT_TELUGU_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 3:
                            storeRssJason.edit().putString("ENTERTAIMENT_MARATHI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 4:
                            storeRssJason.edit().putString("ENTERTAIMENT_TAMIL_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 5:
                            storeRssJason.edit().putString("ENTERTAIMENT_MALAYALAM_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                        case 6:
                            storeRssJason.edit().putString("ENTERTAIMENT_GUJARATI_NEWS_DATA_JSON_VALUE"+count, jsonResponse.toString()).apply();
                            break;
                    }
                    // Each item needs title, thumbnail and link; a missing field stops the loop,
                    // and items already appended stay in listData.
                    for (int i=0; i<lengthJsonArr; i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        String title = entry.getString("title");
                        String image = entry.getString("thumbnail");
                        if (image.equals(""))
                        {
                            // Same enclosure fallback as offlineNewsData; an empty enclosure
                            // object leaves image empty.
                            String img = entry.getString("enclosure");
                            JSONObject jsonObjectimg = new JSONObject(img);
                            if (jsonObjectimg.length()>0) {
                                image = jsonObjectimg.getString("link");
                            }
                        }
                        String link = entry.getString("link");
                        RequestNewsData requestdata = new RequestNewsData(title, image,link,authorName);
                        listData.add(requestdata);
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Runs even after a parse failure so the list shows whatever this feed managed to
                // add.
                newsCustomAdapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Res :", "Error: " + error.getMessage());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
        getRequestforJasonData.add(req);
    }

    /**
     * Loads the cached ad list from the "items" array under ADS_DATA_JSON_VALUE. This fragment
     * only reads that key; a missing or malformed value is logged and leaves the ad lists empty.
     */
    public void adsOffLineData()
    {
        try {
            String value = storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE","");
            JSONObject response = new JSONObject(value);
            JSONArray jsonArray = response.getJSONArray("items");
            int lengthJsonArr = jsonArray.length();
            for (int i=0; i<lengthJsonArr; i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String title = entry.getString("AdsTitle");
                // All four reads come before any add, so an entry lacking a field adds nothing and
                // stops the loop, which keeps the lists parallel.
                String bitmapimg = entry.getString("AdsImage");
                String adsdes = entry.getString("AdsDescription");
                String adsLinks = entry.getString("AdsLink");
                adsTitle.add(title);
                adsBitmapImg.add(bitmapimg);
                adsDescription.add(adsdes);
                adsLink.add(adsLinks);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queues and binds the service anew
        requestforData.stop();
        getRequestforJasonData.stop();
        // Unbinds only when a bind was attempted; connection stays null when no Custom Tabs
        // package was found.
        if (connection != null) requireActivity().unbindService(connection);
        // Clearing the client means the next bindCustomTabsService call binds again instead of
        // returning early.
        mClient = null;
    }
}
