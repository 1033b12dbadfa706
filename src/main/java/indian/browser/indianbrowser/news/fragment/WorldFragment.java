/*
 * Shows a scrolling list of world news headlines in the language stored under "newsLang", with an
 * ad row after every ten headlines. onCreateView picks a tab URL and cache keys for that language.
 * If no index is cached, it fetches the feed index from the network and then fetches each feed's
 * items through the rss2json service. Otherwise it builds the list from JSON cached in shared
 * preferences and queues background refreshes of that cache. Parsed items go into listData, which
 * NewsCustomAdapter and onItemClick both read through a position mapping that skips ad rows.
 * Clicks open links in a Custom Tab when Chrome is installed, enabled and bound; otherwise they go
 * to WebVewActivity or, for one link prefix, a plain ACTION_VIEW intent.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the list's item-click listener and as the callback that receives the Custom Tabs client
 * from ServiceConnection.
 */
public class WorldFragment extends Fragment implements AdapterView.OnItemClickListener, ServiceConnectionCallback {

    /**
     * Index URL chosen in onCreateView from langName; it stays null when the stored language
     * matches none of the seven cases.
     */
    public String NEWS_DATA_URL;
    /**
     * Every parsed headline, in the order it was appended; adapter positions reach it through
     * position - position / 10, which skips ad rows.
     */
    private List<RequestNewsData> listData;
    /**
     * Both queues are made per view: requestforData carries the index requests and
     * getRequestforJasonData carries the per-feed rss2json requests.
     */
    private RequestQueue requestforData, getRequestforJasonData;
    private NewsCustomAdapter newsCustomAdapter;
    private ProgressDialog pDialog;
    /**
     * All of these handles open the same preferences file, so the index cache, the per-feed caches
     * and the ad cache share one store and differ only by key.
     */
    private SharedPreferences storeJason, storeRssJason, storeOwnAdsJason;
    private String langName;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    /**
     * Cached index JSON for the current language; an empty string here is what sends onCreateView
     * down the network-first path.
     */
    private String jsonValue = "";
    /**
     * Index of the next ad to show; getView advances it on every ad row it binds and wraps it to 0
     * once it reaches the ad count, so ads rotate across rows.
     */
    private int count = 0;
    /**
     * View type ids returned by getItemViewType; ListView hands a recycled row view only to a row
     * of the same type, so each type keeps its own layout.
     */
    private static final int AD_ITEM_TYPE = 1;
    private static final int NEWS_ITEM_TYPE = 0;
    /**
     * Parallel ad lists filled together by adsOffLineData, so one index addresses the same ad in
     * all four.
     */
    public List<String> adsBitmapImg, adsLink;
    private List<String> adsTitle, adsDescription;
    // For Customtab
    private CustomTabsClient mClient;
    private ServiceConnection connection;
    private CustomTabsSession mCustomTabsSession;
    private String mPackageNameToBind;
    /**
     * Result of the last Custom Tabs bind attempt; while false, click handlers skip the Custom Tab
     * and go through callCommonAct.
     */
    private boolean checkChromeVersion = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the shared ImageLoader singleton before any row asks it for images: disk and
        // memory caching, exact scaling, the default drawable while loading and on failure, and a
        // 300 ms fade-in.
        imageLoader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(getActivity());
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.browserdefault)
                .showImageOnFail(R.drawable.browserdefault).displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Memory cache holds weak references so bitmaps can be reclaimed; the disk cache is capped
        // at 100 * 1024 * 1024 = 104,857,600 bytes.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(getActivity())
                        .defaultDisplayImageOptions(defaultOptions)
                        .memoryCache(new WeakMemoryCache())
                        .diskCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topnews, container, false);
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());
        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeOwnAdsJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        listData = new ArrayList<>();
        adsBitmapImg = new ArrayList<>();
        adsTitle = new ArrayList<>();
        adsDescription = new ArrayList<>();
        adsLink = new ArrayList<>();
        ObservableListView newsListView = rootView.findViewById(R.id.listItem);
        // The adapter must exist before offlineData runs below and before any network callback,
        // because both call notifyDataSetChanged on it.
        newsListView.setAdapter(newsCustomAdapter = new NewsCustomAdapter(requireActivity()));
        newsListView.setOnItemClickListener(this);

        // Falls back to "Hindi" when no language has been saved yet.
        langName = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).getString("newsLang", "Hindi");
        assert langName != null;
        // Each language selects one tabcode query value and one index cache key, e.g. "English"
        // uses tabcode=world and WORLD_JSON_VALUE; an unlisted value leaves NEWS_DATA_URL null and
        // jsonValue empty.
        switch (langName) {
            case "Hindi":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldhindi";
                jsonValue = storeJason.getString("WORLD_HINDI_JSON_VALUE", "");
                break;
            case "English":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=world";
                jsonValue = storeJason.getString("WORLD_JSON_VALUE", "");
                break;
            case "Malayalam":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldmalayalam";
                jsonValue = storeJason.getString("WORLD_MALAYALAM_JSON_VALUE", "");
                break;
            case "Gujarati":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldgujarati";
                jsonValue = storeJason.getString("WORLD_GUJARATI_JSON_VALUE", "");
                break;
            case "Marathi":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldmarathi";
                jsonValue = storeJason.getString("WORLD_MARATHI_JSON_VALUE", "");
                break;
            case "Telugu":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldtelugu";
                jsonValue = storeJason.getString("WORLD_TELUGU_JSON_VALUE", "");
                break;
            case "Tamil":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=worldtamil";
                jsonValue = storeJason.getString("WORLD_TAMIL_JSON_VALUE", "");
                break;
        }

        // Binding starts here so it is under way before any click; the client itself arrives later
        // through onServiceConnected.
        bindCustomTabsService();
        // Ads load synchronously from cache before any headlines, so ad rows have content as soon
        // as they appear.
        adsOffLineData();

        // With nothing cached and no network, nothing is requested and the list stays empty
        // (getCount gives 0). With a cache, the index refresh is queued first, but offlineData
        // renders from the old cache at once; the refreshed index is only stored and is shown the
        // next time this view is built.
        if (jsonValue.equals("")) {
            if (Utils.isNetworkAvailable(requireActivity()))
                fetchNewsRecords();
        } else {
            if (Utils.isNetworkAvailable(requireActivity()))
                updateRecords();
            offlineData();
        }
        return rootView;
    }

    /**
     * Builds the list from the cached index. For each feed entry i, it queues a refresh of feed
     * i's cache and then parses whatever feed i's cache holds now, so the list shows the previous
     * download while the new one is saved for later.
     */
    private void offlineData() {
        try {
            String localJSON = jsonValue;
            // Re-reads the same key that onCreateView chose and writes it back into jsonValue as
            // well.
            switch (langName) {
                case "Hindi":
                    localJSON = jsonValue = storeJason.getString("WORLD_HINDI_JSON_VALUE", "");
                    break;
                case "English":
                    localJSON = jsonValue = storeJason.getString("WORLD_JSON_VALUE", "");
                    break;
                case "Malayalam":
                    localJSON = jsonValue = storeJason.getString("WORLD_MALAYALAM_JSON_VALUE", "");
                    break;
                case "Gujarati":
                    localJSON = jsonValue = storeJason.getString("WORLD_GUJARATI_JSON_VALUE", "");
                    break;
                case "Marathi":
                    localJSON = jsonValue = storeJason.getString("WORLD_MARATHI_JSON_VALUE", "");
                    break;
                case "Telugu":
                    localJSON = jsonValue = storeJason.getString("WORLD_TELUGU_JSON_VALUE", "");
                    break;
                case "Tamil":
                    localJSON = jsonValue = storeJason.getString("WORLD_TAMIL_JSON_VALUE", "");
                    break;
            }
            assert localJSON != null;
            // An empty or malformed cache throws here, and the catch only logs it, leaving
            // listData unchanged.
            JSONObject response = new JSONObject(localJSON);
            JSONArray feedArray = response.getJSONArray("result");
            // Per-feed caches are keyed by the feed's index in "result"; for example, the third
            // English feed uses WORLD_NEWS_DATA_JSON_VALUE2, so entry i's author labels whatever
            // was last stored under suffix i.
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);
                String rssFeed = feedObj.getString("rssFeed");
                String authorName = feedObj.getString("authorName");
                // The refresh is queued without a network check; if it fails, the error listener
                // only logs it.
                updateNewsRecords(rssFeed, i);
                // A missing "rssFeed" or "authorName" in one entry throws and ends the loop,
                // keeping the feeds already added.
                offlineNewsData(i, authorName);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    /**
     * Appends one feed's cached items to listData with the given author, then refreshes the
     * adapter.
     */
    private void offlineNewsData(int i, String authorName) {
        try {
            String localJSON = null;
            switch (langName) {
                case "Hindi":
                    localJSON = storeRssJason.getString("WORLD_HINDI_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "English":
                    localJSON = storeRssJason.getString("WORLD_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "Malayalam":
                    localJSON = storeRssJason.getString("WORLD_MALAYALAM_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "Gujarati":
                    localJSON = storeRssJason.getString("WORLD_GUJARATI_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "Marathi":
                    localJSON = storeRssJason.getString("WORLD_MARATHI_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "Telugu":
                    localJSON = storeRssJason.getString("WORLD_TELUGU_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
                case "Tamil":
                    localJSON = storeRssJason.getString("WORLD_TAMIL_NEWS_DATA_JSON_VALUE" + i, "");
                    break;
            }
            assert localJSON != null;
            JSONObject response = new JSONObject(localJSON);
            // With no cache for this suffix, the empty string fails to parse, so no items are
            // added for this feed.
            JSONArray feedArray = response.getJSONArray("items");
            for (int j = 0; j < feedArray.length(); j++) {
                JSONObject feedObj = feedArray.getJSONObject(j);
                String newsTitle = feedObj.getString("title");
                String newsImage = feedObj.getString("thumbnail");
                // When "thumbnail" is empty, the image comes from the enclosure object's "link".
                // An empty enclosure object leaves newsImage as "", which getView shows as the
                // default drawable. The enclosure is read as text and reparsed, so a value that is
                // not a JSON object throws and drops the rest of this feed.
                if (newsImage.equals("")) {
                    String enclosure = feedObj.getString("enclosure");
                    JSONObject enclosureObj = new JSONObject(enclosure);
                    if (enclosureObj.length() > 0) {
                        newsImage = enclosureObj.getString("link");
                    }
                }
                String newsLink = feedObj.getString("link");
                RequestNewsData dataModel = new RequestNewsData(newsTitle, newsImage, newsLink, authorName);
                listData.add(dataModel);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        // Sits outside the try, so the adapter is notified even after a parse failure.
        newsCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the cached index for the current language and never touches listData, so a
     * changed feed set appears the next time onCreateView runs.
     */
    private void updateRecords() {
        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                NEWS_DATA_URL, response -> {
            Log.d("Res :", response);
            try {
                // Parsing before storing keeps a non-JSON response out of the cache; toString
                // writes the parsed object back as compact text.
                JSONObject jObj = new JSONObject(response);
                switch (langName) {
                    case "Hindi":
                        storeJason.edit().putString("WORLD_HINDI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "English":
                        storeJason.edit().putString("WORLD_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Malayalam":
                        storeJason.edit().putString("WORLD_MALAYALAM_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Gujarati":
                        storeJason.edit().putString("WORLD_GUJARATI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Marathi":
                        storeJason.edit().putString("WORLD_MARATHI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Telugu":
                        storeJason.edit().putString("WORLD_TELUGU_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Tamil":
                        storeJason.edit().putString("WORLD_TAMIL_JSON_VALUE", jObj.toString()).apply();
                        break;
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(jsonReq);
    }

    /**
     * Refreshes the cached items of the feed at index, under the same key offlineNewsData reads,
     * without changing the visible list.
     */
    private void updateNewsRecords(String url, int index) {
        url = "https://api.rss2json.com/v1/api.json?rss_url=" + url + "&api_key=YOUR_RSS2JSON_API_KEY";

        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                url, response -> {
            Log.d("Res :", response);
            try {
                JSONObject jObj = new JSONObject(response);
                switch (langName) {
                    case "Hindi":
                        storeRssJason.edit().putString("WORLD_HINDI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "English":
                        storeRssJason.edit().putString("WORLD_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Malayalam":
                        storeRssJason.edit().putString("WORLD_MALAYALAM_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Gujarati":
                        storeRssJason.edit().putString("WORLD_GUJARATI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Marathi":
                        storeRssJason.edit().putString("WORLD_MARATHI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Telugu":
                        storeRssJason.edit().putString("WORLD_TELUGU_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Tamil":
                        storeRssJason.edit().putString("WORLD_TAMIL_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        getRequestforJasonData.add(jsonReq);
    }

    /**
     * Network-first path: loads the index, caches it, then issues one makeStringReq per feed, so
     * headlines appear feed by feed as responses arrive.
     */
    private void fetchNewsRecords() {
        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                NEWS_DATA_URL, response -> {
            Log.d("Res :", response);
            try {
                JSONObject jObj = new JSONObject(response);
                // "result" is read before anything is cached, so a response without that array is
                // neither stored nor expanded, and jsonValue stays empty for the next start.
                JSONArray feedArray = jObj.getJSONArray("result");
                int szFeed = feedArray.length();
                switch (langName) {
                    case "Hindi":
                        storeJason.edit().putString("WORLD_HINDI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "English":
                        storeJason.edit().putString("WORLD_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Malayalam":
                        storeJason.edit().putString("WORLD_MALAYALAM_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Gujarati":
                        storeJason.edit().putString("WORLD_GUJARATI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Marathi":
                        storeJason.edit().putString("WORLD_MARATHI_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Telugu":
                        storeJason.edit().putString("WORLD_TELUGU_JSON_VALUE", jObj.toString()).apply();
                        break;
                    case "Tamil":
                        storeJason.edit().putString("WORLD_TAMIL_JSON_VALUE", jObj.toString()).apply();
                        break;
                }
                // Passing i makes each feed's response land under the suffix that offlineNewsData
                // later reads for the same index entry.
                for (int i = 0; i < szFeed; i++) {
                    JSONObject feedObj = feedArray.getJSONObject(i);
                    String rssFeed = feedObj.getString("rssFeed");
                    String authorName = feedObj.getString("authorName");
                    makeStringReq(rssFeed, i, authorName);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(jsonReq);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (Utils.isNetworkAvailable(requireActivity())) {
            // Same mapping as the adapter's getItem, e.g. position 15 reads index 15 - 1 = 14; ad
            // positions never arrive here because isEnabled returns false for them.
            String newsLink = listData.get(position - position / 10).getNewsLink();
            boolean isChromeInstalled = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");
            // A Custom Tab is used only when Chrome is installed, its package is enabled and the
            // bind succeeded; every other case goes through callCommonAct.
            if (isChromeInstalled) {
                // Any exception in this block, such as a failed package lookup, is caught with no
                // action, and the click then opens nothing.
                try {
                    ApplicationInfo app_info = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                    boolean installedAndEnabled = app_info.enabled;
                    if (installedAndEnabled) {
                        if (checkChromeVersion) {
                            final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                            builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                            builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                            builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                            final CustomTabsIntent customTabsIntent = builder.build();
                            CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(newsLink));
                        } else {
                            callCommonAct(newsLink);
                        }
                    } else
                        callCommonAct(newsLink);
                } catch (Exception e) {
                }
            } else {
                callCommonAct(newsLink);
            }
        } else {
            // Offline clicks only show a toast; no link is opened.
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Links with this prefix go to whatever app handles ACTION_VIEW. All others open in
     * WebVewActivity with "page_title" and "page_link" extras and the same slide-in animation the
     * Custom Tab uses.
     */
    private void callCommonAct(String link) {
        if( link.startsWith("https://play.go")){
            Uri uri;
            uri = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Intent intent = new Intent(getActivity(), WebVewActivity.class);
            intent.putExtra("page_title", "News");
            intent.putExtra("page_link", link);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);
        }
    }


    @Override
    public void onServiceConnected(CustomTabsClient client) {
        // Stored for getSession and for bindCustomTabsService, which skips binding while a client
        // is held.
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        // Once the client is gone, the next getSession call also drops the cached session.
        mClient = null;

    }

    /**
     * Creates one session lazily per connected client and reuses it afterwards; returns null while
     * no client is connected.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            // Each newly created session is also registered with SessionHelper.
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }

    /**
     * Static, so it holds no reference to the fragment; it only logs the navigation event codes it
     * receives.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Binds only when no client is held; it gives up quietly when no Custom Tabs package can be
     * found.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;

        if (TextUtils.isEmpty(mPackageNameToBind)) {
            // The package name is resolved once and kept in the field for later bind attempts.
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());

            if (mPackageNameToBind == null) return;

        }

        connection = new ServiceConnection(this);
        // True means only that binding started; the client itself comes later through
        // onServiceConnected.
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }

    /**
     * Fetches one feed through rss2json, caches the response under suffix index, appends its items
     * with authorName and refreshes the adapter.
     */
    private void makeStringReq(String url, int index, String authorName) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);

        url = "https://api.rss2json.com/v1/api.json?rss_url=" + url + "&api_key=YOUR_RSS2JSON_API_KEY";

        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                url, response -> {
            Log.d("Res :", response);
            try {
                JSONObject jObj = new JSONObject(response);
                // "items" is read before the cache write, so a response without it is neither
                // cached nor shown.
                JSONArray feedArray = jObj.getJSONArray("items");
                int szFeed = feedArray.length();
                switch (langName) {
                    case "Hindi":
                        storeRssJason.edit().putString("WORLD_HINDI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "English":
                        storeRssJason.edit().putString("WORLD_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Malayalam":
                        storeRssJason.edit().putString("WORLD_MALAYALAM_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Gujarati":
                        storeRssJason.edit().putString("WORLD_GUJARATI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Marathi":
                        storeRssJason.edit().putString("WORLD_MARATHI_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Telugu":
                        storeRssJason.edit().putString("WORLD_TELUGU_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                    case "Tamil":
                        storeRssJason.edit().putString("WORLD_TAMIL_NEWS_DATA_JSON_VALUE" + index, jObj.toString()).apply();
                        break;
                }
                // Items are appended in the order responses complete, and Volley may complete
                // requests in any order, so feeds can appear in a different order than the index
                // lists them.
                for (int i = 0; i < szFeed; i++) {
                    JSONObject feedObj = feedArray.getJSONObject(i);
                    String newsTitle = feedObj.getString("title");
                    String newsImage = feedObj.getString("thumbnail");
                    if (newsImage.equals("")) {
                        String enclosure = feedObj.getString("enclosure");
                        JSONObject enclosureObj = new JSONObject(enclosure);
                        if (enclosureObj.length() > 0) {
                            newsImage = enclosureObj.getString("link");
                        }
                    }
                    String newsLink = feedObj.getString("link");
                    RequestNewsData dataModel = new RequestNewsData(newsTitle, newsImage, newsLink, authorName);
                    listData.add(dataModel);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
            // The dialog is dismissed on both the success and the error path.
            if (pDialog.isShowing())
                pDialog.dismiss();
            newsCustomAdapter.notifyDataSetChanged();
        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing())
                pDialog.dismiss();
        });
        getRequestforJasonData.add(jsonReq);
    }

    /**
     * Loads ad entries cached under "ADS_DATA_JSON_VALUE". With no cached value, the parse fails,
     * the lists stay empty, and ad rows show only the default image.
     */
    public void adsOffLineData() {
        try {
            String localJSON = storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE", "");
            assert localJSON != null;
            JSONObject response = new JSONObject(localJSON);
            JSONArray feedArray = response.getJSONArray("items");

            for (int i = 0; i < feedArray.length(); i++) {

                // All four fields are read before any list is appended to, so a missing field ends
                // the loop without leaving the lists at different lengths.
                JSONObject feedObj = feedArray.getJSONObject(i);
                String adsTitleNews = feedObj.getString("AdsTitle");
                String adsImageNews = feedObj.getString("AdsImage");
                String adsDescriptionNews = feedObj.getString("AdsDescription");
                String adsLinkNews = feedObj.getString("AdsLink");

                adsTitle.add(adsTitleNews);
                adsBitmapImg.add(adsImageNews);
                adsDescription.add(adsDescriptionNews);
                adsLink.add(adsLinkNews);
            }

        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    /**
     * Interleaves ad rows with headlines: rows 10, 20, 30 and so on are ads, and every other row
     * is a headline from listData.
     */
    class NewsCustomAdapter extends BaseAdapter {
        LayoutInflater minflater;

        NewsCustomAdapter(Context context) {
            minflater = LayoutInflater.from(context);
        }

        /**
         * For 19 headlines: 19 + 18 / 9 = 21 rows, with ads at 10 and 20. For an empty list, (0 -
         * 1) / 9 truncates to 0, so there are no rows.
         */
        @Override
        public int getCount() {
            // the news items and an ad row at every tenth position (10, 20, ...)
            return listData.size() + (listData.size() - 1) / 9;
        }

        @Override
        public Object getItem(int position) {
            // Example: position 25 reads index 25 - 2 = 23. Only headline rows call this.
            return listData.get(position - position / 10);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType only ever returns 0 or 1; ListView requires each returned type to be
            // below this count.
            return 10;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is a headline even though 0 % 10 == 0.
            return position < getCount() && position % 10 == 0 && position != 0 ? AD_ITEM_TYPE : NEWS_ITEM_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            // Ad rows are disabled so onItemClick only ever sees headline positions; ad clicks go
            // through the listener set on ads_frame_layout instead.
            return getItemViewType(position) == NEWS_ITEM_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            int type = getItemViewType(position);
            // A view is inflated only when nothing was recycled; a recycled view already matches
            // this row's type.
            if (view == null) {
                if (type == AD_ITEM_TYPE) {
                    view = minflater.inflate(R.layout.sauma_ads_layout, parent, false);
                } else if (type == NEWS_ITEM_TYPE) {
                    view = minflater.inflate(R.layout.news_data_list, parent, false);
                }
            }
            // With 3 ads, rows 10, 20, 30 and 40 first get ads 0, 1, 2 and 0. Because count
            // advances on every bind, scrolling back can show a different ad in the same row.
            if (type == AD_ITEM_TYPE) {
                if (count >= adsBitmapImg.size())
                    count = 0;

                LinearLayout adsLayout = view.findViewById(R.id.ads_frame_layout);
                ImageView adsImage = view.findViewById(R.id.contentad_banner_image);
                TextView adsTitle = view.findViewById(R.id.contentad_banner_headline);
                TextView adsDescription = view.findViewById(R.id.contentad_banner_body);

                // Without ads, the image falls back to the default drawable, and no text or click
                // listener is set.
                if (adsBitmapImg.size() == 0)
                    adsImage.setImageResource(R.drawable.browserdefault);
                else
                    imageLoader.displayImage(adsBitmapImg.get(count), adsImage, defaultOptions);

                if (WorldFragment.this.adsTitle.size() > 0) {
                    adsTitle.setText(WorldFragment.this.adsTitle.get(count));
                    adsDescription.setText(WorldFragment.this.adsDescription.get(count));
                    // the ad shown in this row, since count moves on with later rows
                    final int adIndex = count;
                    // Follows the same path as onItemClick, except that the prefix check comes
                    // before the Chrome checks.
                    adsLayout.setOnClickListener(v -> {
                        if (Utils.isNetworkAvailable(requireActivity())) {
                            String newsLink = adsLink.get(adIndex);
                            if( newsLink.startsWith("https://play.go")){
                                Uri uri;
                                uri = Uri.parse(newsLink);
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                boolean isChromeInstalled = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");
                                if (isChromeInstalled) {
                                    try {
                                        ApplicationInfo app_info = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                                        boolean installedAndEnabled = app_info.enabled;
                                        if (installedAndEnabled) {
                                            if (checkChromeVersion) {
                                                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                                                builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                                                builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                                builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                                                final CustomTabsIntent customTabsIntent = builder.build();
                                                CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(newsLink));
                                            } else {
                                                callCommonAct(newsLink);
                                            }
                                        } else
                                            callCommonAct(newsLink);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    callCommonAct(newsLink);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Advances even when no ads exist; the wrap check above resets it before the next
                // use.
                count++;
            } else if (type == NEWS_ITEM_TYPE) {
                ImageView newsImage = view.findViewById(R.id.newsImage);
                TextView newsTitle = view.findViewById(R.id.newsTitle);
                TextView newsAuthor = view.findViewById(R.id.newsAuthor);

                RequestNewsData dataModel = (RequestNewsData) getItem(position);
                // An empty image URL shows the default drawable without calling the image loader.
                if (dataModel.getNewsImage().equals("")) {
                    newsImage.setImageResource(R.drawable.browserdefault);
                } else {
                    imageLoader.displayImage(dataModel.getNewsImage(), newsImage, defaultOptions);
                }
                newsTitle.setText(dataModel.getNewsTitle());
                newsAuthor.setText(dataModel.getNewsAuthor());
            }
            return view;
        }

    }

    /**
     * Stops both queues so requests still waiting are not sent. It unbinds only when a bind was
     * attempted, and clearing mClient lets the next bindCustomTabsService bind again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queues and binds the service anew
        requestforData.stop();
        getRequestforJasonData.stop();
        if (connection != null) requireActivity().unbindService(connection);
        mClient = null;
    }
}
