/*
 * Shows a list of India news for the language stored under "newsLang", mixed with rows of locally
 * stored ads, and opens a tapped story in a Chrome custom tab or an in-app web view. onCreateView
 * picks a list URL and cache key for the language, loads the ads and binds the custom tabs
 * service. It then either fetches the feed list and each feed's items over the network, or
 * rebuilds the list from the preferences cache while refreshing that cache in the background.
 * Network responses and cache reads both append to listData and notify NewsCustomAdapter, which
 * puts an ad row at every tenth position. The service callbacks keep mClient, from which
 * getSession lazily makes the session used for tabs, and onDestroyView stops both request queues
 * and unbinds.
 */
package indian.browser.indianbrowser.news.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own list click listener and as the callback for the custom tabs service connection,
 * so mClient is set and cleared by the methods near the end.
 */
public class IndiaFragment extends Fragment implements AdapterView.OnItemClickListener , ServiceConnectionCallback {

	/**
	 * News items in display order, without ad rows; the adapter maps list positions onto it, and
	 * onCreateView replaces it with a new empty list each time.
	 */
	private List<RequestNewsData> listData;
	/**
	 * URL of the feed list for the chosen language; set only by the language switch in
	 * onCreateView and read by both feed-list requests.
	 */
	public String NEWS_DATA_URL;
 
	/**
	 * All three fields are opened on the same preferences file, so the feed list, the per-feed
	 * items and the ads share one key space and differ only by key name.
	 */
	private SharedPreferences storeJason,storeRssJason,storeOwnAdsJason;
	private DisplayImageOptions defaultOptions;
	private ProgressDialog pDialog;
	/**
	 * requestforData carries the feed-list requests and getRequestforJasonData the per-feed
	 * requests; both are made in onCreateView and stopped in onDestroyView.
	 */
	private RequestQueue requestforData,getRequestforJasonData;
	/**
	 * View types returned by getItemViewType; ListView uses them to hand back a recycled view of
	 * the same kind.
	 */
	private static final int NEWS_ITEM_TYPE = 0;
	private static final int AD_ITEM_TYPE = 1;
	private ImageLoader imageLoader;

    /**
     * Set while the custom tabs service is connected and cleared on disconnect or when the view is
     * destroyed; getSession makes a session only while it is non-null.
     */
    private CustomTabsClient mClient;
    private ServiceConnection mConnection;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Browser package found by CustomTabsHelper; once found it is kept, so later binds reuse it
     * without looking it up again.
     */
    private String mPackageNameToBind;

    @Inject
    private NewsCustomAdapter newsCustomAdapter;
	/**
	 * Filled in step by adsOffLineData, so one index names one ad's title, description, image URL
	 * and link across all four lists.
	 */
	private List<String> adsTitle, adsDescription;
	public List<String> adsBitmapImg, adsLink;
	private String langName; 
	/**
	 * Result of the bind call; the click handlers open a custom tab only when it is true, and fall
	 * back to callCommonAct otherwise.
	 */
	private boolean checkChromeVersion = false;
	/**
	 * Cached feed-list JSON for the language; when it is empty, onCreateView takes the network
	 * path.
	 */
	private String jsonValue = "";
	/**
	 * Index of the next ad to show; each drawn ad row uses it and then advances it, so ads rotate
	 * across rows and across redraws.
	 */
	private int count = 0;

	/**
	 * Sets up the shared image loader used for both news thumbnails and ad images: memory and disk
	 * caching, exact scaling, the default drawable while loading or on failure, and a 300 ms
	 * fade-in. The disk cache is 100 * 1024 * 1024 = 104,857,600 bytes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create global configuration and initialize ImageLoader with this configuration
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
				.memoryCache(new WeakMemoryCache()).diskCacheSize(100 * 1024 * 1024).build();
		imageLoader.init(config);

	}

    /**
     * Rebuilds all list and ad state on each call, so a recreated view starts empty and refills
     * from the cache or the network. The queues and preferences are set up first because every
     * request and cache read below uses them; the adapter follows, then language selection, then
     * loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topnews, container,false);
        requestforData = Volley.newRequestQueue(requireActivity());
        getRequestforJasonData = Volley.newRequestQueue(requireActivity());
		
		//Initialise the shared preferance
		storeRssJason=requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
		//Initialise the shared preferance
		storeOwnAdsJason=requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
		//Initialise the shared preferance
		storeJason=requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
		//Initialise the shared preferance
		storeRssJason=requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

		// Fresh lists on every view creation keep items and ads from an earlier view from being
		// added a second time.
		listData = new ArrayList<RequestNewsData>();

		this.adsBitmapImg = new ArrayList<String>();
		this.adsTitle = new ArrayList<String>();
		this.adsDescription = new ArrayList<String>();
		this.adsLink = new ArrayList<String>();
		
		ObservableListView lv = v.findViewById(R.id.listItem);

		newsCustomAdapter = new NewsCustomAdapter(getActivity());
		lv.setAdapter(newsCustomAdapter);

		lv.setOnItemClickListener(this);


		// Language defaults to Hindi when none is stored. Each case sets the list URL and reads
		// the cached list under its own key. A name outside these seven leaves both fields as they
		// were.
		langName = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).getString("newsLang", "Hindi");
		switch (langName) {
			case "Hindi":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiahindi";
				jsonValue = storeJason.getString("INDIA_HINDI_JSON_VALUE", "");
				break;
			case "English":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=india";
				jsonValue = storeJason.getString("INDIA_JSON_VALUE", "");
				break;
			case "Telugu":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiatelugu";
				jsonValue = storeJason.getString("INDIA_TELUGU_JSON_VALUE", "");
				break;
			case "Tamil":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiatamil";
				jsonValue = storeJason.getString("INDIA_TAMIL_JSON_VALUE", "");
				break;
			case "Malayalam":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiamalayalam";
				jsonValue = storeJason.getString("INDIA_MALAYALAM_JSON_VALUE", "");
				break;
			case "Gujarati":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiagujarati";
				jsonValue = storeJason.getString("INDIA_GUJARATI_JSON_VALUE", "");
				break;
			case "Marathi":
				//Initialise the required url
				NEWS_DATA_URL = "https://newsfeed.example/News_Data/getTabJasonData.php?tabcode=indiamarathi";
				jsonValue = storeJason.getString("INDIA_MARATHI_JSON_VALUE", "");
				break;
			}
				
				
				
		// Binding starts before any click can need it; the connection itself arrives later through
		// onServiceConnected.
		bindCustomTabsService();
	
		//Getting the add offline data
		adsOffLineData();

		// With nothing cached, the list is built only from the network and stays empty while
		// offline. With a cache, the list is shown from it at once. When online, the feed list is
		// also refreshed in the cache for the next view creation, but the current list is not
		// redrawn from it.
		if (jsonValue.equals("")) {
			if (Utils.isNetworkAvailable(requireActivity())) {
				fetchNewsRecords();
			}
		}

		else {
			if (Utils.isNetworkAvailable(requireActivity())) {
				updateRecords();
			}
			offlineData();
		}

		return v;
	}

	/**
	 * Rebuilds the list from the cached feed list. For each entry it queues a refresh of that
	 * feed's cached items, then appends the items already cached under the same index. Because the
	 * refresh is asynchronous, this view shows the previously cached items and the fresh ones are
	 * used next time.
	 */
	private void offlineData() {
		JSONArray feeds;
		try {
			JSONObject obj=null;

			// Reads the cache again, using the same key per language as onCreateView.
			switch (langName) {
				case "Hindi":
					jsonValue = storeJason.getString("INDIA_HINDI_JSON_VALUE", "");
					break;
				case "English":
					jsonValue = storeJason.getString("INDIA_JSON_VALUE", "");
					break;
				case "Telugu":
					jsonValue = storeJason.getString("INDIA_TELUGU_JSON_VALUE", "");
					break;
				case "Tamil":
					jsonValue = storeJason.getString("INDIA_TAMIL_JSON_VALUE", "");
					break;
				case "Malayalam":
					jsonValue = storeJason.getString("INDIA_MALAYALAM_JSON_VALUE", "");
					break;
				case "Gujarati":
					jsonValue = storeJason.getString("INDIA_GUJARATI_JSON_VALUE", "");
					break;
				case "Marathi":
					jsonValue = storeJason.getString("INDIA_MARATHI_JSON_VALUE", "");
					break;
			}

			// Get Json Object From the stored String.
			JSONObject jsonResponse = new JSONObject(jsonValue);

			//Getting the jason array with name result
			feeds = jsonResponse.getJSONArray("result");

			// now loop through and get each story itself
			for (int i = 0; i < feeds.length(); i++) {
				// The feed's index i is the suffix of its items cache key; for English, feed 3 is
				// stored and read under INDIA_NEWS_DATA_JSON_VALUE3. A missing field in one entry
				// throws and ends the loop, so later feeds are not loaded.
				obj = feeds.getJSONObject(i);
				String RssUrl = obj.getString("rssFeed");
				String AuthorName=obj.getString("authorName");

				updateNewsRecords(RssUrl, i);
				offlineNewsData(i,AuthorName);
			}
		}

		catch (Exception e) {
			Log.d("JSON Exception1", e.toString());
		}
		
	}

	/**
	 * Appends one feed's cached items to listData, tagging each with the feed's author name, then
	 * refreshes the adapter. The notify runs even after a read failure, so items added before the
	 * failure still show.
	 */
	private void offlineNewsData(int i, String author) {
		JSONArray feeds;
		try {
			JSONObject obj=null;

			String jsonValueNews = null;

			switch (langName) {
				case "Hindi":
					jsonValueNews = storeRssJason.getString("INDIA_HINDI_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "English":
					jsonValueNews = storeRssJason.getString("INDIA_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "Telugu":
					jsonValueNews = storeRssJason.getString("INDIA_TELUGU_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "Tamil":
					jsonValueNews = storeRssJason.getString("INDIA_TAMIL_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "Malayalam":
					jsonValueNews = storeRssJason.getString("INDIA_MALAYALAM_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "Gujarati":
					jsonValueNews = storeRssJason.getString("INDIA_GUJARATI_NEWS_DATA_JSON_VALUE" + i, "");
					break;
				case "Marathi":
					jsonValueNews = storeRssJason.getString("INDIA_MARATHI_NEWS_DATA_JSON_VALUE" + i, "");
					break;
			}

			// Get Json Object From the stored String.
			JSONObject jsonResponse = new JSONObject(jsonValueNews);

			//Getting the jason array with name items
			feeds = jsonResponse.getJSONArray("items");

			// now loop through and get each story itself
			for (int j = 0; j < feeds.length(); j++) {
				obj = feeds.getJSONObject(j);
				String title = obj.getString("title");
				String newsImage = obj.getString("thumbnail");

				// When the item has no thumbnail, the image URL is taken from the link of its
				// enclosure, which is read as text and parsed as an object. An empty enclosure
				// leaves the image empty, and the row then shows the default drawable.
				if (newsImage.equals("")) {
					String Enclosure = obj.getString("enclosure");

					JSONObject jsonEnclosure= new JSONObject(Enclosure);
					if (jsonEnclosure.length() > 0) {
						newsImage = jsonEnclosure.getString("link");
					}
				}

				String newsLink = obj.getString("link");

				// Each item keeps the author of its feed, and the row shows it under the title.
				RequestNewsData itmDt = new RequestNewsData(title, newsImage, newsLink, author);
				
				// adding the news item to the list
				listData.add(itmDt);

			}
		}
		catch (Exception e) {
			Log.d("JSON Exception1", e.toString());
		}

		newsCustomAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Refreshes only the cached feed list for the current language. It adds nothing to the list
	 * and does not refetch feeds, so the new list takes effect at the next view creation. Any
	 * response that parses as a JSON object is stored; a failed request or parse leaves the old
	 * cache in place.
	 */
	private void updateRecords(){
		StringRequest strReq = new StringRequest(Request.Method.GET,
				NEWS_DATA_URL, response -> {
			
				Log.d("Res :", response);
	            
		            // Get Json Object From Response String.
				try {
					JSONObject jsonResponse = new JSONObject(response);

					switch (langName) {
						case "Hindi":
							storeJason.edit().putString("INDIA_HINDI_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "English":
							storeJason.edit().putString("INDIA_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "Telugu":
							storeJason.edit().putString("INDIA_TELUGU_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "Tamil":
							storeJason.edit().putString("INDIA_TAMIL_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "Malayalam":
							storeJason.edit().putString("INDIA_MALAYALAM_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "Gujarati":
							storeJason.edit().putString("INDIA_GUJARATI_JSON_VALUE", jsonResponse.toString()).apply();
							break;
						case "Marathi":
							storeJason.edit().putString("INDIA_MARATHI_JSON_VALUE", jsonResponse.toString()).apply();
							break;
					}

				} catch (Exception e) {

					Log.d("JSON Exception1", e.toString());

				}
			
		}, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
		
		requestforData.add(strReq);
		
	}
	
	/**
	 * Fetches one feed through the rss2json service, passing the feed URL as the rss_url query
	 * value, and stores the whole response under the cache key for its position. Like
	 * updateRecords, it only updates the cache, which the next offline build reads.
	 */
	private void updateNewsRecords(String NewsUrlVar, int pos) {
	    StringRequest strReq = new StringRequest(Request.Method.GET,
	            "https://api.rss2json.com/v1/api.json?rss_url=" + NewsUrlVar + "&api_key=YOUR_RSS2JSON_API_KEY", response -> {

	        Log.d("Res :", response);

	        // Get Json Object From Response String.
	        try {
	            JSONObject jsonResponse = new JSONObject(response);

				switch (langName) {
					case "Hindi":
						storeRssJason.edit().putString("INDIA_HINDI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "English":
						storeRssJason.edit().putString("INDIA_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Telugu":
						storeRssJason.edit().putString("INDIA_TELUGU_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Tamil":
						storeRssJason.edit().putString("INDIA_TAMIL_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Malayalam":
						storeRssJason.edit().putString("INDIA_MALAYALAM_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Gujarati":
						storeRssJason.edit().putString("INDIA_GUJARATI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Marathi":
						storeRssJason.edit().putString("INDIA_MARATHI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
				}

			} catch (Exception e) {

	            Log.d("JSON Exception1", e.toString());

	        }

	    }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

	    getRequestforJasonData.add(strReq);

	}

	/**
	 * Network path used when nothing is cached. It loads the feed list, stores it only if it has a
	 * result array, and then queues one makeStringReq per feed with its index and author. That
	 * index matches the one offlineData later uses to find the feed's cached items.
	 */
	private void fetchNewsRecords() {
		StringRequest strReq = new StringRequest(Request.Method.GET,
				NEWS_DATA_URL, response -> {

			Log.d("Res :", response);

			// Get Json Object From Response String.
			try {
				JSONObject jsonResponse = new JSONObject(response);

				//Getting the jason array with name result
				JSONArray feeds = jsonResponse.getJSONArray("result");

				int feedCount = feeds.length();


				switch (langName) {
					case "Hindi":
						storeJason.edit().putString("INDIA_HINDI_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "English":
						storeJason.edit().putString("INDIA_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "Telugu":
						storeJason.edit().putString("INDIA_TELUGU_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "Tamil":
						storeJason.edit().putString("INDIA_TAMIL_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "Malayalam":
						storeJason.edit().putString("INDIA_MALAYALAM_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "Gujarati":
						storeJason.edit().putString("INDIA_GUJARATI_JSON_VALUE", jsonResponse.toString()).apply();
						break;
					case "Marathi":
						storeJason.edit().putString("INDIA_MARATHI_JSON_VALUE", jsonResponse.toString()).apply();
						break;
				}
				JSONObject obj;

				// now loop through and get each story itself
				for (int i = 0; i < feedCount; i++) {
					obj = feeds.getJSONObject(i);
					String RssUrl = obj.getString("rssFeed");
					String AuthorName = obj.getString("authorName");

					// Feeds are requested together, so responses, and with them the feeds' items
					// in listData, can arrive in any order rather than in feed order.
					makeStringReq(RssUrl, i, AuthorName);

				}

			} catch (Exception e) {
				Log.d("JSON Exception1", e.toString());
			}
		}, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
		requestforData.add(strReq);
	}


	/**
	 * Opens the tapped story, preferring a Chrome custom tab, or shows a toast when there is no
	 * network. Ad rows are disabled through isEnabled, so this is only reached for news rows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Utils.isNetworkAvailable(requireActivity())) {
			// the ad rows before position are not in listData.
			RequestNewsData dt = listData.get(position - position / 10);
			// Position 23, for example, has ad rows at 10 and 20 before it, so it reads listData
			// index 23 - 2 = 21.
			String newsLink = dt.getNewsLink();
				
			
			//Check whether the user has chrome or not 
			boolean chromePackageInstalled=Utils.appInstalledOrNot(requireActivity(),"com.android.chrome");

			// A custom tab is used only when Chrome is installed, Chrome is enabled and the custom
			// tabs bind succeeded; every other case goes to callCommonAct. An exception from the
			// package lookup or the launch is caught, and then nothing opens.
			if(chromePackageInstalled){
				try{
					//Check whether the chrome package is enable or not
					boolean chrome_package_enable=requireActivity()
							.getPackageManager().getApplicationInfo("com.android.chrome", 0).enabled;

					if(chrome_package_enable){
						//Check whether the custom tabs service could be bound
						if (checkChromeVersion){
							// getSession returns null when the service is not connected yet; the
							// builder then makes a tab without a session.
							CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
							builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
							builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
							builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

							CustomTabsIntent customTabsIntent = builder.build();
							CustomTabsHelper.addKeepAliveExtra(requireActivity(), customTabsIntent.intent);

							customTabsIntent.launchUrl(requireActivity(), Uri.parse(newsLink));
						}
						else{

							callCommonAct(newsLink);

						}

					}
					else{

						callCommonAct(newsLink);

					}
				}

				catch (Exception e) {
				}

			}

			else{

				callCommonAct(newsLink);

			}	
		} else {

			Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
		}

	}

	private void callCommonAct(String newsLink) {
		// Play Store links are opened externally, everything else in the in-app web view
		if (newsLink.startsWith("https://play.go")){

			Uri uri = Uri.parse(newsLink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);

		}
		else{

			// The web view gets a fixed title and the link as extras, and uses the same slide
			// animations as the custom tab start.
			Intent in=new Intent(getActivity(), WebVewActivity.class);
			in.putExtra("page_title", "News");
			in.putExtra("page_link", newsLink);
			startActivity(in);
			requireActivity().overridePendingTransition(R.anim.slide_in_right_long, R.anim.slide_out_left_long);

		}
	}

	/**
	 * Adapter over listData that inserts ad rows. Positions here are list positions; a news
	 * position becomes a listData index by subtracting the number of ad rows before it, which is
	 * position / 10.
	 */
	class NewsCustomAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		NewsCustomAdapter(Context cntxt){
			this.inflater = LayoutInflater.from(cntxt);
		}
		/**
		 * For 25 items this gives 25 + 24 / 9 = 27 rows: positions 0 to 26, with ads at 10 and 20.
		 * For 10 items it gives 10 + 1 = 11, so the last row, 10, is an ad. For an empty list, (0
		 * - 1) / 9 truncates to 0 in Java, so the count is 0.
		 */
		@Override
		public int getCount() {
			// the news items and an ad row at every tenth position (10, 20, ...)
			return listData.size() + (listData.size() - 1) / 9;
		}

		/**
		 * Meaningful only for news positions. For an ad position it returns the news item just
		 * before it, e.g. 10 gives index 9, and getView never reads it for ad rows.
		 */
		@Override
		public Object getItem(int position) {
			return listData.get(position - position / 10);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a layout only when no recycled view is given. A recycled view already has the
		 * right layout, because ListView reuses views by the type from getItemViewType.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int viewType = getItemViewType(position);
			View view = convertView;
			if (view == null) {
				if (viewType == AD_ITEM_TYPE) {
					view = inflater.inflate(R.layout.sauma_ads_layout, parent, false);
				} else if (viewType == NEWS_ITEM_TYPE) {
					view = inflater.inflate(R.layout.news_data_list, parent, false);
				}
			}

			//if ad item viewtype there will be Ads
			if (viewType == AD_ITEM_TYPE) {
				//Set the zero for add
				if(count>=adsBitmapImg.size()){
					count=0;
				}
				
				// With three ads, successive ad rows show ads 0, 1, 2, 0 and so on. Because count
				// is shared by all rows, scrolling back redraws a row with whichever ad is next,
				// not the one it showed before.
				LinearLayout ads_frame_layout;
				ads_frame_layout = view.findViewById(R.id.ads_frame_layout);

				ImageView contentad_banner_image = view.findViewById(R.id.contentad_banner_image);
				TextView contentad_banner_headline = view.findViewById(R.id.contentad_banner_headline);
				TextView contentad_banner_body = view.findViewById(R.id.contentad_banner_body);

				// With no ads loaded, the reset above brings count back to 0 each time; the row
				// shows the default image, no text is set and no click handler is attached.
				if (adsBitmapImg.size() == 0){
					contentad_banner_image.setImageResource(R.drawable.browserdefault);
				}
				else {
					imageLoader.displayImage(adsBitmapImg.get(count), contentad_banner_image, defaultOptions);
				}
				
				
				if(adsTitle.size() > 0){
					
					contentad_banner_headline.setText(adsTitle.get(count));
					contentad_banner_body.setText(adsDescription.get(count));

					// the ad shown in this row, remembered for the click
					final int adIndex = count;
		            
		            // The click opens Play Store links externally. Other links go the same way as
		            // a news click: a custom tab when Chrome is installed, enabled and bound,
		            // otherwise callCommonAct. adIndex, not count, is read, because count has
		            // moved on by the time of the click.
		            ads_frame_layout.setOnClickListener(v -> {
						if (Utils.isNetworkAvailable(requireActivity())) {
							final String adlink=adsLink.get(adIndex);
							if (adlink.startsWith("https://play.go")){

								Uri uri = Uri.parse(adlink);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);

								startActivity(intent);

							}
							else{

								boolean checkChromePackage=Utils.appInstalledOrNot(requireActivity(),"com.android.chrome");
								
								if(checkChromePackage){
									try{
										boolean packageEnableCheck=requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0).enabled;
										
										if(packageEnableCheck){
											if (checkChromeVersion) {
												CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
												builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
												builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
												builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
												builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

												CustomTabsIntent customTabsIntent = builder.build();
												CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);

												customTabsIntent.launchUrl(requireActivity(), Uri.parse(adlink));
											}

											else{

												callCommonAct(adlink);

											}

										}
										else{

											callCommonAct(adlink);

										}
										
									}
									catch (Exception e) {

									}

								}
								else{

									callCommonAct(adlink);

								}

							}

						} else {
							
							Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
						}
						
		            });
					
		            
				}
				
				// Advances to the next ad for the next ad row drawn, even when no ads are loaded.
				count++;
			}
			//not ad item view type then load news
			else if (viewType == NEWS_ITEM_TYPE) {

				ImageView newsImage = view.findViewById(R.id.newsImage);
				TextView newsTitle = view.findViewById(R.id.newsTitle);
				TextView newsAuthor = view.findViewById(R.id.newsAuthor);
				// getItem turns the list position into a listData index; position 15, for example,
				// reads index 14.
				RequestNewsData dt = (RequestNewsData) getItem(position);

				// An empty image URL shows the default drawable directly; otherwise the loader
				// shows that same drawable while loading or on failure.
				if (dt.getNewsImage().equals("")) {
					newsImage.setImageResource(R.drawable.browserdefault);
				}
				else {
					imageLoader.displayImage(dt.getNewsImage(), newsImage,
							defaultOptions);
				}

				newsTitle.setText(dt.getNewsTitle());
				newsAuthor.setText(dt.getNewsAuthor());

			}

			return view;

		}

		/**
		 * ListView needs every value from getItemViewType to be below this count; the two types
		 * used, 0 and 1, are.
		 */
		@Override
		public int getViewTypeCount() {
			return 10 + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Every tenth row from position 10 on (10, 20, 30, ...) is drawn as an ad, and
			// position 0 never is. Ad rows come between the news items, so 25 items give ads at
			// 10 and 20 and 25 news rows.
			if (position < getCount()){
				if ((position % 10) == 0 && position != 0){
					return AD_ITEM_TYPE;
				}
			}
			return NEWS_ITEM_TYPE;
		}

		/**
		 * Disabling ad rows keeps them from reaching onItemClick, whose index arithmetic fits news
		 * rows only; ad clicks go through the listener set in getView instead.
		 */
		@Override
		public boolean isEnabled(int position) {
			return getItemViewType(position) == NEWS_ITEM_TYPE;
		}

	}

    /**
     * Called through ServiceConnection once the bind made in bindCustomTabsService connects.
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
	 * Makes one session for the connected client and shares it through SessionHelper, and returns
	 * null while not connected. Once made, the session is reused until a call finds mClient null,
	 * which clears it.
	 */
	private CustomTabsSession getSession() {
	    if (mClient == null) {
		mCustomTabsSession = null;
	    }
	    else if (mCustomTabsSession == null) {
		mCustomTabsSession = mClient.newSession(new NavigationCallback());
		SessionHelper.setCurrentSession(mCustomTabsSession);
	    }

	    return mCustomTabsSession;

	}

	/**
	 * Only logs each navigation event code from the tab, at warning level.
	 */
	private static class NavigationCallback extends CustomTabsCallback {
	    @Override
	    public void onNavigationEvent(int navigationEvent, Bundle extras) {
			Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
	    }
	}

	/**
	 * Does nothing when already connected, or when no browser package supporting custom tabs is
	 * found; checkChromeVersion then stays as it was, which is false unless an earlier bind
	 * succeeded. Otherwise it records whether the bind call succeeded.
	 */
	private void bindCustomTabsService() {
		if (mClient != null) {
		return;
       }

		// If we cant find any suitable browser, just skip this.
		if (TextUtils.isEmpty(mPackageNameToBind)) {
			mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(requireActivity());

			if (mPackageNameToBind == null) {
				return;
			}

		}

		mConnection = new ServiceConnection(this);

		checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, mConnection);

	}

	/** Makes the request for get the rss feed in json format **/
    private void makeStringReq(String NewsUrl,int pos,String author) {

        // Fetches one feed through rss2json, stores the response under the cache key for pos, and
        // appends its items to listData tagged with author, notifying the adapter after each feed.
        // The dialog field is replaced on every call; each callback dismisses whichever dialog the
        // field holds at that moment, and only if it is showing.
        pDialog = new ProgressDialog(getActivity());

        pDialog.setMessage(getString(R.string.please_wait));

        pDialog.setCancelable(false);


        //the feed url
        String feedUrl = "https://api.rss2json.com/v1/api.json?rss_url=" + NewsUrl + "&api_key=YOUR_RSS2JSON_API_KEY";

        // String request
        StringRequest strReq = new StringRequest(Request.Method.GET,
                feedUrl, response -> {

            Log.d("Res :", response);

            // Get Json Object From Response String.
            try {
                JSONObject jsonResponse = new JSONObject(response);

				//Getting the jason array with name items
				JSONArray feeds = jsonResponse.getJSONArray("items");

				// The items array must exist before the response is stored. If an item fails to
				// parse after that, the stored response and the items already added remain.
				int itemCount = feeds.length();

				switch (langName) {
					case "Hindi":
						storeRssJason.edit().putString("INDIA_HINDI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "English":
						storeRssJason.edit().putString("INDIA_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Telugu":
						storeRssJason.edit().putString("INDIA_TELUGU_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Tamil":
						storeRssJason.edit().putString("INDIA_TAMIL_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Malayalam":
						storeRssJason.edit().putString("INDIA_MALAYALAM_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Gujarati":
						storeRssJason.edit().putString("INDIA_GUJARATI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
					case "Marathi":
						storeRssJason.edit().putString("INDIA_MARATHI_NEWS_DATA_JSON_VALUE" + pos, jsonResponse.toString()).apply();
						break;
				}

				JSONObject obj;
                // now loop through and get each story itself
                for (int i = 0; i < itemCount; i++) {
                    obj = feeds.getJSONObject(i);
                    String title = obj.getString("title");
                    String newsImage = obj.getString("thumbnail");

                    if (newsImage.equals("")) {
						String Enclosure = obj.getString("enclosure");

						JSONObject jsonEnclosure = new JSONObject(Enclosure);
						if (jsonEnclosure.length() > 0){
							newsImage = jsonEnclosure.getString("link");
						}
                    }

                    String newsLink = obj.getString("link");

                    RequestNewsData itmDt = new RequestNewsData(title, newsImage, newsLink, author);
                    // adding the news item to the list
                    listData.add(itmDt);
                }
            }

            catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }

            // dismissing progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Notified after each successful response, including one whose items failed to parse,
            // so the list fills in feed by feed.
            newsCustomAdapter.notifyDataSetChanged();

        }, error -> {
					// On a network error nothing is stored or added, and the adapter is not
					// notified.
					VolleyLog.d("Res :", "Error: " + error.getMessage());
					if (pDialog.isShowing())
						pDialog.dismiss();
        });

        // Adding request to request queue
        getRequestforJasonData.add(strReq);

    }

	/**
	 * Reads the ads from the cached JSON under ADS_DATA_JSON_VALUE: an items array of objects with
	 * AdsTitle, AdsImage, AdsDescription and AdsLink. All four fields of an entry are read before
	 * any list is appended, so the lists always stay equal in length. A missing field ends the
	 * loop, keeping only the earlier ads; text that does not parse leaves the lists unchanged.
	 */
	public void adsOffLineData() {

		JSONArray feeds;
		try {
			JSONObject obj=null;
		
			// Get Json Object From the stored String.
			JSONObject jsonResponse = new JSONObject(storeOwnAdsJason.getString("ADS_DATA_JSON_VALUE",""));
			//Getting the jason array with name items
			feeds = jsonResponse.getJSONArray("items");
			int AdsSize = feeds.length();
			
			//Getting the titles,description,bitmap and  link using for loop
			for (int i = 0; i < AdsSize; i++) {
				obj = feeds.getJSONObject(i);
				String ads_title = obj.getString("AdsTitle");
				String bitmap_img = obj.getString("AdsImage");
				String ads_description = obj.getString("AdsDescription");
				String ads_link = obj.getString("AdsLink");
				
				adsTitle.add(ads_title);
				adsBitmapImg.add(bitmap_img);
				adsDescription.add(ads_description);
				adsLink.add(ads_link);
				
			}
		}
		
		catch (Exception e) {
			Log.d("JSON Exception1", e.toString());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView makes the queues and binds the service anew
		requestforData.stop();
		getRequestforJasonData.stop();
		// Clearing mClient makes the next bindCustomTabsService bind again instead of returning
		// early, and makes getSession return null until the service connects again.
		if (mConnection != null) requireActivity().unbindService(mConnection);
		mClient = null;
	}
}
