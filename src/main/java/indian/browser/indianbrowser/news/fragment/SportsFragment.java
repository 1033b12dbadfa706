/*
 * Shows a per-language list of sports news items, taken from RSS feeds named in a tab-list JSON,
 * with an ad row at every tenth row, and opens tapped links in a Custom Tab or an in-app web view.
 * onCreateView picks the tab-list URL and cache keys from the stored newsLang preference. With no
 * cached tab list it fetches everything fresh; otherwise it shows the cached feed JSON at once and
 * refreshes the caches in the background for a later view. Cached responses share one
 * SharedPreferences file under per-language keys, and per-feed keys carry the feed's index.
 * listData is shared by the loaders, the adapter and the click handler.
 */
package indian.browser.indianbrowser.news.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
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

import androidx.annotation.Nullable;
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
 * Acts as its own list click listener and as the callback for the Custom Tabs service connection.
 * The adapter is an inner class, so it reads listData, the ad lists and the ad rotation counter
 * directly.
 */
public class SportsFragment extends Fragment implements AdapterView.OnItemClickListener, ServiceConnectionCallback {

    /**
     * One session per connected client, created lazily in getSession and cleared when the client
     * is gone.
     */
    private CustomTabsSession mCustomTabsSession;
    /**
     * Set only by onServiceConnected, and cleared on disconnect and in onDestroyView;
     * bindCustomTabsService uses it to skip rebinding.
     */
    private CustomTabsClient mClient;
    private ServiceConnection connection;

    /**
     * All three are opened on the same preferences file, so their keys share one namespace; the
     * tab list, each feed's items and the ads are told apart only by key name.
     */
    private SharedPreferences storeOwnAdsJason, storeJason, storeRssJason;
    /**
     * News items in display order; list rows map onto it by skipping one slot per ten rows (see
     * getItem).
     */
    private List<RequestNewsData> listData;

    /**
     * Resolved once by CustomTabsHelper and kept for later binds made by this fragment.
     */
    private String mPackageNameToBind;
    private String langName;
    /**
     * requestforData carries the tab-list requests and getRequestforJasonData carries the per-feed
     * requests; onDestroyView stops both.
     */
    private RequestQueue requestforData, getRequestforJasonData;
    private NewsCustomAdapter newsCustomAdapter;
    private ProgressDialog pDialog;
    private static final int NEWS_ITEM_TYPE = 0;
    private static final int AD_ITEM_TYPE = 1;
    /**
     * Tab-list endpoint for the chosen language; it stays unset when newsLang matches none of the
     * cases in onCreateView.
     */
    public String NEWS_DATA_URL;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;

    /**
     * adsBitmapImg, adsLink, adsTitle and adsDescription are parallel lists: index i in each
     * describes the same ad.
     */
    public List<String> adsBitmapImg;
    public List<String> adsLink;
    private List<String> adsTitle, adsDescription;
    /**
     * Result of binding the Custom Tabs service; while it is false, taps go to callCommonAct
     * instead of a Custom Tab.
     */
    private boolean checkChromeVersion = false;
    /**
     * Cached tab-list JSON for the current language. An empty value is what makes onCreateView
     * choose a fresh fetch.
     */
    private String jsonValue = "";
    /**
     * Ad rotation index used by getView; the locals named count in other methods shadow it and
     * leave it untouched.
     */
    private int count = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is a process-wide singleton, so the configuration built below applies to
        // every user of it, not only this fragment.
        imageLoader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(getActivity());

        DisplayImageOptions.Builder dioBuilder = new DisplayImageOptions.Builder();
        // Images are cached on disk and in memory, show the default drawable while loading and on
        // failure, and fade in over 300 ms.
        defaultOptions = dioBuilder.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.browserdefault).showImageOnFail(R.drawable.browserdefault).displayer(new FadeInBitmapDisplayer(300)).build();
        // The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes, and the weak memory
        // cache lets the garbage collector reclaim bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache()).diskCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View root = layoutInflater.inflate(R.layout.fragment_topnews, viewGroup, false);

        // Queues are created for each view, to match the stop calls in onDestroyView.
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());

        storeOwnAdsJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        listData = new ArrayList<>();
        adsBitmapImg = new ArrayList<>();
        adsTitle = new ArrayList<>();
        adsDescription = new ArrayList<>();
        adsLink = new ArrayList<>();

        ObservableListView mListView = root.findViewById(R.id.listItem);
        // The adapter reads listData at draw time, so items added later show up after
        // notifyDataSetChanged.
        newsCustomAdapter = new NewsCustomAdapter(getActivity());

        mListView.setAdapter(newsCustomAdapter);
        mListView.setOnItemClickListener(this);

        SharedPreferences preferences = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // A missing preference falls back to Hindi. The value must match a case label exactly,
        // including letter case, or no URL or cache key is chosen.
        langName = preferences.getString("newsLang", "Hindi");

        // Each language maps to its own tabcode query value and its own cache key for the tab
        // list; any other value leaves NEWS_DATA_URL unset and jsonValue as it was.
        switch (langName) {
            case "English":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sports";
                jsonValue = storeJason.getString("SPORTS_JSON_VALUE", "");
                break;
            case "Hindi":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportshindi";
                jsonValue = storeJason.getString("SPORTS_HINDI_JSON_VALUE", "");
                break;
            case "Telugu":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportstelugu";
                jsonValue = storeJason.getString("SPORTS_TELUGU_JSON_VALUE", "");
                break;
            case "Marathi":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportsmarathi";
                jsonValue = storeJason.getString("SPORTS_MARATHI_JSON_VALUE", "");
                break;
            case "Tamil":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportstamil";
                jsonValue = storeJason.getString("SPORTS_TAMIL_JSON_VALUE", "");
                break;
            case "Malayalam":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportsmalayalam";
                jsonValue = storeJason.getString("SPORTS_MALAYALAM_JSON_VALUE", "");
                break;
            case "Gujarati":
                NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=sportsgujarati";
                jsonValue = storeJason.getString("SPORTS_GUJARATI_JSON_VALUE", "");
                break;
            default:
                break;
        }
        // Binding starts here so that a Custom Tab can be ready by the time a row is tapped; the
        // client arrives later through onServiceConnected.
        bindCustomTabsService();

        // Ads are loaded before any news, so ad rows drawn early already have their data.
        adsOffLineData();

        // With no cached tab list, news appears only if the network is up; offline, there is
        // nothing to show and the list stays empty.
        if (jsonValue.equals("")) {
            if (Utils.isNetworkAvailable(requireActivity())) {
                fetchNewsRecords();
            }
        } else {
            // updateRecords refreshes only the stored tab list and does not touch listData, so the
            // fresh list is first used on a later view.
            if (Utils.isNetworkAvailable(requireActivity())) {
                updateRecords();
            }
            // Cached data is drawn right away whether or not the refresh above was queued; refresh
            // responses arrive later and do not change what is shown.
            offlineData();
        }
        return root;
    }

    /**
     * Reads the cached tab list and, for each feed entry i, queues a refresh of that feed's cache
     * and appends the cached items stored under index i.
     */
    private void offlineData() {
        try {
            int count;
            // Re-reads the key so the cache is taken at call time; the switch matches the one in
            // onCreateView.
            switch (langName) {
                case "English":
                    jsonValue = storeJason.getString("SPORTS_JSON_VALUE", "");
                    break;
                case "Hindi":
                    jsonValue = storeJason.getString("SPORTS_HINDI_JSON_VALUE", "");
                    break;
                case "Telugu":
                    jsonValue = storeJason.getString("SPORTS_TELUGU_JSON_VALUE", "");
                    break;
                case "Marathi":
                    jsonValue = storeJason.getString("SPORTS_MARATHI_JSON_VALUE", "");
                    break;
                case "Tamil":
                    jsonValue = storeJason.getString("SPORTS_TAMIL_JSON_VALUE", "");
                    break;
                case "Malayalam":
                    jsonValue = storeJason.getString("SPORTS_MALAYALAM_JSON_VALUE", "");
                    break;
                case "Gujarati":
                    jsonValue = storeJason.getString("SPORTS_GUJARATI_JSON_VALUE", "");
                    break;
                default:
                    break;
            }
            // A missing or malformed cache throws here and is logged, so nothing cached is shown.
            // A failure inside the loop stops the later feeds but keeps the items already added.
            JSONObject jsonObj = new JSONObject(jsonValue);
            JSONArray jsonArray = jsonObj.getJSONArray("result");
            count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String rssUrl = obj.getString("rssFeed");
                String authorName = obj.getString("authorName");
                // The refresh is asynchronous and writes to the same index key that
                // offlineNewsData reads on the next line, so this draw uses the older value.
                updateNewsRecords(rssUrl, i);
                offlineNewsData(i, authorName);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    /**
     * Appends the cached items of feed number loopCount to listData, each tagged with that feed's
     * authorName, then redraws the list even when parsing failed.
     */
    private void offlineNewsData(int loopCount, String authorName) {
        try {
            String rssValue = null;
            switch (langName) {
                case "English":
                    rssValue = storeRssJason.getString("SPORTS_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Hindi":
                    rssValue = storeRssJason.getString("SPORTS_HINDI_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Telugu":
                    rssValue = storeRssJason.getString("SPORTS_TELUGU_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Marathi":
                    rssValue = storeRssJason.getString("SPORTS_MARATHI_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Tamil":
                    rssValue = storeRssJason.getString("SPORTS_TAMIL_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Malayalam":
                    rssValue = storeRssJason.getString("SPORTS_MALAYALAM_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                case "Gujarati":
                    rssValue = storeRssJason.getString("SPORTS_GUJARATI_NEWS_DATA_JSON_VALUE" + loopCount, "");
                    break;
                default:
                    break;
            }
            assert rssValue != null;
            // An empty cached value or an unknown language makes this throw; the catch logs it,
            // and the notify call below still runs.
            JSONObject jsonObj = new JSONObject(rssValue);
            JSONArray jsonArray = jsonObj.getJSONArray("items");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String newsTitle = obj.getString("title");
                String newsImage = obj.getString("thumbnail");
                // When thumbnail is empty, the enclosure field is read as JSON text and reparsed.
                // If it has any keys, its link becomes the image: an enclosure whose link is
                // pic.jpg gives pic.jpg, while an empty {} leaves the image empty, so getView
                // shows the default drawable.
                if (newsImage.equals("")) {
                    String enclosure = obj.getString("enclosure");
                    JSONObject enclosureObj = new JSONObject(enclosure);
                    newsImage = (enclosureObj.length() > 0) ? enclosureObj.getString("link") : newsImage;
                }
                String newsLink = obj.getString("link");
                RequestNewsData data = new RequestNewsData(newsTitle, newsImage, newsLink, authorName);
                // Items are appended in feed order and, within a feed, in response order; an
                // exception on one item drops it and every later item of that feed.
                listData.add(data);
            }
        } catch (
                Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        newsCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the tab list and stores it under the language's key without drawing anything; a
     * response that is not a JSON object is logged, and the old cache is kept.
     */
    private void updateRecords() {
        @SuppressLint("NotifyDataSetChanged") StringRequest getRequest = new StringRequest(Request.Method.GET, NEWS_DATA_URL,
                res -> {
                    Log.d("Res :", res);
                    try {
                        // Parsing before storing keeps non-JSON responses out of the cache; the
                        // stored text is the object's own serialization, not the raw response.
                        JSONObject obj = new JSONObject(res);
                        switch (langName) {
                            case "English":
                                storeJason.edit().putString("SPORTS_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Hindi":
                                storeJason.edit().putString("SPORTS_HINDI_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Telugu":
                                storeJason.edit().putString("SPORTS_TELUGU_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Marathi":
                                storeJason.edit().putString("SPORTS_MARATHI_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Tamil":
                                storeJason.edit().putString("SPORTS_TAMIL_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Malayalam":
                                storeJason.edit().putString("SPORTS_MALAYALAM_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Gujarati":
                                storeJason.edit().putString("SPORTS_GUJARATI_JSON_VALUE", obj.toString()).apply();
                                break;
                            default:
                                break;
                        }
                    } catch (
                            Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                (error) -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(getRequest);
    }

    /**
     * Refreshes the cache of feed loopCount through the RSS-to-JSON API, storing the whole
     * response object under the language key with the index appended, e.g.
     * SPORTS_NEWS_DATA_JSON_VALUE2 for English feed 2.
     */
    private void updateNewsRecords(String rssUrl, int loopCount) {
        String feedUrl = "https://api.rss2json.com/v1/api.json?rss_url=" + rssUrl + "&api_key=YOUR_RSS2JSON_API_KEY";
        @SuppressLint("NotifyDataSetChanged") StringRequest getRequest = new StringRequest(Request.Method.GET, feedUrl,
                res -> {
                    Log.d("Res :", res);
                    try {
                        // Only the parse is checked here; unlike in makeStringReq, a body without
                        // an items array is still stored.
                        JSONObject obj = new JSONObject(res);
                        switch (langName) {
                            case "English":
                                storeRssJason.edit().putString("SPORTS_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Hindi":
                                storeRssJason.edit().putString("SPORTS_HINDI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Telugu":
                                storeRssJason.edit().putString("SPORTS_TELUGU_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Marathi":
                                storeRssJason.edit().putString("SPORTS_MARATHI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Tamil":
                                storeRssJason.edit().putString("SPORTS_TAMIL_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Malayalam":
                                storeRssJason.edit().putString("SPORTS_MALAYALAM_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Gujarati":
                                storeRssJason.edit().putString("SPORTS_GUJARATI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            default:
                                break;
                        }
                    } catch (
                            Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                (error) -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        getRequestforJasonData.add(getRequest);
    }

    /**
     * First-run path: fetches the tab list, caches it, then starts one feed request per entry, and
     * the feed requests fill the list as their responses arrive.
     */
    private void fetchNewsRecords() {
        @SuppressLint("NotifyDataSetChanged") StringRequest getRequest = new StringRequest(Request.Method.GET, NEWS_DATA_URL,
                res -> {
                    Log.d("Res :", res);
                    try {
                        JSONObject obj = new JSONObject(res);
                        // Because result is read before the cache write, a response without that
                        // array is neither cached nor followed.
                        JSONArray jsonArray = obj.getJSONArray("result");
                        int count = jsonArray.length();
                        switch (langName) {
                            case "English":
                                storeJason.edit().putString("SPORTS_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Hindi":
                                storeJason.edit().putString("SPORTS_HINDI_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Telugu":
                                storeJason.edit().putString("SPORTS_TELUGU_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Marathi":
                                storeJason.edit().putString("SPORTS_MARATHI_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Tamil":
                                storeJason.edit().putString("SPORTS_TAMIL_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Malayalam":
                                storeJason.edit().putString("SPORTS_MALAYALAM_JSON_VALUE", obj.toString()).apply();
                                break;
                            case "Gujarati":
                                storeJason.edit().putString("SPORTS_GUJARATI_JSON_VALUE", obj.toString()).apply();
                                break;
                            default:
                                break;
                        }
                        // The loop index becomes the feed's cache suffix, which offlineData later
                        // relies on by reading the cached list in the same order.
                        for (int i = 0; i < count; i++) {
                            JSONObject getObj = jsonArray.getJSONObject(i);
                            String rssUrl = getObj.getString("rssFeed");
                            String authorName = getObj.getString("authorName");
                            makeStringReq(rssUrl, i, authorName);
                        }
                    } catch (
                            Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                (error) -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(getRequest);
    }

    /**
     * Opens the tapped news link. It uses a Custom Tab when the browser package named below is
     * installed and enabled and the service bind succeeded, and callCommonAct otherwise; offline,
     * a toast is shown instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (Utils.isNetworkAvailable(requireActivity())) {
            // Row positions count the ad rows, so the news index is position - position / 10; for
            // example, row 23 maps to item 21. Ad rows are disabled by isEnabled and handle their
            // own taps.
            String dataLink = listData.get(position - position / 10).getNewsLink();

            // Any exception from the package lookup or the launch below is caught and ignored, and
            // in that case no page opens.
            boolean appInstall = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");
            if (appInstall) {
                try {
                    ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                    if (ai.enabled) {
                        if (checkChromeVersion) {
                            // getSession may return null here when the service has not connected
                            // yet.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                            builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                            builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                            builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_icon);
                            builder.setCloseButtonIcon(bitmap);
                            CustomTabsIntent customTabsIntent = builder.build();
                            // The keep-alive extra is added to the built intent before launchUrl
                            // sends it.
                            CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(dataLink));
                        } else {
                            callCommonAct(dataLink);
                        }
                    } else {
                        callCommonAct(dataLink);
                    }
                } catch (Exception ignored) {
                }
            } else {
                callCommonAct(dataLink);
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Links starting with the prefix below go to the system with ACTION_VIEW, so whichever app
     * handles them opens them; every other link opens in WebVewActivity with a fixed News title.
     */
    private void callCommonAct(String dataLink) {
        if (dataLink.startsWith("https://play.go")) {
            Uri uri = Uri.parse(dataLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WebVewActivity.class);
            intent.putExtra("page_title", "News");
            intent.putExtra("page_link", dataLink);
            startActivity(intent);
            // Called after startActivity so the slide animation applies to that transition.
            requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);
        }

    }

    /**
     * Shows news rows from listData with an ad row at every tenth position after the first, taking
     * ads from the parallel ad lists in rotation.
     */
    class NewsCustomAdapter extends BaseAdapter {

        LayoutInflater inflater;

        /**
         * The inflater comes from the context passed in, which here is the hosting activity.
         */
        NewsCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * For n news items this gives n + (n - 1) / 9 rows in integer division: 9 items give 9
         * rows, 10 give 11 (ad at row 10), and 20 give 22 (ads at rows 10 and 20). An empty list
         * gives 0 + (-1) / 9 = 0, since Java division rounds toward zero.
         */
        @Override
        public int getCount() {
            // the news items and an ad row at every tenth position (10, 20, ...)
            return listData.size() + (listData.size() - 1) / 9;
        }

        @Override
        public Object getItem(int position) {

            // Maps a row to its news item by removing the ad rows above it: row 9 gives item 9,
            // row 11 gives item 10, and row 21 gives item 19. For an ad row the result is the item
            // before it, e.g. row 10 gives 9, which getView does not use.
            return listData.get(position - position / 10);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType only produces 0 and 1, both below this count.
            return 10;
        }

        // Every tenth row, except the first, shows an ad between the news items
        @Override
        public int getItemViewType(int position) {
            int viewtype;
            // With 20 items (22 rows), rows 10 and 20 are ads. Row 0 is excluded so the list never
            // starts with an ad.
            if (position < getCount() && position % 10 == 0 && position != 0) {
                viewtype = AD_ITEM_TYPE;
            } else {
                viewtype = NEWS_ITEM_TYPE;
            }
            return viewtype;
        }

        @Override
        public boolean isEnabled(int position) {
            // Ad rows report as disabled, so onItemClick only receives news rows; ads react
            // through the listener on their own frame layout.
            return getItemViewType(position) == NEWS_ITEM_TYPE;
        }

        @SuppressLint({"SetTextI18n", "ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // A recycled view arrives only for the same view type, so a view is inflated only when
            // none is passed in.
            if (convertView == null) {
                if (viewType == AD_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.sauma_ads_layout, parent, false);
                } else if (viewType == NEWS_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.news_data_list, parent, false);
                }
            }
            if (viewType == AD_ITEM_TYPE) {
                // Wraps the rotation index before use. With no ads it resets to 0 every time, and
                // no list get call runs.
                if (count >= adsBitmapImg.size())
                    count = 0;
                LinearLayout adFrameLayout = convertView.findViewById(R.id.ads_frame_layout);
                ImageView contentadbannerImage = convertView.findViewById(R.id.contentad_banner_image);
                TextView contentadbannerHeadline = convertView.findViewById(R.id.contentad_banner_headline);
                TextView contentadbannerBody = convertView.findViewById(R.id.contentad_banner_body);
                // The lists grow in step in adsOffLineData, so the size of the image list stands
                // for all four.
                if (adsBitmapImg.size() == 0)
                    contentadbannerImage.setImageResource(R.drawable.browserdefault);
                else {
                    imageLoader.displayImage(adsBitmapImg.get(count), contentadbannerImage, defaultOptions);
                }
                if (adsTitle.size() > 0) {
                    contentadbannerHeadline.setText(adsTitle.get(count));
                    contentadbannerBody.setText(adsDescription.get(count));
                    // The listener captures this index because count moves on after this row is
                    // bound. With 3 ads, successive ad-row binds show 0, 1, 2, 0, and a rebind
                    // while scrolling takes the next ad rather than the same one.
                    final int adPosition = count;
                    adFrameLayout.setOnClickListener(view -> {

                        if (Utils.isNetworkAvailable(requireActivity())) {
                            String adlink = adsLink.get(adPosition);
                            // The first 15 characters are compared with the 15-character prefix;
                            // Math.min keeps links shorter than that from throwing, and such links
                            // never match.
                            String actlink = adlink.substring(0, Math.min(15, adlink.length()));
                            if (actlink.equals("https://play.go")) {
                                Uri uri = Uri.parse(adlink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                boolean appInstall = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");
                                if (appInstall) {
                                    try {
                                        ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                                        if (ai.enabled) {
                                            // Same browser checks and Custom Tab setup as in
                                            // onItemClick, applied to the ad link.
                                            if (checkChromeVersion) {
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                                                builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                                                builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                                builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_icon);
                                                builder.setCloseButtonIcon(bitmap);
                                                CustomTabsIntent customTabsIntent = builder.build();
                                                CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(adlink));
                                            } else {
                                                callCommonAct(adlink);
                                            }
                                        } else {
                                            callCommonAct(adlink);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    callCommonAct(adlink);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Advances once per ad-row bind, whether or not any ads exist.
                count = count + 1;
            } else if (viewType == NEWS_ITEM_TYPE) {
                ImageView imageView = convertView.findViewById(R.id.newsImage);
                TextView newsTitle = convertView.findViewById(R.id.newsTitle);
                TextView newsauth = convertView.findViewById(R.id.newsAuthor);
                // getItem maps the position to its item, so no ad offset is needed here.
                RequestNewsData mdata = (RequestNewsData) getItem(position);
                // An empty image URL, from a feed item with neither a thumbnail nor an enclosure
                // link, shows the default drawable without starting a load.
                if (mdata.getNewsImage().equals("")) {
                    imageView.setImageResource(R.drawable.browserdefault);
                } else {
                    imageLoader.displayImage(mdata.getNewsImage(), imageView, defaultOptions);
                }
                newsTitle.setText(mdata.getNewsTitle());
                newsauth.setText(mdata.getNewsAuthor());
            }
            return convertView;
        }
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        // Runs some time after a successful bind; until it does, getSession yields no session.
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }

    /**
     * Returns the cached session for the current client, creating it and publishing it through
     * SessionHelper on first use. With no client, it drops any old session and returns null.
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
     * Static, so it holds no reference to the fragment; it only logs navigation event codes.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Skips binding while a client is connected and resolves the package only once. If no suitable
     * package exists, it returns with checkChromeVersion left false, so taps use callCommonAct.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;

        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());
            if (mPackageNameToBind == null) return;
        }

        // The connection reports back to this fragment through onServiceConnected and
        // onServiceDisconnected.
        connection = new ServiceConnection(SportsFragment.this);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }

    /**
     * Fetches one feed through the RSS-to-JSON API, caches it under the index-suffixed key, and
     * appends its items to listData. Responses can come back in any order, so feeds are appended
     * in arrival order, not index order.
     */
    private void makeStringReq(String rssUrl, int loopCount, String authorName) {
        // Each call replaces pDialog with a new dialog, and the callbacks read the field when they
        // run, so they see the dialog from the latest call.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        String feedUrl = "https://api.rss2json.com/v1/api.json?rss_url=" + rssUrl + "&api_key=YOUR_RSS2JSON_API_KEY";
        @SuppressLint("NotifyDataSetChanged") StringRequest getRequest = new StringRequest(Request.Method.GET, feedUrl,
                res -> {
                    Log.d("Res :", res);
                    try {
                        JSONObject obj = new JSONObject(res);
                        // Because items is read before the cache write, a response without that
                        // array stays out of the cache.
                        JSONArray jsonArray = obj.getJSONArray("items");
                        int count = jsonArray.length();
                        switch (langName) {
                            case "English":
                                storeRssJason.edit().putString("SPORTS_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Hindi":
                                storeRssJason.edit().putString("SPORTS_HINDI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Telugu":
                                storeRssJason.edit().putString("SPORTS_TELUGU_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Marathi":
                                storeRssJason.edit().putString("SPORTS_MARATHI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Tamil":
                                storeRssJason.edit().putString("SPORTS_TAMIL_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Malayalam":
                                storeRssJason.edit().putString("SPORTS_MALAYALAM_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            case "Gujarati":
                                storeRssJason.edit().putString("SPORTS_GUJARATI_NEWS_DATA_JSON_VALUE" + loopCount, obj.toString()).apply();
                                break;
                            default:
                                break;
                        }
                        for (int i = 0; i < count; i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            String newsTitle = itemObj.getString("title");
                            String newsImage = itemObj.getString("thumbnail");
                            if (newsImage.equals("")) {
                                String enclosure = itemObj.getString("enclosure");
                                JSONObject enclosureObj = new JSONObject(enclosure);
                                newsImage = (enclosureObj.length() > 0) ? enclosureObj.getString("link") : newsImage;
                            }
                            String newsLink = itemObj.getString("link");
                            RequestNewsData data = new RequestNewsData(newsTitle, newsImage, newsLink, authorName);
                            listData.add(data);
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                    // Dismissed in both the success and the error callback, and only if it is
                    // showing.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // Runs after the catch, so items added before a parse failure still appear.
                    newsCustomAdapter.notifyDataSetChanged();
                }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing()) pDialog.dismiss();
        });
        getRequestforJasonData.add(getRequest);
    }

    /**
     * Fills the four parallel ad lists from the JSON stored under ADS_DATA_JSON_VALUE. An empty or
     * malformed value is logged and leaves the lists empty, so ad rows show the default image and
     * no text.
     */
    public void adsOffLineData() {
        int count;

        try {
            String adsJson = storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE", "");

            JSONObject jsonObj = new JSONObject(adsJson);
            JSONArray jsonArray = jsonObj.getJSONArray("items");

            count = jsonArray.length();

            for (int i = 0; i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);


                // All four fields are read before any list is appended, so an item missing a field
                // throws before the lists change, and their lengths stay equal.
                String ads_title = obj.getString("AdsTitle");
                String ads_icon = obj.getString("AdsImage");
                String ads_des = obj.getString("AdsDescription");
                String ads_link = obj.getString("AdsLink");


                adsTitle.add(ads_title);
                adsBitmapImg.add(ads_icon);
                adsDescription.add(ads_des);
                adsLink.add(ads_link);
            }

        }
        catch (
                Exception e) {
            Log.d("JSON Exception1", e.toString());
        }

    }

    /**
     * Stops both Volley queues, unbinds the Custom Tabs connection if one was made, and clears the
     * client, since bindCustomTabsService skips binding while a client is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queues and binds the service anew
        requestforData.stop();
        getRequestforJasonData.stop();
        // connection stays null when no package was found to bind, and then there is nothing to
        // unbind.
        if (connection != null) requireActivity().unbindService(connection);
        mClient = null;
    }
}
