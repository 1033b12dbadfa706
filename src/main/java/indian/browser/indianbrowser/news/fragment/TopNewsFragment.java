/*
 * Shows a top-news list with in-house ad rows between the news rows, above a horizontal strip of
 * video news sources, each section backed by JSON kept in one shared preferences file. For each
 * section, onCreateView checks the cache: with no cached JSON it fetches from the network and
 * fills the lists from the response; with cached JSON it draws from the cache and, when online,
 * only rewrites the cache for the next time the view is built. Top news is fetched in two steps:
 * an index response lists RSS feeds with author names, and each feed is then fetched through the
 * RSS-to-JSON service and cached under a language prefix plus the feed's index. NewsCustomAdapter
 * places ads among the listData rows by position arithmetic that onItemClick mirrors. Taps open
 * links in a Custom Tab when the service bind succeeded, and otherwise in WebVewActivity or an
 * external viewer.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import indian.browser.indianbrowser.files.handler.RecyclerTouchListener;
import indian.browser.indianbrowser.model.SessionHelper;
import indian.browser.indianbrowser.news.activity.PlayNewsActivity;
import indian.browser.indianbrowser.news.adapter.NewsAppAdapter;
import indian.browser.indianbrowser.news.model.HomeCommonData;
import indian.browser.indianbrowser.news.model.RequestNewsData;
import indian.browser.indianbrowser.shared.CustomTabsHelper;
import indian.browser.indianbrowser.shared.ServiceConnection;
import indian.browser.indianbrowser.shared.ServiceConnectionCallback;
import indian.browser.indianbrowser.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for taps on news rows and receives the Custom Tabs client through the
 * ServiceConnectionCallback methods.
 */
public class TopNewsFragment extends Fragment implements AdapterView.OnItemClickListener, ServiceConnectionCallback {

    /**
     * Set by onServiceConnected and cleared on disconnect and in onDestroyView; getSession and
     * bindCustomTabsService both branch on whether it is null.
     */
    private CustomTabsClient mClient;
    /**
     * Kept so onDestroyView can unbind the same connection object that bindCustomTabsService
     * passed to the bind call.
     */
    private ServiceConnection connection;
    /**
     * Created lazily by getSession from mClient and reused for later launches.
     */
    private CustomTabsSession mCustomTabsSession;
    /**
     * Resolved once through CustomTabsHelper; because it is a field, it outlives view recreation,
     * so later binds skip the lookup.
     */
    private String mPackageNameToBind;

    /**
     * Holds the boolean returned by the bind call; taps build a Custom Tab only when it is true
     * and otherwise fall back to callCommonAct.
     */
    private boolean checkChromeVersion = false;
    /**
     * Index JSON for the chosen language, read from the cache by offlineData.
     */
    private String jsonValue = "";

    /**
     * Replaced by each fetch method that builds a dialog, so it refers to the one made last; every
     * dismissal first checks isShowing.
     */
    private ProgressDialog pDialog;

    /**
     * Queue for the top-news index requests, serving both the first fetch and the refresh.
     */
    private RequestQueue requestforData;
    /**
     * Shared by the loader configuration and every displayImage call in the adapter; the default
     * drawable covers both loading and failure.
     */
    private DisplayImageOptions defaultOptions;

    /**
     * storeJason, storeRssJason, storeOwnAdsJason and preferencesLiveNewsData all open the same
     * preferences file, so only their key names keep the sections apart.
     */
    private SharedPreferences storeJason;
    private SharedPreferences storeOwnAdsJason;
    /**
     * Queue for the ad requests, serving both the first fetch and the refresh.
     */
    private RequestQueue requestQueueOwnAds;

    /**
     * News rows in the order they were appended; the adapter and onItemClick both index it with
     * the row position minus the ad rows before it.
     */
    private List<RequestNewsData> listData;

    private ImageLoader imageLoader;

    /**
     * Index URL for the chosen language, set by the switch in onCreateView before fetchNewsRecords
     * or updateRecords builds a request from it.
     */
    public String NEWS_DATA_URL;

    /**
     * Parallel ad lists: each parsed ad appends to all four after every field is read, so one
     * index gives the image, link, title and description of the same ad.
     */
    public List<String> adsBitmapImg, adsLink;
    private List<String> adsTitle, adsDescription;
    private NewsAppAdapter newsAppAdapter;

    /**
     * Entries for the video strip; NewsAppAdapter is handed this list, so appending and then
     * notifying is enough to redraw the strip.
     */
    private List<HomeCommonData> liveNewsDataList;




    /**
     * Read from preferences with Hindi as the default; every language switch in this class keys on
     * it.
     */
    private String langName;

    /**
     * Rotating cursor into the ad lists, advanced on every ad row bind and wrapped to 0 once it
     * reaches the number of ad images, so successive ad rows show successive ads.
     */
    private int count = 0;
    private SharedPreferences storeRssJason;

    private SharedPreferences preferencesLiveNewsData;

    /**
     * Shown only when the strip's result array has at least one entry.
     */
    private RecyclerView recyclerViewNews;

    /**
     * Queue for the per-feed RSS requests, serving both the first fetch and the cache refresh.
     */
    private RequestQueue getRequestforJasonData;
    private NewsCustomAdapter newsCustomAdapter;
    /**
     * Values returned by getItemViewType: news rows use 0 and ad rows use 1.
     */
    private static final int NEWS_ITEM_TYPE = 0;
    private static final int AD_ITEM_TYPE = 1;


    /**
     * The system recreates fragments through a public no-argument constructor, so state is set up
     * in the lifecycle methods instead.
     */
    public TopNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Configures image loading in onCreate, so it runs once per fragment instance rather than on
     * every view rebuild.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StorageUtils.getCacheDirectory(getActivity());
        imageLoader = ImageLoader.getInstance();
        // Caches on disk and in memory, scales exactly to the target view and fades each image in
        // over 300 ms.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.browserdefault)
                .showImageOnFail(R.drawable.browserdefault)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // The weak memory cache lets bitmaps be collected under memory pressure; 100 * 1024 * 1024
        // caps the disk cache at 104,857,600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
    }

   /**
    * Activity captured in onCreateView for dialogs, toasts and the strip adapter.
    */
   private Context context;

    /**
     * Builds the queues and lists anew on every view creation, so each rebuild starts empty and
     * refills from the cache or the network.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_topnews, container, false);

        context = getActivity();

        // Each source has its own queue so that onDestroyView can stop every one of them.
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());
        requestQueueOwnAds = Volley.newRequestQueue(requireActivity());


        storeJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeRssJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        storeOwnAdsJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        // Fresh lists here mean cached data is never appended twice across view rebuilds.
        listData = new ArrayList<>();
        adsBitmapImg = new ArrayList<>();
        adsTitle = new ArrayList<>();
        adsDescription = new ArrayList<>();
        adsLink = new ArrayList<>();

        ObservableListView lstNewsData = view.findViewById(R.id.listItem);
        newsCustomAdapter = new NewsCustomAdapter(getActivity());
        lstNewsData.setAdapter(newsCustomAdapter);

        // Ad rows report isEnabled false, so list taps reach onItemClick only for news rows; ad
        // rows handle their own taps in getView.
        lstNewsData.setOnItemClickListener(this);


        //VideoNewsSection
        requestQueueLiveNews = Volley.newRequestQueue(requireActivity());

        liveNewsDataList = new ArrayList<>();

        preferencesLiveNewsData = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        recyclerViewNews = view.findViewById(R.id.newsRecyclerView);
        newsAppAdapter = new NewsAppAdapter(context, liveNewsDataList,"Home");

        // Horizontal, non-reversed layout for the strip of video sources.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewNews.setLayoutManager(layoutManager);
        recyclerViewNews.setAdapter(newsAppAdapter);

        // Taps on the strip open PlayNewsActivity with the entry's link, name and image; when
        // offline, a toast is shown instead.
        recyclerViewNews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewNews, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNetworkAvailable(requireActivity())) {

                    // The strip has no ad rows, so the tap position indexes liveNewsDataList
                    // directly.
                    HomeCommonData homeCommonData = liveNewsDataList.get(position);
                    String newsLink = homeCommonData.getWebsiteLink();
                    String newsTitle = homeCommonData.getWebsiteName();
                    String newsImage = homeCommonData.getWebsiteImage();

                    Intent intent = new Intent(getActivity(), PlayNewsActivity.class);
                    intent.putExtra("news_link",newsLink);
                    intent.putExtra("news_title",newsTitle);
                    intent.putExtra("news_img",newsImage);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }

            }

            // Long presses on the strip do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        // An empty string means no cached strip data: the strip then comes from the network, or a
        // no-connection dialog is shown when offline. With a cache, the strip is drawn from it,
        // and when online a refresh also runs.
        String cachedJson = preferencesLiveNewsData.getString("LIVE_NEWS_JSON_DATA","");
        if (Objects.equals(cachedJson, "")){
            if (Utils.isNetworkAvailable(requireActivity())) {
                makeVideoNewsStringReq();
            }else {
                Utils.showNoConnectionDialog(requireActivity());
            }
        }else {
            if (Utils.isNetworkAvailable(requireActivity())) {
                // Queued before offlineVideoData runs, but its response only rewrites the cache,
                // so the strip shown now always comes from the old cached JSON.
                updateVideoNewsStringReq();
            }
            offlineVideoData();
        }



        // Same preferences file as the caches; only the newsLang key is read from it here.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        langName = sharedPreferences.getString("newsLang","Hindi");

        // Each case pairs an index URL with the cache key for that language; the same key names
        // appear in offlineData, updateRecords and fetchNewsRecords and must stay in step with
        // these.
        switch (langName) {
            case "Hindi": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewshindi";
                cachedJson = storeJason.getString("TOP_NEWS_HINDI_JSON_VALUE", "");
            }
            break;

            case "English": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnews";
                cachedJson = storeJason.getString("TOP_NEWS_JSON_VALUE", "");
            }
            break;

            case "Telugu": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewstelugu";
                cachedJson = storeJason.getString("TOP_NEWS_TELUGU_JSON_VALUE", "");
            }
            break;

            case "Marathi": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewsmarathi";
                cachedJson = storeJason.getString("TOP_NEWS_MARATHI_JSON_VALUE", "");
            }
            break;

            case "Tamil": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewstamil";
                cachedJson = storeJason.getString("TOP_NEWS_TAMIL_JSON_VALUE", "");
            }
            break;

            case "Malayalam": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewsmalayalam";
                cachedJson = storeJason.getString("TOP_NEWS_MALAYALAM_JSON_VALUE", "");
            }
            break;

            case "Gujarati": {
                NEWS_DATA_URL = "https://news.example/News_Data/getTabJasonData.php?tabcode=topnewsgujarati";
                cachedJson = storeJason.getString("TOP_NEWS_GUJARATI_JSON_VALUE", "");
            }
            break;

        }

        // Starts the bind early so its result is stored before rows can be tapped; mClient arrives
        // later through onServiceConnected.
        bindCustomTabsService();

        // With no cached index and no network, nothing is fetched and the list stays empty without
        // any dialog, unlike the strip above.
        if (Objects.equals(cachedJson, "")){
            if (Utils.isNetworkAvailable(requireActivity())) {

                // fetchNewsRecords chains one feed request per index entry, while makeAdsStringReq
                // fills the ad lists independently, so ads may arrive after news rows are already
                // on screen.
                fetchNewsRecords();
                makeAdsStringReq();

            }
        }else {

            if (Utils.isNetworkAvailable(requireActivity())) {
                // Both calls only rewrite the caches; the rows drawn below come from the data
                // cached before them.
                updateRecords();
                updateAdsRecords();
            }

            // offlineData also queues a per-feed cache refresh for each entry; adsOffLineData
            // fills the ad lists without notifying the adapter, and ad rows read those lists when
            // they are bound.
            offlineData();
            adsOffLineData();
        }

        return view;
    }

    /**
     * Parses the cached strip JSON and appends one entry per element of result, showing the strip
     * only when result is non-empty. A parse error is logged and keeps any entries added before
     * it; the adapter is notified either way.
     */
    private void offlineVideoData() {

        try {

            String liveNewsJson = preferencesLiveNewsData.getString("LIVE_NEWS_JSON_DATA","");

            assert liveNewsJson != null;
            JSONObject data = new JSONObject(liveNewsJson);
            JSONArray result = data.getJSONArray("result");
            int lengthJsonArr = result.length();

            if (lengthJsonArr > 0) {
                recyclerViewNews.setVisibility(View.VISIBLE);
            } else {
                recyclerViewNews.setVisibility(View.GONE);
            }

            for (int i = 0; i < lengthJsonArr; i++) {
                JSONObject jsonObjectNewsImages = result.getJSONObject(i);

                String site_name = jsonObjectNewsImages.getString("site_name");
                String site_image = jsonObjectNewsImages.getString("site_image");
                String site_link = jsonObjectNewsImages.getString("site_link");

                HomeCommonData item = new HomeCommonData(site_name,site_image,site_link);
                liveNewsDataList.add(item);

            }
        }catch (Exception e){
            Log.d("JSON Exception1", e.toString());
        }
        newsAppAdapter.notifyDataSetChanged();

    }

    /**
     * Refreshes only the strip cache: any response that parses as a JSON object is stored without
     * checking for result, and the list is not touched.
     */
    private void updateVideoNewsStringReq() {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://videos.example/getVideoNews.php", response -> {

            try {
                JSONObject jsonObjectNews = new JSONObject(response);
                preferencesLiveNewsData.edit().putString("LIVE_NEWS_JSON_DATA", jsonObjectNews.toString()).apply();

            } catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
        });

        requestQueueLiveNews.add(strReq);

    }

    /**
     * Created in onCreateView, used by both strip requests and stopped in onDestroyView.
     */
    private RequestQueue requestQueueLiveNews;

    /**
     * First-time strip load: result is read before the cache write, so a response without it
     * throws, is logged and is not cached, which leaves the next view to fetch again.
     */
    private void makeVideoNewsStringReq() {

        // Not cancellable, and dismissed on both the success and the error path.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://videos.example/getVideoNews.php", response -> {
            Log.d("Res :", response);

            try {
                JSONObject jsonObjectNews = new JSONObject(response);

                JSONArray result = jsonObjectNews.getJSONArray("result");
                int lengthJsonArr = result.length();

                // Visibility is set before parsing the entries, so an empty result hides the strip
                // even though it is still cached.
                if (lengthJsonArr > 0) {
                    recyclerViewNews.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewNews.setVisibility(View.GONE);
                }

                preferencesLiveNewsData.edit().putString("LIVE_NEWS_JSON_DATA", jsonObjectNews.toString()).apply();

                for (int i = 0; i < lengthJsonArr; i++) {
                    JSONObject jsonObjectNewsImages = result.getJSONObject(i);

                    String site_name = jsonObjectNewsImages.getString("site_name");
                    String site_image = jsonObjectNewsImages.getString("site_image");
                    String site_link = jsonObjectNewsImages.getString("site_link");

                    HomeCommonData item = new HomeCommonData(site_name, site_image, site_link);
                    liveNewsDataList.add(item);

                }
            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }
            // Kept outside the try block so the dialog is dismissed even when parsing fails.
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }

            newsAppAdapter.notifyDataSetChanged();

        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        });

        requestQueueLiveNews.add(strReq);
    }

    /**
     * Reads the cached index for the language and, for each entry i, queues a refresh of feed i
     * and draws feed i from its cache, so rows follow index order. If the index fails to parse,
     * nothing is drawn.
     */
    private void offlineData() {
        try {
            switch (langName) {
                case "Hindi": {
                    jsonValue = storeJason.getString("TOP_NEWS_HINDI_JSON_VALUE", "");
                }
                break;

                case "English": {
                    jsonValue = storeJason.getString("TOP_NEWS_JSON_VALUE", "");
                }
                break;

                case "Telugu": {
                    jsonValue = storeJason.getString("TOP_NEWS_TELUGU_JSON_VALUE", "");
                }
                break;

                case "Marathi": {
                    jsonValue = storeJason.getString("TOP_NEWS_MARATHI_JSON_VALUE", "");
                }
                break;

                case "Tamil": {
                    jsonValue = storeJason.getString("TOP_NEWS_TAMIL_JSON_VALUE", "");
                }
                break;

                case "Malayalam": {
                    jsonValue = storeJason.getString("TOP_NEWS_MALAYALAM_JSON_VALUE", "");
                }
                break;

                case "Gujarati": {
                    jsonValue = storeJason.getString("TOP_NEWS_GUJARATI_JSON_VALUE", "");
                }
                break;

            }

            assert jsonValue != null;
            JSONObject data = new JSONObject(jsonValue);
            JSONArray result = data.getJSONArray("result");
            int lengthJsonArr = result.length();

            for (int i = 0; i < lengthJsonArr; i++) {
                JSONObject jsonObjectNewsImages = result.getJSONObject(i);

                String rssFeed = jsonObjectNewsImages.getString("rssFeed");
                String authorName = jsonObjectNewsImages.getString("authorName");

                // The refresh is asynchronous, so offlineNewsData on the next line still reads the
                // cache written before this call for page i.
                updateNewsRecords(rssFeed,i);
                offlineNewsData(i, authorName);

            }
        }catch (Exception e){
            Log.d("JSON Exception1", e.toString());
        }

    }

    /**
     * page is the feed's position in the index and selects the cache key; for example, English
     * page 2 reads NEWS_DATA_JSON_VALUE2. A missing key yields an empty string whose parse throws;
     * the error is logged, this feed adds no rows, and the adapter is still notified.
     */
    private void offlineNewsData(int page,String authorName) {

        try {
            String share_newspack_json = null;

            switch (langName) {
                case "Hindi": {
                    share_newspack_json = storeRssJason.getString("HINDI_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "English": {
                    share_newspack_json = storeRssJason.getString("NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "Telugu": {
                    share_newspack_json = storeRssJason.getString("TELUGU_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "Marathi": {
                    share_newspack_json = storeRssJason.getString("MARATHI_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "Tamil": {
                    share_newspack_json = storeRssJason.getString("TAMIL_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "Malayalam": {
                    share_newspack_json = storeRssJason.getString("MALAYALAM_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

                case "Gujarati": {
                    share_newspack_json = storeRssJason.getString("GUJARATI_NEWS_DATA_JSON_VALUE"+page, "");
                }
                break;

            }

            assert share_newspack_json != null;
            JSONObject dataShare = new JSONObject(share_newspack_json);
            JSONArray itemsShare = dataShare.getJSONArray("items");
            int lengthJsonArrShare = itemsShare.length();

            for (int j = 0; j < lengthJsonArrShare; j++) {

                JSONObject jsonObjectNewsImagesShare = itemsShare.getJSONObject(j);

                String news_title = jsonObjectNewsImagesShare.getString("title");
                String news_image = jsonObjectNewsImagesShare.getString("thumbnail");
                // Items without a thumbnail fall back to the enclosure: getString returns the
                // enclosure object as text, which is parsed again, and its link is used when the
                // object has any field. If that object has fields but no link, getString throws
                // and the feed's remaining items are skipped.
                if (news_image.equals("")){
                    String enclosure = jsonObjectNewsImagesShare.getString("enclosure");

                    JSONObject jsonObjectImages = new JSONObject(enclosure);

                    if (jsonObjectImages.length() > 0){
                        news_image = jsonObjectImages.getString("link");
                    }
                }
                String news_link = jsonObjectNewsImagesShare.getString("link");

                // The author comes from the index entry, not from the feed, so every item of one
                // feed shares it.
                RequestNewsData item = new RequestNewsData(news_title, news_image, news_link,authorName);
                listData.add(item);

            }
        }catch (Exception e){
            Log.d("JSON Exception1", e.toString());
        }

        newsCustomAdapter.notifyDataSetChanged();

    }

    /**
     * Loads cached ads into the four parallel lists; a parse failure midway keeps the ads read
     * before it, and the lists stay aligned because all four adds follow the four reads.
     */
    public void adsOffLineData() {

        try{
            String share_ads_json = storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE","");

            assert share_ads_json != null;
            JSONObject data = new JSONObject(share_ads_json);
            JSONArray itemsAds = data.getJSONArray("items");
            int lengthJsonArr = itemsAds.length();

            for (int i = 0; i < lengthJsonArr; i++) {

                JSONObject jsonObjectNewsImages = itemsAds.getJSONObject(i);
                String adsTitle = jsonObjectNewsImages.getString("AdsTitle");
                String adsImage = jsonObjectNewsImages.getString("AdsImage");
                String adsDescription = jsonObjectNewsImages.getString("AdsDescription");
                String adsLink = jsonObjectNewsImages.getString("AdsLink");
                this.adsTitle.add(adsTitle);
                adsBitmapImg.add(adsImage);
                this.adsDescription.add(adsDescription);
                this.adsLink.add(adsLink);

            }
        }catch (Exception e){
            Log.d("JSON Exception1", e.toString());
        }

    }

    /**
     * Refreshes only the ad cache, storing any response that parses as a JSON object without
     * checking for items.
     */
    private void updateAdsRecords() {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://news.example/ShowAds/getAllAdsData.php", response -> {

            try {

                JSONObject jsonObjectAds = new JSONObject(response);
                storeOwnAdsJason.edit().putString("ADS_DATA_JSON_VALUE", jsonObjectAds.toString()).apply();

            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        requestQueueOwnAds.add(strReq);

    }

    /**
     * Refreshes only the index cache for the current language; the list on screen is not changed.
     */
    private void updateRecords() {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                NEWS_DATA_URL, response -> {
            Log.d("Res :", response);

            try {
                JSONObject jsonObjectNews = new JSONObject(response);

                switch (langName){
                    case "Hindi":{
                        storeJason.edit().putString("TOP_NEWS_HINDI_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "English":{
                        storeJason.edit().putString("TOP_NEWS_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Telugu":{
                        storeJason.edit().putString("TOP_NEWS_TELUGU_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Marathi":{
                        storeJason.edit().putString("TOP_NEWS_MARATHI_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Tamil":{
                        storeJason.edit().putString("TOP_NEWS_TAMIL_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Malayalam":{
                        storeJason.edit().putString("TOP_NEWS_MALAYALAM_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Gujarati":{
                        storeJason.edit().putString("TOP_NEWS_GUJARATI_JSON_VALUE", jsonObjectNews.toString()).apply();
                    }
                    break;

                }

            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        requestforData.add(strReq);

    }

    /**
     * page is captured by the listener so each response is stored under its own index key,
     * whatever order the responses come back in.
     */
    private void updateNewsRecords(String rssFeed,final int page) {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.rss2json.com/v1/api.json?rss_url="+rssFeed+"&api_key=YOUR_RSS2JSON_API_KEY", response -> {
            Log.d("Res :", response);

            try {
                JSONObject jsonObjectNews = new JSONObject(response);

                switch (langName){
                    case "Hindi":{
                        storeRssJason.edit().putString("HINDI_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "English":{
                        storeRssJason.edit().putString("NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Telugu":{
                        storeRssJason.edit().putString("TELUGU_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Marathi":{
                        storeRssJason.edit().putString("MARATHI_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Tamil":{
                        storeRssJason.edit().putString("TAMIL_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Malayalam":{
                        storeRssJason.edit().putString("MALAYALAM_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                    case "Gujarati":{
                        storeRssJason.edit().putString("GUJARATI_NEWS_DATA_JSON_VALUE"+page, jsonObjectNews.toString()).apply();
                    }
                    break;

                }

            } catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        getRequestforJasonData.add(strReq);

    }

    /**
     * First-time index load: stores the index only after result is found, then starts one
     * makeStringReq per entry with its index and author. Feed responses arrive independently, so
     * listData fills in arrival order rather than in index order as on the cached path.
     */
    private void fetchNewsRecords() {
        pDialog = new ProgressDialog(context);

        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                NEWS_DATA_URL, response -> {
            Log.d("Res :", response);

            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONArray result = jsonObject.getJSONArray("result");
                int lengthJsonArr = result.length();

                switch (langName){
                    case "Hindi":{
                        storeJason.edit().putString("TOP_NEWS_HINDI_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "English":{
                        storeJason.edit().putString("TOP_NEWS_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "Telugu":{
                        storeJason.edit().putString("TOP_NEWS_TELUGU_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "Marathi":{
                        storeJason.edit().putString("TOP_NEWS_MARATHI_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "Tamil":{
                        storeJason.edit().putString("TOP_NEWS_TAMIL_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "Malayalam":{
                        storeJason.edit().putString("TOP_NEWS_MALAYALAM_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                    case "Gujarati":{
                        storeJason.edit().putString("TOP_NEWS_GUJARATI_JSON_VALUE", jsonObject.toString()).apply();
                    }
                    break;

                }

                for (int i = 0; i < lengthJsonArr; i++) {
                    JSONObject jsonObjectNewsImages = result.getJSONObject(i);

                    String newsFeeds = jsonObjectNewsImages.getString("rssFeed");
                    String authorName = jsonObjectNewsImages.getString("authorName");

                    // i is passed as the page so the cache key matches the one offlineData later
                    // reads for the same entry.
                    makeStringReq(newsFeeds, i, authorName);

                }
            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }
            // Dismissed once the index is handled, while the feed requests it started may still be
            // pending.
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        });

        requestforData.add(strReq);

    }

    /**
     * position counts ad rows, and position / 9 of them come before it, so they are subtracted:
     * position 10 gives listData index 9, and position 19 gives 17.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (Utils.isNetworkAvailable(requireActivity())) {

            String newsLink = listData.get(position - position / 9).getNewsLink();

            // The Custom Tab path is taken only when the browser package named here is installed
            // and enabled and the bind call succeeded; every other case opens the link through
            // callCommonAct.
            boolean appInstalled = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");

            if (appInstalled) {

                try {
                    // getApplicationInfo throws when the package is missing; that and any other
                    // exception in this block are caught and ignored, so the tap then opens
                    // nothing.
                    ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                    if (ai.enabled) {

                        if (checkChromeVersion){

                            // getSession returns null while no client is connected, and the
                            // builder is then made without a session.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                            builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                            builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                            builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                            CustomTabsIntent customTabsIntent = builder.build();
                            // CustomTabsHelper adds its keep-alive extra to the intent before
                            // launch.
                            CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(newsLink));

                        }else {
                            callCommonAct(newsLink);
                        }


                    } else {
                        callCommonAct(newsLink);
                    }
                } catch (Exception ignored) {
                }

            } else {
                callCommonAct(newsLink);
            }

        } else {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Links starting with the prefix tested here go to whichever app handles ACTION_VIEW for them;
     * all others open in WebVewActivity titled News, with the slide transition applied right after
     * startActivity so it affects that launch.
     */
    private void callCommonAct(String getUrl) {
        if (getUrl.startsWith("https://play.go")){
            Uri uri = Uri.parse(getUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else {
            Intent startAct = new Intent(getActivity(), WebVewActivity.class);
            startAct.putExtra("page_title","News");
            startAct.putExtra("page_link",getUrl);
            startActivity(startAct);
            requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);
        }
    }

    /**
     * Only stores the client; getSession builds the session from it on first use.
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
     * Logs each navigation event code reported by the Custom Tab; being static, it keeps no
     * reference to the fragment.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Returns null and drops any cached session while no client is connected; otherwise it creates
     * one session on first use, publishes it through SessionHelper and reuses it afterwards.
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
     * Skips binding when a client is already connected or no package supports Custom Tabs;
     * otherwise it binds with a new connection whose callbacks come back to this fragment.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;

        if (TextUtils.isEmpty(mPackageNameToBind)){
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());
            if (mPackageNameToBind == null) return;
        }

        connection = new ServiceConnection(this);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }

    /**
     * An inner class, so it reads listData, the ad lists, count and the image loader of the
     * fragment directly.
     */
    class NewsCustomAdapter extends BaseAdapter {
        LayoutInflater inflater;

        NewsCustomAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Each ad row follows a block of news rows: the first block has 9 rows and each later
            // block 8. For 17 items this gives 17 + 16 / 8 = 19 rows, with ads at 9 and 18. For 0
            // items, (0 - 1) / 8 truncates to 0 in Java, so the count is 0.
            return listData.size() + (listData.size() - 1) / 8;
        }

        @Override
        public Object getItem(int position) {
            // Uses the same mapping as onItemClick; getView calls it only for news rows.
            return listData.get(position - position / 9);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used by this list, so every row returns 0.
            return 0;
        }

        /**
         * Every ninth position except 0 is an ad row: 9, 18, 27 and so on. Ad rows come between
         * the listData entries, so getCount is listData.size() plus the ad rows, and the ad rows
         * before a position are left out to index listData.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < getCount() && position % 9 == 0){
                if (position != 0){
                    return AD_ITEM_TYPE;
                }
            }
            return NEWS_ITEM_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            // Ad rows are not clickable as list items; their frame gets its own click listener in
            // getView.
            return getItemViewType(position) == NEWS_ITEM_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            // ListView keeps one pool of recycled views per type; getItemViewType returns only 0
            // and 1, both within this count.
            return 10;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView comes from the pool of the same type, so it already has the
            // layout this row needs.
            View rowView = convertView;

            int type = getItemViewType(position);

            if (rowView == null)
            {
                if (type == AD_ITEM_TYPE){
                    rowView = inflater.inflate(R.layout.sauma_ads_layout, parent, false);
                }else if (type == NEWS_ITEM_TYPE){
                    rowView = inflater.inflate(R.layout.news_data_list, parent, false);
                }
            }

            if (type == AD_ITEM_TYPE){

                // Wraps before use so count is a valid index whenever ads exist; with no ads it
                // resets to 0 each time, and only the default image is shown.
                if (count >= adsBitmapImg.size()){
                    count = 0;
                }

                LinearLayout ads_frame_layout = rowView.findViewById(R.id.ads_frame_layout);
                ImageView contentad_banner_image = rowView.findViewById(R.id.contentad_banner_image);
                TextView contentad_banner_headline = rowView.findViewById(R.id.contentad_banner_headline);
                TextView contentad_banner_body = rowView.findViewById(R.id.contentad_banner_body);

                if (adsBitmapImg.size() == 0){
                    contentad_banner_image.setImageResource(R.drawable.browserdefault);
                }else {
                    imageLoader.displayImage(adsBitmapImg.get(count), contentad_banner_image, defaultOptions);
                }

                // Titles and descriptions are read at count, which relies on the four ad lists
                // having the same length.
                if (adsTitle.size() > 0){
                    contentad_banner_headline.setText(adsTitle.get(count));
                    contentad_banner_body.setText(adsDescription.get(count));

                    // index of the ad shown in this row
                    final int adPosition = count;

                    // Applies the same link prefix check and Custom Tab conditions as onItemClick,
                    // with callCommonAct as the fallback and failures in the lookup ignored.
                    ads_frame_layout.setOnClickListener(view -> {

                        if (Utils.isNetworkAvailable(requireActivity())) {

                            String adsLink = TopNewsFragment.this.adsLink.get(adPosition);

                            if (adsLink.startsWith("https://play.go")){
                                Uri uri = Uri.parse(adsLink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            }else {

                                boolean appInstalled = Utils.appInstalledOrNot(requireActivity(), "com.android.chrome");

                                if (appInstalled) {
                                    try {
                                        ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                                        if (ai.enabled) {

                                            if (checkChromeVersion){
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                                                builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                                                builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                                builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));
                                                CustomTabsIntent customTabsIntent = builder.build();
                                                CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(adsLink));

                                            }else {
                                                callCommonAct(adsLink);
                                            }

                                        } else {
                                            callCommonAct(adsLink);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    callCommonAct(adsLink);
                                }

                            }

                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        }

                    });
                }

                // Advanced for every ad row bound, including rebinds while scrolling, so the same
                // ad slot can show a different ad each time it is bound.
                count++;

            }else if (type == NEWS_ITEM_TYPE){

                ImageView newsImage = rowView.findViewById(R.id.newsImage);
                TextView newsTitle = rowView.findViewById(R.id.newsTitle);
                TextView newsAuthor = rowView.findViewById(R.id.newsAuthor);

                // getItem skips the ad rows before this position to reach the matching listData
                // entry.
                RequestNewsData item = (RequestNewsData) getItem(position);

                assert item != null;
                // An empty image string, including one left empty by the enclosure fallback, shows
                // the default drawable.
                if (item.getNewsImage().equals("")) {
                    newsImage.setImageResource(R.drawable.browserdefault);
                } else {
                    imageLoader.displayImage(item.getNewsImage(), newsImage, defaultOptions);
                }

                newsTitle.setText(item.getNewsTitle());
                newsAuthor.setText(item.getNewsAuthor());

            }

            return rowView;
        }
    }

    /**
     * Fetches one feed, caches it under the language prefix plus page only once items is found,
     * appends its items with the index entry's author and notifies the adapter.
     */
    private void makeStringReq(final String newsFeeds, final int page, final String authorName) {
        // Each call replaces pDialog, and the listeners read the field when their response
        // arrives, so their dismiss checks see whichever dialog was created last.
        pDialog = new ProgressDialog(getActivity());

        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.rss2json.com/v1/api.json?rss_url="+newsFeeds+"&api_key=YOUR_RSS2JSON_API_KEY", response -> {
            Log.d("Res :", response);

            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONArray items = jsonObject.getJSONArray("items");
                int lengthJsonArr = items.length();

                switch (langName){
                    case "Hindi":{
                        storeRssJason.edit().putString("HINDI_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "English":{
                        storeRssJason.edit().putString("NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "Telugu":{
                        storeRssJason.edit().putString("TELUGU_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "Marathi":{
                        storeRssJason.edit().putString("MARATHI_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "Tamil":{
                        storeRssJason.edit().putString("TAMIL_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "Malayalam":{
                        storeRssJason.edit().putString("MALAYALAM_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                    case "Gujarati":{
                        storeRssJason.edit().putString("GUJARATI_NEWS_DATA_JSON_VALUE"+page, jsonObject.toString()).apply();
                    }
                    break;

                }

                for (int j = 0; j < lengthJsonArr; j++) {

                    JSONObject jsonObjectNewsImages = items.getJSONObject(j);

                    String news_title = jsonObjectNewsImages.getString("title");
                    String news_image = jsonObjectNewsImages.getString("thumbnail");

                    // Same enclosure fallback as in offlineNewsData, with the same behaviour when
                    // the enclosure has no link.
                    if (news_image.equals("")){
                        String enclosure = jsonObjectNewsImages.getString("enclosure");

                        JSONObject jsonObjectImages = new JSONObject(enclosure);

                        if (jsonObjectImages.length() > 0){
                            news_image = jsonObjectImages.getString("link");
                        }
                    }
                    String news_link = jsonObjectNewsImages.getString("link");

                    RequestNewsData item = new RequestNewsData(news_title, news_image, news_link,authorName);
                    listData.add(item);

                }
            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Notifies after each feed, so rows appear feed by feed as responses come in.
            newsCustomAdapter.notifyDataSetChanged();

        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        });

        getRequestforJasonData.add(strReq);
    }

    /**
     * First-time ad load: caches the response only when items exists, then appends every ad to the
     * four parallel lists; the adapter is not notified, so ad rows pick up the lists when next
     * bound.
     */
    private void makeAdsStringReq() {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://news.example/ShowAds/getAllAdsData.php", response -> {
            Log.d("Res :", response);

            try {

                JSONObject jsonObjectNews = new JSONObject(response);

                JSONArray jsonArray_items = jsonObjectNews.getJSONArray("items");
                int length_jsonArr = jsonArray_items.length();

                storeOwnAdsJason.edit().putString("ADS_DATA_JSON_VALUE", jsonObjectNews.toString()).apply();

                for (int i = 0; i < length_jsonArr; i++) {

                    JSONObject jsonObjectNewsImages = jsonArray_items.getJSONObject(i);

                    String adsTitle = jsonObjectNewsImages.getString("AdsTitle");
                    String adsImage = jsonObjectNewsImages.getString("AdsImage");
                    String adsDescription = jsonObjectNewsImages.getString("AdsDescription");
                    String adsLink = jsonObjectNewsImages.getString("AdsLink");
                    // this. is needed because the locals shadow the list fields of the same names.
                    this.adsTitle.add(adsTitle);
                    adsBitmapImg.add(adsImage);
                    this.adsDescription.add(adsDescription);
                    this.adsLink.add(adsLink);

                }
            }catch (Exception e){
                Log.d("JSON Exception1", e.toString());
            }

        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        requestQueueOwnAds.add(strReq);

    }

    /**
     * Stops all four queues so their queued requests are no longer processed for a destroyed view,
     * unbinds the service and clears mClient so that the next bindCustomTabsService does not skip
     * binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queues and binds the service anew
        requestforData.stop();
        getRequestforJasonData.stop();
        requestQueueOwnAds.stop();
        requestQueueLiveNews.stop();
        // connection stays null when no bind was attempted, for example when no package supporting
        // Custom Tabs was found.
        if (connection != null) requireActivity().unbindService(connection);
        mClient = null;
    }
}
