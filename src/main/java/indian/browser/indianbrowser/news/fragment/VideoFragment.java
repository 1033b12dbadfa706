/*
 * Shows a list of video news items for the user's chosen language, with a row from a locally
 * cached ad list inserted at every tenth position. A language-specific index URL returns a
 * "result" array of feeds, each with an rssFeed address and an authorName. Each feed is then
 * fetched through the rss2json API, and its "items" become RequestNewsData rows in listData, which
 * NewsCustomAdapter renders. The index and every feed response are cached in one SharedPreferences
 * file under language-specific keys, with feed keys suffixed by the feed's position in the index,
 * so a later view can draw from cache while refreshing in the background. Tapping a row opens its
 * link in a Chrome Custom Tab when the Custom Tabs service is bound, and otherwise through
 * callCommonAct.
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

public class VideoFragment extends Fragment  implements AdapterView.OnItemClickListener,
        ServiceConnectionCallback {
    /**
     * Index endpoint for the current language. onCreateView sets it, and updateRecords and
     * fetchNewsRecords read it.
     */
    public String NEWS_DATA_URL;
    /**
     * requestforData carries the index requests and getRequestforJasonData carries the per-feed
     * rss2json requests. onDestroyView stops both.
     */
    private RequestQueue requestforData;
    private RequestQueue getRequestforJasonData;
    /**
     * Ad image URLs and click targets. Together with adsTitle and adsDescription they form four
     * index-aligned lists that adsOffLineData fills together.
     */
    public List<String> adsBitmapImg;
    public List<String> adsLink;
    /**
     * News rows in display order. The adapter maps list positions onto this list by skipping ad
     * rows.
     */
    private List<RequestNewsData> listData;
    private List<String> adsTitle,adsDescription;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private ProgressDialog pDialog;
    private NewsCustomAdapter newsCustomAdapter;
    private String langName;
    /**
     * Values returned by getItemViewType. ListView recycles a row only into a row of the same
     * type, so an ad layout is never rebound as a news layout.
     */
    private static final int NEWS_ITEM_TYPE = 0;
    private static final int AD_ITEM_TYPE = 1;
    /**
     * All three handles open the same preferences file, so only the key names keep the index, feed
     * and ad caches apart.
     */
    private SharedPreferences storeRssJason,storeJason,storeOwnAdsJason;

    private CustomTabsSession mCustomTabsSession;

    private CustomTabsClient mClient;
    private ServiceConnection connection;

    private String mPackageNameToBind;

    /**
     * Holds the result of bindCustomTabsService. Both click handlers use Custom Tabs only when it
     * is true.
     */
    private boolean checkChromeVersion=false;

    /**
     * Session callback that only logs each navigation event code. It supplies the callback object
     * that newSession takes.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Cached index JSON for the current language. Empty means nothing is cached yet, which makes
     * onCreateView fetch from the network instead of reading the cache.
     */
    private String jsonValue="";
    /**
     * Index into the ad lists for the next ad row bound. It advances on every ad bind and wraps to
     * 0, so the ad a row shows depends on the order rows are bound, not on the row's position.
     */
    private int count=0;
    /**
     * Configures the shared ImageLoader each time the fragment is created. Images are cached on
     * disk and in memory, scaled exactly to the view, shown as the browserdefault drawable while
     * loading or after a failure, and faded in over 300 ms. The disk cache cap is 100 * 1024 *
     * 1024 = 104,857,600 bytes, and the memory cache holds weak references.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(getActivity());
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.browserdefault)
                .showImageOnFail(R.drawable.browserdefault)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
    }
    /**
     * Builds the queues, caches and adapter, then chooses a data path. With no cached index,
     * fetchNewsRecords loads everything from the network when online. With a cached index,
     * updateRecords refreshes that index in the background when online, and offlineData fills the
     * list from the cached feeds at once. The lists are recreated on every call, so each new view
     * starts empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topnews, container, false);
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());
        storeRssJason =  requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeOwnAdsJason =  requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeJason =  requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeRssJason =  requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        listData=new ArrayList<>();
        adsBitmapImg = new ArrayList<>();
        adsTitle = new ArrayList<>();
        adsDescription = new ArrayList<>();
        adsLink = new ArrayList<>();
        ObservableListView simpleList = rootView.findViewById(R.id.listItem);
        newsCustomAdapter = new NewsCustomAdapter(getActivity());
        simpleList.setAdapter(newsCustomAdapter);
        simpleList.setOnItemClickListener(this);
        SharedPreferences storeLanguage=requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // The language defaults to Hindi when nothing is stored. Each case sets both the index URL
        // and the cache key for that language's index. A name outside the seven cases matches
        // nothing, so NEWS_DATA_URL keeps its earlier value and jsonValue keeps its earlier value.
        langName= storeLanguage.getString("newsLang","Hindi");
        switch (langName) {
            case "English":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=video";
                jsonValue= storeJason.getString("VIDEO_JSON_VALUE","");
                break;
            case "Hindi":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videohindi";
                jsonValue= storeJason.getString("VIDEO_HINDI_JSON_VALUE","");
                break;
            case "Tamil":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videotamil";
                jsonValue= storeJason.getString("VIDEO_TAMIL_JSON_VALUE","");
                break;
            case "Telugu":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videotelugu";
                jsonValue= storeJason.getString("VIDEO_TELUGU_JSON_VALUE","");
                break;
            case "Marathi":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videomarathi";
                jsonValue= storeJason.getString("VIDEO_MARATHI_JSON_VALUE","");
                break;
            case "Malayalam":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videomalayalam";
                jsonValue= storeJason.getString("VIDEO_MALAYALAM_JSON_VALUE","");
                break;
            case "Gujarati":
                NEWS_DATA_URL="https://news.example/News_Data/getTabJasonData.php?tabcode=videogujarati";
                jsonValue= storeJason.getString("VIDEO_GUJARATI_JSON_VALUE","");
                break;
        }
        // Binding starts before any row can be tapped. Its return value sets checkChromeVersion,
        // which both click handlers read.
        bindCustomTabsService();
        // Ads are read from cache before any news data arrives, so ad rows already have content
        // when the first news rows are added.
        adsOffLineData();
        // Example: a first launch with "Tamil" finds no VIDEO_TAMIL_JSON_VALUE, so jsonValue is ""
        // and the network path runs. If the device is also offline, the list stays empty.
        if(jsonValue.equals("")) {
            if(Utils.isNetworkAvailable(requireActivity()))
                fetchNewsRecords();
        } else {
            // The refreshed index is only stored, not shown. This view renders the cached copy,
            // and the new index takes effect on the next view.
            if(Utils.isNetworkAvailable(requireActivity()))
                updateRecords();
            offlineData();
        }
        return rootView;
    }
    /**
     * Rebuilds the list from cache. It re-reads the cached index, and for each feed i it queues a
     * refresh of that feed's cache entry, then immediately parses the cached copy stored under i.
     * An empty or unparsable index throws and is logged, which leaves the list empty. A feed entry
     * missing rssFeed or authorName stops the loop at that point, so later feeds are not shown.
     */
    private void offlineData() {
        try {
            switch (langName) {
                case "English":
                    jsonValue= storeJason.getString("VIDEO_JSON_VALUE","");
                    break;
                case "Hindi":
                    jsonValue= storeJason.getString("VIDEO_HINDI_JSON_VALUE","");
                    break;
                case "Tamil":
                    jsonValue= storeJason.getString("VIDEO_TAMIL_JSON_VALUE","");
                    break;
                case "Telugu":
                    jsonValue= storeJason.getString("VIDEO_TELUGU_JSON_VALUE","");
                    break;
                case "Marathi":
                    jsonValue= storeJason.getString("VIDEO_MARATHI_JSON_VALUE","");
                    break;
                case "Malayalam":
                    jsonValue= storeJason.getString("VIDEO_MALAYALAM_JSON_VALUE","");
                    break;
                case "Gujarati":
                    jsonValue= storeJason.getString("VIDEO_GUJARATI_JSON_VALUE","");
                    break;
            }
            JSONObject responce = new JSONObject(jsonValue);
            JSONArray jsonArray = responce.getJSONArray("result");
            int orderLength=jsonArray.length();
            for (int i = 0; i < orderLength ; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String newsRSS=object.getString("rssFeed");
                String authorName=object.getString("authorName");
                // The refresh is queued before the cached parse, but its response arrives later.
                // This view therefore shows the old feed data, and the next view shows the
                // refreshed data.
                updateNewsRecords(newsRSS,i);
                offlineNewsData(i,authorName);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }
    /**
     * Appends the cached items of feed number code, each tagged with authorName. An empty cache
     * entry fails to parse and is logged, yet notifyDataSetChanged still runs because it sits
     * outside the try. Items parsed before a failing item stay in listData.
     */
    private void offlineNewsData(int code,String authorName) {
        try {
            // Stays null if langName matches no case. new JSONObject(null) then throws, and the
            // catch below handles it.
            String responceJson=null;
            switch (langName) {
                case "English":
                    responceJson = storeRssJason.getString("VIDEO_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Hindi":
                    responceJson = storeRssJason.getString("VIDEO_HINDI_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Tamil":
                    responceJson = storeRssJason.getString("VIDEO_TAMIL_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Telugu":
                    responceJson = storeRssJason.getString("VIDEO_TELUGU_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Marathi":
                    responceJson = storeRssJason.getString("VIDEO_MARATHI_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Malayalam":
                    responceJson = storeRssJason.getString("VIDEO_MALAYALAM_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
                case "Gujarati":
                    responceJson = storeRssJason.getString("VIDEO_GUJARATI_NEWS_DATA_JSON_VALUE" + code, "");
                    break;
            }
            JSONObject response= new JSONObject(responceJson);
            JSONArray jsonArray = response.getJSONArray("items");
            int orderLength=jsonArray.length();
            for (int i = 0; i < orderLength ; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String newsTitle=object.getString("title");
                String newsImage=object.getString("thumbnail");
                // Falls back to the enclosure, which arrives as a string holding a JSON object.
                // Its link is used only when that object has at least one field. An empty
                // enclosure keeps the image as "", so the adapter shows the default drawable.
                if(newsImage.equals("")) {
                    String newsEncl=object.getString("enclosure");
                    JSONObject encl=new JSONObject(newsEncl);
                    if(encl.length()>0)
                        newsImage=encl.getString("link");
                }
                String newsLink=object.getString("link");
                RequestNewsData newsList = new RequestNewsData(newsTitle, newsImage,newsLink,authorName);
                listData.add(newsList);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        newsCustomAdapter.notifyDataSetChanged();
    }
    /**
     * Fetches the index and overwrites the cached copy for the current language without touching
     * listData. Only a response that parses as a JSON object is stored; unlike fetchNewsRecords,
     * it does not require a "result" array. Network and parse errors are logged, and the old cache
     * stays in place.
     */
    private void updateRecords() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NEWS_DATA_URL,
                response -> {
                    Log.d("Res :", response);
                    try {
                        JSONObject jsonval = new JSONObject(response);
                        switch (langName) {
                            case "English":
                                storeJason.edit().putString("VIDEO_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Hindi":
                                storeJason.edit().putString("VIDEO_HINDI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Tamil":
                                storeJason.edit().putString("VIDEO_TAMIL_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Telugu":
                                storeJason.edit().putString("VIDEO_TELUGU_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Marathi":
                                storeJason.edit().putString("VIDEO_MARATHI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Malayalam":
                                storeJason.edit().putString("VIDEO_MALAYALAM_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Gujarati":
                                storeJason.edit().putString("VIDEO_GUJARATI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(stringRequest);
    }
    /**
     * Fetches feed number code through rss2json and overwrites its cache entry, whose key is the
     * language prefix plus code. For example, Hindi with code 2 uses
     * VIDEO_HINDI_NEWS_DATA_JSON_VALUE2. The list is not changed, so the new data appears only
     * when offlineNewsData next reads that entry.
     */
    private void updateNewsRecords(final String newsRSS, final int code) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.rss2json.com/v1/api.json?rss_url=" +newsRSS+"&api_key=YOUR_RSS2JSON_API_KEY",
                response -> {
                    Log.d("Res :", response);
                    try {
                        JSONObject jsonval = new JSONObject(response);
                        switch (langName) {
                            case "English":
                                storeRssJason.edit().putString("VIDEO_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Hindi":
                                storeRssJason.edit().putString("VIDEO_HINDI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Tamil":
                                storeRssJason.edit().putString("VIDEO_TAMIL_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Telugu":
                                storeRssJason.edit().putString("VIDEO_TELUGU_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Marathi":
                                storeRssJason.edit().putString("VIDEO_MARATHI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Malayalam":
                                storeRssJason.edit().putString("VIDEO_MALAYALAM_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Gujarati":
                                storeRssJason.edit().putString("VIDEO_GUJARATI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        getRequestforJasonData.add(stringRequest);
    }
    /**
     * Network-only path. It fetches the index, caches it, then requests every listed feed through
     * makeStringReq, passing the feed's position as the cache code. The index is stored only after
     * the "result" array is found, because getJSONArray throws before the store runs. Feed
     * requests are queued in index order but handled as each response arrives.
     */
    private void fetchNewsRecords() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NEWS_DATA_URL,
                response -> {
                    Log.d("Res :", response);
                    try {
                        JSONObject jsonval = new JSONObject(response);
                        JSONArray jsonArray = jsonval.getJSONArray("result");
                        int orderLength=jsonArray.length();
                        switch (langName) {
                            case "English":
                                storeJason.edit().putString("VIDEO_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Hindi":
                                storeJason.edit().putString("VIDEO_HINDI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Tamil":
                                storeJason.edit().putString("VIDEO_TAMIL_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Telugu":
                                storeJason.edit().putString("VIDEO_TELUGU_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Marathi":
                                storeJason.edit().putString("VIDEO_MARATHI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Malayalam":
                                storeJason.edit().putString("VIDEO_MALAYALAM_JSON_VALUE",jsonval.toString()).apply();
                                break;
                            case "Gujarati":
                                storeJason.edit().putString("VIDEO_GUJARATI_JSON_VALUE",jsonval.toString()).apply();
                                break;
                        }
                        for (int i = 0; i < orderLength ; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String newsRSS=object.getString("rssFeed");
                            String authorName=object.getString("authorName");
                            makeStringReq(newsRSS,i,authorName);
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestforData.add(stringRequest);
    }
    /**
     * Fetches one feed, caches it under the same key scheme updateNewsRecords uses, and appends
     * its items to listData. Several feeds load at once, so rows from different feeds land in the
     * order their responses come back, not in index order.
     */
    private void makeStringReq(final String newsRSS,final int code,final String authorName) {
        // pDialog is a single field reassigned on every call. Both callbacks read it when they
        // run, so they act on whichever dialog was created last. The isShowing checks make dismiss
        // a no-op for a dialog that is not on screen.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.rss2json.com/v1/api.json?rss_url=" +newsRSS+"&api_key=YOUR_RSS2JSON_API_KEY",
                response -> {
                    Log.d("Res :", response);
                    try {
                        JSONObject jsonval = new JSONObject(response);
                        // As in fetchNewsRecords, getJSONArray runs before the store, so a
                        // response without "items" is neither cached nor shown.
                        JSONArray jsonArray = jsonval.getJSONArray("items");
                        int orderLength=jsonArray.length();
                        switch (langName) {
                            case "English":
                                storeRssJason.edit().putString("VIDEO_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Hindi":
                                storeRssJason.edit().putString("VIDEO_HINDI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Tamil":
                                storeRssJason.edit().putString("VIDEO_TAMIL_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Telugu":
                                storeRssJason.edit().putString("VIDEO_TELUGU_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Marathi":
                                storeRssJason.edit().putString("VIDEO_MARATHI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Malayalam":
                                storeRssJason.edit().putString("VIDEO_MALAYALAM_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                            case "Gujarati":
                                storeRssJason.edit().putString("VIDEO_GUJARATI_NEWS_DATA_JSON_VALUE" + code, jsonval.toString()).apply();
                                break;
                        }
                        for (int i = 0; i < orderLength ; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String newsTitle=object.getString("title");
                            String newsImage=object.getString("thumbnail");
                            if(newsImage.equals("")) {
                                String newsEncl=object.getString("enclosure");
                                JSONObject encl=new JSONObject(newsEncl);
                                if(encl.length()>0)
                                    newsImage=encl.getString("link");
                            }
                            String newsLink=object.getString("link");
                            RequestNewsData newsList = new RequestNewsData(newsTitle, newsImage,newsLink,authorName);
                            listData.add(newsList);
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // This also runs after a parse failure, so items added before the failing one
                    // still appear.
                    newsCustomAdapter.notifyDataSetChanged();
                }, error -> {
                    VolleyLog.d("Res :", "Error: " + error.getMessage());
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                });
        getRequestforJasonData.add(stringRequest);
    }
    /**
     * Lays out listData with an ad row after every nine news rows. A non-ad row position p maps to
     * listData index p - p/10, because p/10 ad rows lie before it. For p = 25 that gives 25 - 2 =
     * 23.
     */
    class NewsCustomAdapter extends BaseAdapter {
        LayoutInflater inflater;
        NewsCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        /**
         * With 19 items the count is 19 + 18/9 = 21 rows, with ads at 10 and 20. With 0 items, (0
         * - 1) / 9 truncates to 0 in Java, giving 0 rows.
         */
        @Override
        public int getCount() {
            // the news items and an ad row at every tenth position (10, 20, ...)
            return listData.size() + (listData.size() - 1) / 9;
        }
        /**
         * Only news positions give a meaningful result here. For example, p = 12 gives listData
         * index 11.
         */
        @Override
        public Object getItem(int position) {
            return listData.get(position - position / 10);
        }
        /**
         * Every row reports id 0, so onItemClick works from the position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public int getItemViewType(int position) {
            // every tenth row, except the first, shows an ad
            if (position < getCount() && position % 10 == 0 && position != 0)
                return AD_ITEM_TYPE;
            else
                return NEWS_ITEM_TYPE;
        }
        /**
         * Ad rows are disabled so that ListView does not pass them to onItemClick. Ads handle taps
         * through the click listener that getView sets on them.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) == NEWS_ITEM_TYPE;
        }
        /**
         * getItemViewType returns only 0 and 1, and ListView requires every type to be below this
         * count.
         */
        @Override
        public int getViewTypeCount() {
            return 10;
        }
        /**
         * Inflates a layout only when no recycled view is passed in. A recycled view already
         * matches the row's type because the types are reported to ListView. Ad rows then bind the
         * ad at count, and news rows bind the entry from getItem.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            int itemType = getItemViewType(position);
            if (view == null) {
                if(itemType == AD_ITEM_TYPE) {
                    rowView = inflater.inflate(R.layout.sauma_ads_layout, parent, false);
                } else
                if (itemType == NEWS_ITEM_TYPE) {
                    rowView = inflater.inflate(R.layout.news_data_list, parent, false);
                }
            }
            if(itemType == AD_ITEM_TYPE) {
                // Wraps count before use, so with three ads the fourth ad row bound shows ad 0
                // again. With no ads, count is reset to 0 on every bind and the lists are never
                // indexed.
                if (count >= adsBitmapImg.size())
                    count = 0;
                LinearLayout ads_frame_layout = rowView.findViewById(R.id.ads_frame_layout);
                ImageView contentad_banner_image = rowView.findViewById(R.id.contentad_banner_image);
                TextView contentad_banner_headline = rowView.findViewById(R.id.contentad_banner_headline);
                TextView contentad_banner_body = rowView.findViewById(R.id.contentad_banner_body);
                if(adsBitmapImg.size()==0)
                    contentad_banner_image.setImageResource(R.drawable.browserdefault);
                else
                    imageLoader.displayImage(adsBitmapImg.get(count), contentad_banner_image, defaultOptions);
                if(adsTitle.size()>0) {
                    contentad_banner_headline.setText(adsTitle.get(count));
                    contentad_banner_body.setText(adsDescription.get(count ));
                    // Captured so that the listener opens the ad that was shown, even after count
                    // moves on for later rows.
                    final int adPosition = count;
                    ads_frame_layout.setOnClickListener(v -> {
                        if (Utils.isNetworkAvailable(requireActivity())) {
                            String link = adsLink.get(adPosition);
                            String subLink = link.substring(0, Math.min(15, link.length()));
                            if (subLink.equals("https://play.go")) {
                                Uri uri = Uri.parse(link);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                                try {
                                    ApplicationInfo appInfo = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                                    if (appInfo.enabled) {
                                        if(checkChromeVersion) {
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                                            builder.setToolbarColor(Color.parseColor("#FFFFFF"))
                                                    .setShowTitle(true);
                                            builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                            builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                                            CustomTabsIntent customTabsIntent = builder.build();
                                            CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(link));
                                        }else callCommonAct(link);
                                    } else callCommonAct(link);
                                } catch (Exception e) {
                                    // Do nothing
                                }
                            } else callCommonAct(link);
                        } else Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    });
                }
                // Advances even when there are no ads. The wrap at the top of the next ad bind
                // brings it back into range.
                count++;
            } else
                if(itemType==NEWS_ITEM_TYPE){
                ImageView newsImage = rowView.findViewById(R.id.newsImage);
                TextView newsTitle = rowView.findViewById(R.id.newsTitle);
                TextView newsAuthor = rowView.findViewById(R.id.newsAuthor);
                // The cast holds because only news-type positions reach this branch, and getItem
                // maps them to listData entries.
                RequestNewsData newsData = (RequestNewsData)getItem(position);
                // An empty image URL, which offlineNewsData and makeStringReq leave when neither
                // thumbnail nor enclosure supplies one, shows the default drawable instead of
                // starting a load.
                if(newsData.getNewsImage().equals(""))
                    newsImage.setImageResource(R.drawable.browserdefault);
                else
                    imageLoader.displayImage(newsData.getNewsImage(), newsImage, defaultOptions);
                newsTitle.setText(newsData.getNewsTitle());
                newsAuthor.setText(newsData.getNewsAuthor());
            }
            return rowView;
        }
    }
    /**
     * Opens the tapped news link. Only news rows arrive here because isEnabled disables ad rows,
     * and position - position/10 undoes the ad offset: position 31 maps to 31 - 3 = 28. The
     * browser choice follows the ad handler, except that Play links are special-cased only inside
     * callCommonAct. When offline, a toast is shown and nothing opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNetworkAvailable(requireActivity())) {
            String link = listData.get(position - position / 10).getNewsLink();
            if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                // If getApplicationInfo throws after the install check, the exception is caught
                // and the tap does nothing.
                try {
                    ApplicationInfo appInfo = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                    if (appInfo.enabled) {
                        if(checkChromeVersion) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                            builder.setToolbarColor(Color.parseColor("#FFFFFF"))
                                    .setShowTitle(true);
                            builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                            builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                            CustomTabsIntent customTabsIntent = builder.build();
                            CustomTabsHelper.addKeepAliveExtra(requireActivity(), customTabsIntent.intent);
                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(link));
                        } else callCommonAct(link);
                    } else callCommonAct(link);
                } catch (Exception e) {
                    // Do nothing
                }
            } else callCommonAct(link);
        } else Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }
    private void callCommonAct(String link) {
        if(link.startsWith("https://play.go")) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WebVewActivity.class);
            intent.putExtra("page_title", "News");
            intent.putExtra("page_link", link);
            startActivity(intent);
            // The transition override comes after startActivity because it applies to the activity
            // that was just started.
            requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);
        }
    }
    /**
     * Stores the client that getSession uses to create sessions. onServiceDisconnected clears it.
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
     * Returns one session per connected client, created on first use and published through
     * SessionHelper. When getSession runs with no client, it drops the cached session and returns
     * null, so the next call after reconnecting creates a fresh session.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) mCustomTabsSession = null;
        else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }
    /**
     * Binds to the Custom Tabs provider package chosen by CustomTabsHelper. It returns early,
     * without changing checkChromeVersion, if a client is already connected or no provider package
     * is found. The package name is looked up only while the field is empty.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;
        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());
            if (mPackageNameToBind == null) return;
        }
        // connection is kept so that onDestroyView can unbind it. Service callbacks reach this
        // fragment through ServiceConnectionCallback.
        connection = new ServiceConnection(this);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }
    /**
     * Loads cached ads from the "items" array stored under ADS_DATA_JSON_VALUE. All four fields
     * are read before any list grows, so the four lists keep equal length and one index picks a
     * matching title, image, description and link. A missing field stops the loop at that item and
     * keeps the ads read before it. No cache leaves the lists empty.
     */
    public void adsOffLineData()  {
        try{
            String responceJson = storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE","");
            JSONObject response= new JSONObject(responceJson);
            JSONArray jsonArray = response.getJSONArray("items");
            int orderLength=jsonArray.length();
            for (int i = 0; i < orderLength ; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String adsTitl=object.getString("AdsTitle");
                String adsImag=object.getString("AdsImage");
                String adsDescriptions=object.getString("AdsDescription");
                String adsLinks=object.getString("AdsLink");
                adsTitle.add(adsTitl);
                adsBitmapImg.add(adsImag);
                adsDescription.add(adsDescriptions);
                adsLink.add(adsLinks);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
    }

    /**
     * Stopping both queues halts their dispatchers for this view, and unbinding releases the
     * Custom Tabs connection. mClient is cleared because bindCustomTabsService returns early while
     * it is set.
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
