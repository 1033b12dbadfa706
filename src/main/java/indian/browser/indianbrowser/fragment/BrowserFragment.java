/*
 * Runs one browser tab: a home panel with a search box, shortcut grid, promo and deals tiles, and
 * a WebView panel that replaces it once a page loads. Typed or spoken text passes through
 * onFilterUrl and urlFilter, which complete a bare domain or build a search URL, and then reaches
 * checkAndLoadUrl, where popup-block and outside-scheme checks decide whether the WebView loads
 * it. MyWebViewClient and the chrome client from setChromeClient feed page events back into shared
 * view fields, the records database and MainActivity's toolbar images. Downloads pass a
 * confirmation dialog, a permission gate and a background name lookup before reaching
 * DownloadNotificationService. onCreateView must run first, because it binds the views, lists,
 * preferences and database that everything else uses.
 */
package indian.browser.indianbrowser.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anthonycr.progress.AnimatedProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.demono.AutoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import indian.browser.indianbrowser.Interface.ApiInterface;
import indian.browser.indianbrowser.Interface.CallBackListner;
import indian.browser.indianbrowser.Interface.MyCustomWebviewScrollCallback;
import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.activity.HistoryActivity;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.activity.MySitesActivity;
import indian.browser.indianbrowser.activity.QRScannerActivity;
import indian.browser.indianbrowser.activity.SettingActivity;
import indian.browser.indianbrowser.adapter.CustomSearchAdapter;
import indian.browser.indianbrowser.adapter.HistoryAdapter;
import indian.browser.indianbrowser.adapter.HomeDealsAdapter;
import indian.browser.indianbrowser.adapter.TopCatAdapter;
import indian.browser.indianbrowser.adsblock.AdBlock;
import indian.browser.indianbrowser.customfile.ApiClient;
import indian.browser.indianbrowser.customfile.FocusEditText;
import indian.browser.indianbrowser.customfile.MyCustomWebview;
import indian.browser.indianbrowser.customfile.ScrollState;
import indian.browser.indianbrowser.customfile.VideoContentSearch;
import indian.browser.indianbrowser.customfile.VideoEnabledWebChromeClient;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadNotificationService;
import indian.browser.indianbrowser.game.activity.OnlineGameActivity;
import indian.browser.indianbrowser.instantapp.activity.DealsOfDayActivity;
import indian.browser.indianbrowser.instantapp.activity.InstantAppActivity;
import indian.browser.indianbrowser.instantapp.model.RequestCommonData;
import indian.browser.indianbrowser.model.BookMarkModel;
import indian.browser.indianbrowser.model.CookiesResponceModel;
import indian.browser.indianbrowser.model.DownloadDataModel;
import indian.browser.indianbrowser.model.DynamicResults;
import indian.browser.indianbrowser.model.DynamicSuggetions;
import indian.browser.indianbrowser.model.GetNewsCountryLanguageModel;
import indian.browser.indianbrowser.model.TopCategory;
import indian.browser.indianbrowser.model.HistoryModel;
import indian.browser.indianbrowser.model.HomeMainGridModels;
import indian.browser.indianbrowser.model.HomeMainGridResults;
import indian.browser.indianbrowser.model.MyListModel;
import indian.browser.indianbrowser.model.MySearchPojo;
import indian.browser.indianbrowser.model.SearchResultModel;
import indian.browser.indianbrowser.news.activity.NewsActivity;
import indian.browser.indianbrowser.utils.StaticArrays;
import indian.browser.indianbrowser.utils.Utility;
import indian.browser.indianbrowser.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Keeps all tab state in instance fields that the listeners, web clients and network callbacks
     * below read and write. Public methods such as onBackPressed, onTabChange,
     * loadPreferenceString and onShareClicked are the entry points for callers outside the
     * fragment.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("SetJavaScriptEnabled")
    public class BrowserFragment extends Fragment implements View.OnClickListener {

        /**
         * Request codes passed to startActivityForResult. onActivityResult tells the speech reply
         * from the file chooser reply by these values, so they must stay distinct from each other
         * and from the audio permission code.
         */
        private static final int REQ_CODE_SPEECH_INPUT = 222, FILE_CHOOSER_RESULT_CODE = 111;
        /**
         * Prefix for the fragment's log tags; most tags are built as TAG plus a suffix.
         */
        public static String TAG = "BrowserFragment";
        public SharedPreferences pref;
        /**
         * Permission request code that onRequestPermissionsResult checks before it starts speech
         * input.
         */
        private static final int REQUEST_CODE_ASK_PERMISSIONS_RECORD_AUDIO = 333;
        public View fragment_view;
        public LinearLayout homeLLayout, homeFragLayout, browserFragLayout, rateus_LLayout;
        public LinearLayout share_LLayout, frameLayout, searchBarLayout, netConnectionLayout, searchTextLayout;
        public LinearLayout searchbar, browserSuggetionLayout, adsLayout, homeRootLayout;
        public LinearLayout homeDaynamicLayout1, homeDaynamicLayout2, homeDaynamicLayout3, homeDaynamicLayout4, homeDaynamicLayout5;
        public RelativeLayout upperLayout, wvLayout, videoLayout, searchEditText, shoppingLayout;
        public LinearLayout dynamic_apps_layout, browserRecentSearchLayout, recentSearchLayout, dynamicSearchLayout, instant_apps_layout;
        public EditText searchViewText, textSearchEditText;
        public LinearLayout search_via_icon_layout, searchListLayout, brow_search_via_icon_layout, brow_dynamicSearchLayout;
        private TextView brow_dynamicSearchText, browserRecentSearchText, dynamicSearchText, recentSearchText;
        public FocusEditText mFocusEditText;
        public MyCustomWebview mWebView;
        /**
         * isNewsDisplay and isDynamicDataLoad are copies of preference flags, read in the focus
         * listener and in onCreateView. isShareHide and isTopBannerHide are read once, when the
         * view is created.
         */
        public boolean isTopBannerHide, isShareHide, isNewsDisplay, isDynamicDataLoad;
        /**
         * isHistoryShow records what the suggestion lists hold: false after getHistoryData filled
         * them with history, true once getSearchSuggestion has asked for network suggestions. The
         * item click listeners choose their backing list from it.
         */
        public boolean isHistoryShow, isHomeAvailable, isRated;
        public ImageView browser_search_icon, browser_internet_icon, searchLayoutCloseImg, reloadImg, showLayoutImg;
        public ImageView upTextSearchImg, downTextSearchImg, clearTextImage, homeImg1, homeImg2, homeImg3, homeImg4, homeImg5;
        private ImageView home_search_icon, download_img_btn;
        public ImageView browserPopUpImg, dynamicImg;
        public TextView rate_us_txt, hideRateLayout;
        public TextView titleTextView, dynamicText, runningText, cancelSuggetionListBtn;
        public ListView browserSuggestionsList;
        public TextView homeText1, homeText2, homeText3, homeText4, homeText5;
        public Bitmap siteIcon;
        private RecyclerView activity_recycler_view;
        public ListView suggestionListView;
        public AppBarLayout app_bar_layout;
        private CardView cardView;
        public PopupWindow popupWindow;
        public AnimatedProgressBar progressBar;
        /**
         * brow_Title and brow_Url hold the page being requested. onPageStarted and update call
         * equals on brow_Title, so it must be set before the WebView starts its first page;
         * onWebViewLoad, checkInternetConnection, loadPreferenceString and the intent path in
         * onCreateView set it. webviewTitle and webviewUrl hold the last finished page.
         */
        public String myTitle, webviewTitle, webviewUrl, brow_Url, brow_Title;
        public ImageView imageViewShop, imageViewNews, imageViewGame, imageViewDeals;
        public LinearLayout linearLayoutShop, linearLayoutNews, linearLayoutGame, linearLayoutDeals;
        public ArrayList<CallBackListner> callBackList;
        public List<GetNewsCountryLanguageModel.CountriesData.LanguagesData> languagesDataArrayList;
        public int counter = 0;
        /**
         * Scroll offset taken as the anchor while the download button is visible; -1 means no
         * anchor has been taken yet. onScrollChanged hides the button once the page moves more
         * than 500 px away from the anchor.
         */
        public int download_btn_pos = -1;
        /**
         * Target of a tap on the promo tile. getDynamicAdsImages overwrites both values on every
         * rotation step, so these starting values apply only until the first step runs.
         */
        public String adImageUrl = "https://www.google.com/", adImageTitle = "Google";
        public MainActivity mainActivity;
        public InputMethodManager imm;
        public SharedPreferences sharedPrefer;
        public SharedPreferences.Editor sharedPrefEditor;
        private AdBlock adBlock;
        private List<RequestCommonData> dealsOffersDataList;
        private HomeDealsAdapter homeDealsAdapter;
        /**
         * Weak handle on the host activity. The download task's onPostExecute starts the service
         * through it.
         */
        private WeakReference<Context> weakReference;
        /**
         * Set in update from adBlock.isWhite for the current URL, but only while ad blocking is
         * on. When it is true, both shouldInterceptRequest overloads let every request through.
         */
        private boolean white;
        /**
         * Shared by every fragment instance and replaced by each onCreateView. All history,
         * bookmark and tab-record reads and writes go through this one instance.
         */
        @SuppressLint("StaticFieldLeak")
        public static RecordsDatabase recordsDatabase;
        public ArrayList<String> popularUrlList, tabTitle;
        private ArrayList<DynamicResults> dynamicSuggestionList;
        public ArrayList<String> suggestionList;
        public ArrayList<String> backForwardList;
        public ArrayList<DownloadDataModel> managerModels;
        public ArrayList<BookMarkModel> bookMarkLists;
        private ArrayList<HistoryModel> historyLists;
        public ArrayList<HomeMainGridResults> mainResult, shoppingResult;
        private ArrayList<HomeMainGridResults> homeMainGridResults, homeAdsResults;
        private ArrayList<MyListModel> listModels;
        private ArrayList<SearchResultModel> searchResultModels;
        /**
         * appImagePosition is the next index into homeAdsResults for the promo rotation, and
         * screenDensity is the dpi used to size Glide loads. search_position indexes both
         * StaticArrays.search_source_icon and StaticArrays.search_source_url. count limits the
         * about:blank tab replacement in onPageFinished to a single pass.
         */
        private int appImagePosition, screenDensity, tempTabPosition, search_position, count;
        private RequestQueue requestTopData;
        private Animation animation;
        /**
         * addUrlToDatabase inserts history only while toDb is false. isTextChange is true while
         * the user edits the browser search box, and onWebViewLoadFinished leaves the box open in
         * that case.
         */
        private boolean toDb, isTemporaryTab, isTextChange;
        /**
         * Key and URL of the last dynamic suggestion that getSearchSuggestion matched. Both
         * dynamic suggestion rows open this pair when tapped.
         */
        private String dTitle, dUrl;

        /**
         * Built once in setChromeClient and attached to mWebView on each onWebViewLoad.
         */
        private VideoEnabledWebChromeClient webChromeClient;
        /**
         * Pending file chooser callbacks. onActivityResult delivers the chooser's result to
         * whichever one is set and then clears it.
         */
        private ValueCallback<Uri> uploadMessage;
        private ValueCallback<Uri[]> mFilePathCallback;
        private MyWebViewClient myWebViewClient;

        private String intentString, appPackageName;
        /**
         * Starts as false. The first about:blank page to finish only sets it to true; each later
         * about:blank finish sends the tab back to its home panel.
         */
        public boolean toHide;
        public String defaultTitle, defaultUrl;
        /**
         * Parameters of the last download. d_Url also holds the latest video link that
         * onLoadResource found, and the floating download button uses it. It starts as an empty
         * string, not null, because onVideoFound calls equals on it and the button handler calls
         * isEmpty.
         */
        public String  d_Url = "";
        public String d_UserAgent, d_Con_Dis, d_MimeType;
        public long d_Cont_Length;
        /**
         * A long press on the page opens showOpenLongClickPopup for the pressed target. Returning
         * false leaves the long click unconsumed, so the WebView's own long-press handling still
         * runs.
         */
        View.OnLongClickListener webViewLongClickListener = new View.OnLongClickListener() {

            // Hit test of the latest long press. The link path reads it later from inside the
            // temporary client, so it is kept in a field rather than a local variable.
            WebView.HitTestResult result;
            String mUrl;

            @Override
            public boolean onLongClick(View view) {
                result = mWebView.getHitTestResult();
                Log.d(TAG+" result", "result.getType :" +result.getType());
                Log.d(TAG+" result", "result.getExtra :" +result.getExtra());
                // An image passes its source URL in getExtra. Without a URL there is nothing to
                // act on, and no popup appears.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE){
                    if (result.getExtra() != null) {
                            showOpenLongClickPopup(result,mUrl);
                    }
                } else if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    // For a link, a one-shot client is swapped in. It captures the URL the page
                    // would navigate to, puts myWebViewClient back, and shows the popup instead of
                    // loading. Its return value of true stops that navigation.
                    WebView v = (WebView) view;
                    v.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            mUrl = url;
                            view.setWebViewClient(myWebViewClient);
                            showOpenLongClickPopup(result,mUrl);
                            return true;
                        }

                    });
                    // A synthetic centre-key press and release activates the focused link, which
                    // fires the one-shot client above.
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    mUrl = null;
                } else {
                    if (result.getExtra() != null) {
                        String url = result.getExtra();
                        mUrl = url;
                        showOpenLongClickPopup(result,url);
                    }
                }
                return false;
            }
        };

        /**
         * Empty constructor for framework re-creation. A fragment built this way has no
         * mainActivity, intentString or default page, so onCreateView takes the activity from
         * requireActivity.
         */
        public BrowserFragment() {
        }

        /**
         * Opens intentString after the views are bound, provided it is non-empty and a connection
         * exists.
         */
        public BrowserFragment(String intentString, MainActivity mainActivity) {
            this.mainActivity = mainActivity;
            this.intentString = intentString;
        }

        /**
         * After view creation, loads defaultUrl with defaultTitle unless either is about:blank,
         * the URL is empty, or the title is null.
         */
        public BrowserFragment(String defaultTitle, String defaultUrl, MainActivity mainActivity) {
            this.mainActivity = mainActivity;
            this.defaultTitle = defaultTitle;
            this.defaultUrl = defaultUrl;
        }


        /**
         * Inflates and binds the whole tab, restores cached home data, starts the background
         * fetches, wires every listener, and then loads a default or intent URL if one was given.
         * It returns fragment_view, which later Snackbar calls use as their anchor.
         */
        @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled", "PackageManagerGetSignatures"})
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // A fragment built with the empty constructor gets its activity here. requireActivity
            // throws when the fragment is detached; it does not return null.
            if (mainActivity == null) mainActivity = (MainActivity) requireActivity();
            if (mainActivity != null) {
                fragment_view = inflater.inflate(R.layout.browserfragment, container, false);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.puch_in_top);
                appPackageName = requireActivity().getPackageName();
                requestTopData = Volley.newRequestQueue(getActivity());
                homeRootLayout = fragment_view.findViewById(R.id.homeRootLayout);
                search_via_icon_layout = fragment_view.findViewById(R.id.search_via_icon_layout);
                brow_search_via_icon_layout = fragment_view.findViewById(R.id.brow_search_via_icon_layout);
                browserRecentSearchLayout = fragment_view.findViewById(R.id.browserRecentSearchLayout);
                recentSearchLayout = fragment_view.findViewById(R.id.recentSearchLayout);
                brow_dynamicSearchLayout = fragment_view.findViewById(R.id.brow_dynamicSearchLayout);
                dynamicSearchLayout = fragment_view.findViewById(R.id.dynamicSearchLayout);
                instant_apps_layout = fragment_view.findViewById(R.id.instant_app_layout);
                dynamic_apps_layout = fragment_view.findViewById(R.id.dynamic_app_layout);
                searchListLayout = fragment_view.findViewById(R.id.searchListLayout);
                homeLLayout = fragment_view.findViewById(R.id.homeLLayout);
                homeFragLayout = fragment_view.findViewById(R.id.homeFragLayout);
                browserFragLayout = fragment_view.findViewById(R.id.browserFragLayot);
                rateus_LLayout = fragment_view.findViewById(R.id.rateus_LLayout);
                share_LLayout = fragment_view.findViewById(R.id.share_LLayout);
                frameLayout = fragment_view.findViewById(R.id.logoFramelayout);
                searchBarLayout = fragment_view.findViewById(R.id.searchBarLayout);
                searchbar = fragment_view.findViewById(R.id.searchbar);
                browserSuggetionLayout = fragment_view.findViewById(R.id.browserSuggetionLayout);
                netConnectionLayout = fragment_view.findViewById(R.id.netConnectoinLayout);
                searchTextLayout = fragment_view.findViewById(R.id.searchTextLayout);
                adsLayout = fragment_view.findViewById(R.id.adsLayout);
                homeDaynamicLayout1 = fragment_view.findViewById(R.id.homeDaynamicLayout1);
                homeDaynamicLayout2 = fragment_view.findViewById(R.id.homeDaynamicLayout2);
                homeDaynamicLayout3 = fragment_view.findViewById(R.id.homeDaynamicLayout3);
                homeDaynamicLayout4 = fragment_view.findViewById(R.id.homeDaynamicLayout4);
                homeDaynamicLayout5 = fragment_view.findViewById(R.id.homeDaynamicLayout5);
                shoppingLayout = fragment_view.findViewById(R.id.shoppingLayout);
                linearLayoutShop = fragment_view.findViewById(R.id.shopLayout);
                linearLayoutNews = fragment_view.findViewById(R.id.newsLayout);
                linearLayoutGame = fragment_view.findViewById(R.id.gameLayout);
                linearLayoutDeals = fragment_view.findViewById(R.id.dealsLayout);
                imageViewShop = fragment_view.findViewById(R.id.shoppingImage);
                imageViewNews = fragment_view.findViewById(R.id.homeNewsImage);
                imageViewGame = fragment_view.findViewById(R.id.homeGameImage);
                imageViewDeals = fragment_view.findViewById(R.id.homeDealsImage);
                LinearLayout homeVideoLayout = fragment_view.findViewById(R.id.homeVideoLayout);
                LinearLayout homeHistoryLayout = fragment_view.findViewById(R.id.homeHistoryLayout);
                LinearLayout homeFilesLayout = fragment_view.findViewById(R.id.homeFilesLayout);
                upperLayout = fragment_view.findViewById(R.id.upperFrameLayout);
                wvLayout = fragment_view.findViewById(R.id.wvLayout);
                videoLayout = fragment_view.findViewById(R.id.videoLayout);
                searchEditText = fragment_view.findViewById(R.id.serachEditText);
                activity_recycler_view = fragment_view.findViewById(R.id.activity_recycler_view);
                mFocusEditText = fragment_view.findViewById(R.id.mFocusEditText);
                searchViewText = fragment_view.findViewById(R.id.searchViewText);
                textSearchEditText = fragment_view.findViewById(R.id.textSearchEditText);
                clearTextImage = fragment_view.findViewById(R.id.clearTextImage);
                browser_search_icon = fragment_view.findViewById(R.id.browser_search_icon);
                browser_internet_icon = fragment_view.findViewById(R.id.browser_internet_icon);
                ImageView watsappShareImg = fragment_view.findViewById(R.id.watsappshareImg);
                ImageView facebookShareImg = fragment_view.findViewById(R.id.facebookshareImg);
                reloadImg = fragment_view.findViewById(R.id.reloadImg);
                ImageView qrScannerImg = fragment_view.findViewById(R.id.qrScannerHome);
                ImageView micImg = fragment_view.findViewById(R.id.miketospeech);
                downTextSearchImg = fragment_view.findViewById(R.id.downTextSearchImg);
                upTextSearchImg = fragment_view.findViewById(R.id.upTextSearchImg);
                searchLayoutCloseImg = fragment_view.findViewById(R.id.searchLayoutCloseImg);
                dynamicImg = fragment_view.findViewById(R.id.dynamicImg);
                download_img_btn = fragment_view.findViewById(R.id.download_img_btn);
                homeImg1 = fragment_view.findViewById(R.id.homeImg1);
                homeImg2 = fragment_view.findViewById(R.id.homeImg2);
                homeImg3 = fragment_view.findViewById(R.id.homeImg3);
                homeImg4 = fragment_view.findViewById(R.id.homeImg4);
                homeImg5 = fragment_view.findViewById(R.id.homeImg5);
                ImageView googleSearchImg = fragment_view.findViewById(R.id.google_search);
                ImageView yahooSearchImg = fragment_view.findViewById(R.id.yahoo_search);
                ImageView bingSearchImg = fragment_view.findViewById(R.id.bing_search);
                ImageView wikipediaSearchImg = fragment_view.findViewById(R.id.wikipedia_search);
                ImageView youtubeSearchImg = fragment_view.findViewById(R.id.youtube_search);
                ImageView torrentSearchImg = fragment_view.findViewById(R.id.torrent_search);
                ImageView amazonSearchImg = fragment_view.findViewById(R.id.amazon_search);
                ImageView flipkartSearchImg = fragment_view.findViewById(R.id.flipkart_search);
                ImageView ebaySearchImg = fragment_view.findViewById(R.id.ebay_search);
                ImageView playstoreSearchImg = fragment_view.findViewById(R.id.playstore_search);

                ImageView browGoogleSearchImg = fragment_view.findViewById(R.id.brow_google_search);
                ImageView browYahooSearchImg = fragment_view.findViewById(R.id.brow_yahoo_search);
                ImageView browBingSearchImg = fragment_view.findViewById(R.id.brow_bing_search);
                ImageView browWikipediaSearchImg = fragment_view.findViewById(R.id.brow_wikipedia_search);
                ImageView browYoutubeSearchImg = fragment_view.findViewById(R.id.brow_youtube_search);
                ImageView browTorrentSearchImg = fragment_view.findViewById(R.id.brow_torrent_search);
                ImageView browAmazonSearchImg = fragment_view.findViewById(R.id.brow_amazon_search);
                ImageView browFlipkartSearchImg = fragment_view.findViewById(R.id.brow_flipkart_search);
                ImageView browEbaySearchImg = fragment_view.findViewById(R.id.brow_ebay_search);
                ImageView browPlaystoreSearchImg = fragment_view.findViewById(R.id.brow_playstore_search);

                showLayoutImg = fragment_view.findViewById(R.id.showLayoutImg);
                cardView = fragment_view.findViewById(R.id.cardView);
                suggestionListView = fragment_view.findViewById(R.id.suggetionList);
                browserSuggestionsList = fragment_view.findViewById(R.id.browserSuggetionList);
                progressBar = fragment_view.findViewById(R.id.progressBar);
                TextView textHideView = fragment_view.findViewById(R.id.textHide);
                recentSearchText = fragment_view.findViewById(R.id.recentSearchText);
                browserRecentSearchText = fragment_view.findViewById(R.id.browserRecentSearchText);
                brow_dynamicSearchText = fragment_view.findViewById(R.id.brow_dynamicSearchText);
                rate_us_txt = fragment_view.findViewById(R.id.rate_us_txt);
                hideRateLayout = fragment_view.findViewById(R.id.hideRateLayout);
                titleTextView = fragment_view.findViewById(R.id.titleTextView);
                dynamicSearchText = fragment_view.findViewById(R.id.dynamicSearchText);
                cancelSuggetionListBtn = fragment_view.findViewById(R.id.cancelSuggetionListBtn);
                dynamicText = fragment_view.findViewById(R.id.dynamicText);
                runningText = fragment_view.findViewById(R.id.runningText);
                homeText1 = fragment_view.findViewById(R.id.homeText1);
                homeText2 = fragment_view.findViewById(R.id.homeText2);
                homeText3 = fragment_view.findViewById(R.id.homeText3);
                homeText4 = fragment_view.findViewById(R.id.homeText4);
                homeText5 = fragment_view.findViewById(R.id.homeText5);
                app_bar_layout = fragment_view.findViewById(R.id.app_bar_layout);

                browserPopUpImg = fragment_view.findViewById(R.id.browserPopUpImg);
                home_search_icon = fragment_view.findViewById(R.id.home_search_icon);

                dealsOffersDataList = new ArrayList<>();
                callBackList = new ArrayList<>();
                languagesDataArrayList = new ArrayList<>();
                dynamicSuggestionList = new ArrayList<>();

                bookMarkLists = new ArrayList<>();
                historyLists = new ArrayList<>();
                managerModels = new ArrayList<>();
                suggestionList = new ArrayList<>();
                backForwardList = new ArrayList<>();
                mainResult = new ArrayList<>();
                shoppingResult = new ArrayList<>();

                // Seeded with the built-in list. A few steps below, the cached list replaces it
                // when the cache can be read.
                popularUrlList = new ArrayList<>(Arrays.asList(StaticArrays.popular_url));
                tabTitle = new ArrayList<>();
                listModels = new ArrayList<>();
                adBlock = new AdBlock(mainActivity);

                // Both handles open the same private preference file through two contexts. pref is
                // used only by checkNewsPreference; sharedPrefer and its editor serve everything
                // else.
                pref = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
                sharedPrefer = mainActivity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
                sharedPrefEditor = sharedPrefer.edit();

                // The scrolling headline comes from the activity. When the activity has none, the
                // strip is hidden.
                if (mainActivity.runningText != null) {
                    runningText.setText(mainActivity.runningText);
                } else {
                    runningText.setVisibility(View.GONE);
                }
                // TextView marquee scrolling runs only while the view is selected.
                runningText.setSelected(true);
                runningText.setOnClickListener(this);

                // webviewUrl is still null here, so getAllSettingWebView applies the common
                // settings and skips the user-agent choice.
                mWebView = fragment_view.findViewById(R.id.webView);
                getAllSettingWebView(mWebView, webviewUrl);
                checkNewsPreference();

                weakReference = new WeakReference<>(getActivity());

                // Restores the last chosen search engine. The default of 0 picks the first entry
                // of both StaticArrays.search_source_icon and search_source_url.
                search_position = sharedPrefer.getInt("searchViaIconPosition", 0);
                home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);

                // If reading the cache throws, the built-in seed list from above stays in use.
                try {
                    popularUrlList = Utility.readDataFromCache(mainActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A readable top-category cache fills the horizontal category strip. If the read
                // fails, the strip stays empty.
                try {
                    setTopCategoryNameInAdapter(Utility.readTopCategory(mainActivity));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // Dynamic suggestions are fetched only until one non-empty reply sets
                // isDynamicDataLoad. The cache is read right after the request starts, so on the
                // first run the list comes from whatever the cache holds until the reply replaces
                // dynamicSuggestionList.
                if (Utility.checkInternetConnection(requireActivity())) {
                    isDynamicDataLoad = sharedPrefer.getBoolean("isDynamicDataLoad", false);
                    if (!isDynamicDataLoad) getDynamicResults();
                    try {
                        dynamicSuggestionList = Utility.readDynamicSuggestionFromCache(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If the activity has not loaded the grid yet and the device is online, the cached
                // grid shows at once and the network grid and promo list replace it later.
                // Otherwise, including when the grid is already loaded, only the cache is shown
                // and isCacheRefresh is set.
                if (!mainActivity.isGridload && Utility.checkInternetConnection(mainActivity)) {

                    try {
                        getMainGridDataFromCache();
                    } catch (Exception e) {
                        Log.e(TAG + " Error====>", e.toString());
                    }
                    getCountryName();
                    try {
                        getAdsData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sharedPrefEditor.putBoolean("isCacheRefresh", true).apply();
                        getMainGridDataFromCache();
                    } catch (Exception e) {
                        Log.e(TAG + " Error====>", e.toString());
                    }
                }

                // The keyboard manager and records database are used by the listeners and web
                // clients below, so both must exist before any search or page event.
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                recordsDatabase = new RecordsDatabase(getActivity());

                // In full-screen mode the bars start hidden, so the button that brings them back
                // is shown from the start.
                if (sharedPrefer.getBoolean("isFullScreen", false)) {
                    showLayoutImg.setVisibility(View.VISIBLE);
                }

                // isShareHide hides both the share and rate rows. Otherwise isRatedLayout shows
                // exactly one of them.
                isShareHide = sharedPrefer.getBoolean("isShareHide", false);
                isTopBannerHide = sharedPrefer.getBoolean("isTopBannerHide", false);
                if (isShareHide) {
                    share_LLayout.setVisibility(View.GONE);
                    rateus_LLayout.setVisibility(View.GONE);
                } else {
                    isRatedLayout();
                }
                if (mainActivity != null ) {
                    setBottomRowImage();
                }
                // Enter on the home box passes the same text as both title and URL; urlFilter
                // later decides whether it is an address or a search.
                mFocusEditText.setOnEditorActionListener((v, actionId, event) -> {

                    String tittle = Objects.requireNonNull(mFocusEditText.getText()).toString();
                    myTitle = tittle;
                    onFilterUrl(tittle, tittle);

                    return false;
                });

                // The browser box does the same, but clears isTextChange first so that the
                // finished page collapses the box back to its title.
                searchViewText.setOnEditorActionListener((v, actionId, event) -> {
                    isTextChange = false;
                    String title = searchViewText.getText().toString();
                    onFilterUrl(title, title);
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    return false;
                });

                // Getting search suggestion:

                searchViewText.setOnFocusChangeListener((v, hasFocus) -> {
                    // Giving focus to the browser box switches the bar into edit mode and lists
                    // history.
                    if (hasFocus) {
                        isTextChange = true;
                        getSuggestion();
                    }
                });

                // Finding & highlighting search text from web page

                textSearchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // findAllAsync highlights every match of the current text. The up and down
                        // buttons in onClick move between matches with findNext.
                        mWebView.findAllAsync(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Getting word suggestions from web based on using search view on browser top layout

                searchViewText.addTextChangedListener(new TextWatcher() {
                    // Before the first change, the engine picker (if it is open) or otherwise the
                    // page area is hidden, and the suggestion panel takes its place.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                            brow_search_via_icon_layout.setVisibility(View.GONE);
                        } else {
                            wvLayout.setVisibility(View.GONE);
                        }
                        browserSuggetionLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke starts its own suggestion request for the browser panel
                        // (fromPathId 1). An empty string returns early inside
                        // getSearchSuggestion.
                        getSearchSuggestion(s + "", 1);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the box hides the recent and dynamic suggestion rows, which
                        // would otherwise keep showing the last match.
                        if (searchViewText.getText().toString().isEmpty()) {
                            browserRecentSearchLayout.setVisibility(View.GONE);
                            brow_dynamicSearchLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Getting word suggestions from web based on using edit text on home layout

                mFocusEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        searchListLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The engine picker closes as soon as the text changes, so it does not
                        // cover the suggestions. The request then targets the home widgets
                        // (fromPathId 0).
                        if (search_via_icon_layout.getVisibility() == View.VISIBLE) {
                            search_via_icon_layout.setVisibility(View.GONE);
                        }
                        getSearchSuggestion(s + "", 0);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (Objects.requireNonNull(mFocusEditText.getText()).toString().isEmpty()) {
                            recentSearchLayout.setVisibility(View.GONE);
                            dynamicSearchLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Gaining focus turns the home panel into a full-width search screen: the logo,
                // upper frame and shortcuts hide, the card margins drop to zero, and history fills
                // suggestionListView. Losing focus restores all of it, with side margins of 15 px.
                mFocusEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    isNewsDisplay = sharedPrefer.getBoolean("isNewsDisplay", false);
                    if (hasFocus) {
                        home_search_icon.setVisibility(View.VISIBLE);
                        searchListLayout.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        upperLayout.setVisibility(View.GONE);

                        homeLLayout.setVisibility(View.GONE);

                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);

                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        p.setMargins(0, 0, 0, 0);
                        cardView.requestLayout();

                        // 0 selects the home list; getSuggestion passes 1 for the browser list.
                        getHistoryData(0);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        upperLayout.setVisibility(View.VISIBLE);
                        homeLLayout.setVisibility(View.VISIBLE);
                        home_search_icon.setVisibility(View.GONE);
                        searchListLayout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        search_via_icon_layout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        p.setMargins(15, 0, 15, 0);
                        cardView.requestLayout();
                    }
                });

                // The download button is anchored to the first scroll offset seen while it is
                // visible. Example: a first call at scrollY 1200 sets the anchor to 1200. The
                // button stays until scrollY goes above 1700 or below 700; then it hides and the
                // anchor resets to -1.
                mWebView.setScrollViewCallbacks(new MyCustomWebviewScrollCallback() {
                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                        if (download_img_btn.getVisibility() == View.VISIBLE) {
                            if (download_btn_pos == -1) download_btn_pos = scrollY;
                            if (scrollY > (download_btn_pos + 500) || scrollY < (download_btn_pos - 500)) {
                                download_img_btn.setVisibility(View.GONE);
                                download_btn_pos = -1;
                            }
                        }
                    }

                    @Override
                    public void onDownMotionEvent() {

                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                        // Lifting a finger on the page closes the activity's dimmed bottom menu
                        // and its tab list, if either is open.
                        if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.hideBottomMenuBar();
                        }
                        if (mainActivity.dimTabListBackground.getVisibility() == View.VISIBLE) {
                            mainActivity.dimTabListBackground.setVisibility(View.GONE);
                        }
                        // With full screen on, both scroll states keep the bars hidden and remove
                        // the bottom margin. With full screen off, ScrollState.UP hides the search
                        // bar and ScrollState.DOWN shows it again.
                        if (scrollState == ScrollState.UP) {

                            if (sharedPrefer.getBoolean("isFullScreen", false)) {
                                showLayoutImg.setVisibility(View.VISIBLE);
                                mainActivity.lowerLayout.setVisibility(View.GONE);
                                searchBarLayout.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    browserFragLayout.setLayoutParams(layoutParams);
                                }
                            } else {
                                searchBarLayout.setVisibility(View.GONE);
                            }

                        } else if (scrollState == ScrollState.DOWN) {

                            if (sharedPrefer.getBoolean("isFullScreen", false)) {
                                showLayoutImg.setVisibility(View.VISIBLE);
                                mainActivity.lowerLayout.setVisibility(View.GONE);
                                searchBarLayout.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    browserFragLayout.setLayoutParams(layoutParams);
                                }
                            } else {
                                searchBarLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                // Every download the page starts goes to the confirmation dialog first. Nothing is
                // fetched until the user presses its positive button.
                mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
                    dialogForDownloading(url, userAgent, contentDisposition, mimeType, contentLength);
                    Log.e(TAG + " url==>", url);
                    Log.e(TAG + " userAgent==>", userAgent);
                    Log.e(TAG + " contentDisposition==>", contentDisposition);
                    Log.e(TAG + " mimeType==>", mimeType);
                    Log.e(TAG + " contentLength==>", String.valueOf(contentLength));
                });

                mWebView.setOnLongClickListener(webViewLongClickListener);
                // Any touch on the page closes an open popup menu. Returning false passes the
                // touch on to the WebView.
                mWebView.setOnTouchListener((v, event) -> {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    return false;
                });

                // Item clicks on the browser list read from history when isHistoryShow is false
                // and from network suggestions when it is true. position indexes that list, so the
                // adapter must have been built from the same list.
                browserSuggestionsList.setOnItemClickListener((parent, itemView, position, id) -> {
                    titleTextView.setText("");
                    if (!isHistoryShow) {
                        if (historyLists.size() > 0) {
                            isTextChange = false;
                            onFilterUrl(historyLists.get(position).getTitle(), historyLists.get(position).getUrl());
                            searchViewText.clearFocus();
                        }
                    } else {
                        if (suggestionList != null && suggestionList.size() > 0) {
                            isTextChange = false;
                            searchViewText.setText(suggestionList.get(position));
                            String title = suggestionList.get(position);
                            searchViewText.clearFocus();
                            onFilterUrl(title, title);

                        }
                    }
                    browserSuggestionsList.setVisibility(View.GONE);
                });

                // The home list follows the same rule, but a chosen suggestion is also written
                // into the home box before it loads.
                suggestionListView.setOnItemClickListener((parent, itemView, position, id) -> {
                    titleTextView.setText("");
                    if (!isHistoryShow) {
                        if (historyLists.size() > 0) {
                            isTextChange = false;
                            onFilterUrl(historyLists.get(position).getTitle(), historyLists.get(position).getUrl());
                            searchViewText.clearFocus();
                        }
                    } else {
                        if (suggestionList != null && suggestionList.size() > 0) {
                            mFocusEditText.setText(suggestionList.get(position));
                            String title = suggestionList.get(position);
                            onFilterUrl(title, title);

                            searchViewText.clearFocus();
                        }
                    }
                    suggestionListView.setVisibility(View.GONE);
                });

                // Each of these views routes its clicks to onClick, which dispatches on the view
                // id.
                browser_internet_icon.setOnClickListener(this);
                browser_search_icon.setOnClickListener(this);
                home_search_icon.setOnClickListener(this);
                upTextSearchImg.setOnClickListener(this);
                downTextSearchImg.setOnClickListener(this);
                searchLayoutCloseImg.setOnClickListener(this);
                clearTextImage.setOnClickListener(this);
                rate_us_txt.setOnClickListener(this);
                hideRateLayout.setOnClickListener(this);
                titleTextView.setOnClickListener(this);
                browserPopUpImg.setOnClickListener(this);
                brow_dynamicSearchText.setOnClickListener(this);
                dynamicSearchText.setOnClickListener(this);
                cancelSuggetionListBtn.setOnClickListener(this);
                recentSearchText.setOnClickListener(this);
                browserRecentSearchText.setOnClickListener(this);
                textHideView.setOnClickListener(this);
                facebookShareImg.setOnClickListener(this);
                watsappShareImg.setOnClickListener(this);
                qrScannerImg.setOnClickListener(this);
                micImg.setOnClickListener(this);
                reloadImg.setOnClickListener(this);
                adsLayout.setOnClickListener(this);
                download_img_btn.setOnClickListener(this);
                homeDaynamicLayout1.setOnClickListener(this);
                homeDaynamicLayout2.setOnClickListener(this);
                homeDaynamicLayout3.setOnClickListener(this);
                homeDaynamicLayout4.setOnClickListener(this);
                homeDaynamicLayout5.setOnClickListener(this);
                shoppingLayout.setOnClickListener(this);
                linearLayoutShop.setOnClickListener(this);
                linearLayoutNews.setOnClickListener(this);
                linearLayoutGame.setOnClickListener(this);
                linearLayoutDeals.setOnClickListener(this);
                imageViewShop.setOnClickListener(this);
                imageViewNews.setOnClickListener(this);
                imageViewGame.setOnClickListener(this);
                imageViewDeals.setOnClickListener(this);
                homeVideoLayout.setOnClickListener(this);
                homeHistoryLayout.setOnClickListener(this);
                homeFilesLayout.setOnClickListener(this);
                showLayoutImg.setOnClickListener(this);

                googleSearchImg.setOnClickListener(this);
                yahooSearchImg.setOnClickListener(this);
                bingSearchImg.setOnClickListener(this);
                wikipediaSearchImg.setOnClickListener(this);
                youtubeSearchImg.setOnClickListener(this);
                torrentSearchImg.setOnClickListener(this);
                amazonSearchImg.setOnClickListener(this);
                flipkartSearchImg.setOnClickListener(this);
                ebaySearchImg.setOnClickListener(this);
                playstoreSearchImg.setOnClickListener(this);

                browGoogleSearchImg.setOnClickListener(this);
                browYahooSearchImg.setOnClickListener(this);
                browBingSearchImg.setOnClickListener(this);
                browWikipediaSearchImg.setOnClickListener(this);
                browYoutubeSearchImg.setOnClickListener(this);
                browTorrentSearchImg.setOnClickListener(this);
                browAmazonSearchImg.setOnClickListener(this);
                browFlipkartSearchImg.setOnClickListener(this);
                browEbaySearchImg.setOnClickListener(this);
                browPlaystoreSearchImg.setOnClickListener(this);
            }
            // The web client is created only after the views are bound, because its callbacks use
            // them. setChromeClient likewise needs browserFragLayout, the progress bar and
            // mWebView to exist.
            if (mainActivity != null) {

                myWebViewClient = new MyWebViewClient();
                setChromeClient();
                if (defaultUrl != null && !defaultUrl.equals("about:blank") && !defaultUrl.equals("")) {
                    if (defaultTitle != null && !defaultTitle.equals("about:blank")) {
                        onWebViewLoad(defaultTitle, defaultUrl);
                    }
                }
                if (intentString != null && !intentString.equals("")) {
                    if (Utility.checkInternetConnection(mainActivity)) {
                        // From the home panel, onWebViewLoad switches panels and sets up cookies
                        // and clients. If the page panel is already showing, the URL loads
                        // directly and the panels are swapped by hand.
                        if (homeFragLayout.getVisibility() == View.VISIBLE) {
                            onWebViewLoad("4G indian browser", intentString);
                        } else {
                            brow_Title = "4G indian browser";
                            brow_Url = intentString;
                            checkAndLoadUrl(intentString, mWebView);
                            homeFragLayout.setVisibility(View.GONE);
                            browserFragLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The pager shares dealsOffersDataList with its adapter, so entries added later appear
            // after notifyDataSetChanged. It slides every 3500 ms and wraps around at the end.
            AutoScrollViewPager view_pager_deals_and_offers = fragment_view.findViewById(R.id.dealsAndOffersView);
            homeDealsAdapter = new HomeDealsAdapter(getActivity(), this, dealsOffersDataList);
            view_pager_deals_and_offers.setAdapter(homeDealsAdapter);
            view_pager_deals_and_offers.startAutoScroll(1000);
            view_pager_deals_and_offers.setSlideInterval(3500);
            view_pager_deals_and_offers.setCycle(true);

            // With no cached deals JSON, the list is fetched and filled from the reply. With a
            // cache, the cached deals show now and the cache is refreshed in the background, so
            // new deals appear on the next view creation.
            String dJsonStr = sharedPrefer.getString("DEALS_DATA_JSON_VALUE", "");
            if (dJsonStr.equals("")) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    makeDealsOffersReq();
                }
            } else {
                if (Utils.isNetworkAvailable(getActivity())) {
                    updateDealsRecords();
                }
                offlineDealsData();
            }
            return fragment_view;
        }



        /**
         * Turns forced dark rendering on in reader mode and off otherwise, and only where the
         * WebView supports FORCE_DARK. onCreateView normally sets sharedPrefer; the branch here
         * covers a call made before that.
         */
        private void setNightMode(WebSettings settings) {
            if(sharedPrefer == null) {
                sharedPrefer = mainActivity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (sharedPrefer.getBoolean("isReaderMode", false)) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                } else {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();

        }

        /**
         * Only the exact value "India" uses the general grid endpoint. An empty or missing country
         * name goes to the country-specific request with an empty name.
         */
        public void getCountryName() {
            String hom_country_name = sharedPrefer.getString("USER_COUNTRY_NAME", "");
            if (hom_country_name != null && hom_country_name.equals("India")) {
                getMainGridDynamicData();
            } else {
                getCountryViseMainData(hom_country_name);
            }
        }

        /**
         * Non-cancelable confirmation dialog. Only the positive button creates the app folder on
         * external storage, keeps the parameters in the d_ fields and calls startDownloading; the
         * negative button just closes the dialog.
         */
        @SuppressLint("WrongConstant")
        private void dialogForDownloading(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setCancelable(false);
            builder.setTitle(R.string.dialog_title_download);
            // The message shows the name URLUtil guesses. The saved name can differ, because
            // getFileName may refine it later.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            builder.setMessage(fileName);
            builder.setPositiveButton(R.string.dialog_button_positive, (dialog, which) -> {
                File file = new File(Environment.getExternalStorageDirectory() + File.separator+ "4GIndianBrowser");
                if(!file.exists()){
                    file.mkdir();
                }

                d_Url = url;
                d_UserAgent = userAgent;
                d_Con_Dis = contentDisposition;
                d_MimeType = mimeType;
                d_Cont_Length = contentLength;

                startDownloading(url, userAgent, contentDisposition, mimeType, contentLength);
            });

            builder.setNegativeButton(R.string.dialog_button_negative, null);

            AlertDialog dialog = builder.create();
            dialog.show();

        }

        /**
         * Builds a new adapter on each call, so a second call replaces the strip's contents
         * instead of adding to them.
         */
        public void setTopCategoryNameInAdapter(ArrayList<TopCategory> topCategoryNameArrayList) {
            TopCatAdapter adapter = new TopCatAdapter(getActivity(), topCategoryNameArrayList);
            activity_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            activity_recycler_view.setAdapter(adapter);
        }

        // Downloading code -----------------------------------------------------------------------------------------

        public void startDownloading(String url, String userAgent, String contentDispo, String mimetype, Long contentLegth) {
            // On API 23 and later the download needs storage permission. Without it, the activity
            // requests permission and this call ends with nothing queued. On older releases
            // storage is granted at install, so the service is called directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mainActivity.isReadWriteStorageAllowed()) {
                    callDownloadServices(url, userAgent, contentDispo, mimetype, contentLegth);
                } else {
                    mainActivity.requestPermission(true, false);
                }
            } else {
                callDownloadServices(url, userAgent, contentDispo, mimetype, contentLegth);
            }
        }

        @SuppressLint("StaticFieldLeak")
        private void callDownloadServices(String url, String userAgent, String contentDispo, String mimetype, Long contentLegth) {

            // The service is started bare first. The download itself follows as a second intent,
            // with the download action, once the file name is known.
            Intent intent = new Intent(getActivity(), DownloadNotificationService.class);
            if (isMyServiceRunning()) {
                Log.e(TAG + " service  ", "running");
            } else {
                Log.e(TAG + " service ", "not running");
                mainActivity.startService(intent);
            }

            // getFileName may ask the server for the name, so it runs off the UI thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    return getFileName(url, contentDispo, mimetype);
                }

                @Override
                protected void onPostExecute(String fileName) {
                    // The snackbar with its Open action appears before the job is handed to the
                    // service.
                    showSnackBar(fileName);

                    Intent download_intent = new Intent(weakReference.get(), DownloadNotificationService.class);
                    download_intent.setAction("download information");
                    download_intent.putExtra("download url", url);
                    download_intent.putExtra("download filename", fileName);
                    download_intent.putExtra("download userAgent", userAgent);
                    download_intent.putExtra("download contentDispo", contentDispo);
                    download_intent.putExtra("download mimetype", mimetype);
                    download_intent.putExtra("download contentLength", contentLegth);
                    weakReference.get().startService(download_intent);
                }
            }.execute();
        }

        /**
         * Runs on the AsyncTask's background thread, because a .bin guess triggers a blocking
         * request. It starts from URLUtil.guessFileName and forces the extension seen in the URL.
         * Only if the result still ends in .bin does it ask the server for a better name. Any
         * failure keeps the local guess.
         */
        @SuppressLint("DefaultLocale")
        public String getFileName(String url, String Content_Disposition, String mimetype) {

            String fileName = URLUtil.guessFileName(url, Content_Disposition, mimetype);

            // getFileExtensionFromUrl returns an empty string when the URL has no usable
            // extension, and the length check below skips that case.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);

            if (extension != null) {
                // Example: a guessed "clip" with URL extension "mp4" becomes "clip.mp4". A guessed
                // "clip.mp4.bin" contains ".mp4", so it is cut to "clip" and then becomes
                // "clip.mp4".
                if (!fileName.endsWith("." + extension)) {
                    if (extension.length() > 0) {
                        if (fileName.contains("." + extension)) {
                            String[] type = fileName.split("." + extension);
                            fileName = type[0];
                        }
                        fileName = fileName + "." + extension;
                    }
                }
            }

            // .bin is the guess when no type is known, so only then is a GET sent to read the real
            // headers. A 10 s read timeout and a 15 s connect timeout bound the wait.
            if (fileName != null && fileName.endsWith(".bin")) {
                HttpURLConnection urlConnection = null;
                try {

                    URL Url = new URL(url);

                    // Only the response code and headers are read; the body is never consumed.
                    urlConnection = (HttpURLConnection) Url.openConnection();
                    urlConnection.setReadTimeout(10000 /* milliseconds */);
                    urlConnection.setConnectTimeout(15000 /* milliseconds */);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.connect();

                    int response = urlConnection.getResponseCode();
                    Log.e("response code  ", String.valueOf(response));

                    // Any code other than 200 jumps to the IOException handler and keeps the .bin
                    // name.
                    if (response != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Got response code " + response);
                    }

                    String file_name = fileName;

                    // Content-Disposition 'attachment; filename="a.mp4"' gives a.mp4, the text
                    // between the first and last quote. 'attachment; filename=a.mp4; x=1' also
                    // gives a.mp4: the text after the '=' that follows "filename", cut at ';'.
                    // Without that header, Content-Type "video/mp4" turns file.bin into file, then
                    // a random int (possibly negative), then .mp4, for example file-8120.mp4.
                    String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
                    String contentType = urlConnection.getHeaderField("Content-Type");

                    // A quoted name is taken between the quotes, an unquoted one after the '='.
                    if (contentDisposition != null && contentDisposition.contains("filename")) {
                        file_name = contentDisposition.contains("\"")
                                ? contentDisposition.substring(contentDisposition.indexOf("\"") + 1, contentDisposition.lastIndexOf("\""))
                                : contentDisposition.substring(contentDisposition.indexOf("=", contentDisposition.indexOf("filename")) + 1).split(";")[0].trim();
                    } else if (contentType != null) {
                        String type = contentType.substring(contentType.lastIndexOf("/") + 1);
                        file_name = fileName.substring(0, fileName.lastIndexOf("."));
                        Random rand = new Random();
                        file_name = file_name + rand.nextInt() + "." + type;
                    }

                    fileName = file_name;

                } catch (MalformedURLException e) {
                    Log.e("MalformedURLException ", e.getMessage());
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    Log.e("ProtocolException ", e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("IOException ", e.getMessage());
                    e.printStackTrace();
                } finally {
                    // The connection is closed in every outcome, including the early IOException
                    // for a code other than 200.
                    if (urlConnection != null) urlConnection.disconnect();
                }
            }
            return fileName;
        }

        /**
         * Scans the running-service list for DownloadNotificationService by class name and returns
         * true on the first match.
         */
        private boolean isMyServiceRunning() {
            ActivityManager manager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (DownloadNotificationService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Single dispatcher for every view registered in onCreateView. Ids not listed here fall
         * through and do nothing.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Opens the store listing through a market URI, then records isRated so that
                // isRatedLayout swaps the rate row for the share row.
                case R.id.rate_us_txt:

                    Intent ratingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=indian.browser.indianbrowser"));
                    startActivity(ratingIntent);
                    Toast.makeText(getActivity(), "Scroll Down, Rate us 5 Star.", Toast.LENGTH_LONG).show();
                    sharedPrefEditor.putBoolean("isRated", true).apply();
                    isRatedLayout();
                    break;

                // Loads the recent entry as both title and URL. The same text is reused for
                // popularUrlList below.
                case R.id.recentSearchText:
                    isTextChange = false;
                    titleTextView.setText("");
                    String urlOne = recentSearchText.getText().toString();
                    onFilterUrl(urlOne, urlOne);
                    searchViewText.clearFocus();

                    // In incognito the tap still loads the entry but does not add it to
                    // popularUrlList. Otherwise the list grows by one per tap, even when the entry
                    // is already in it; the list is saved in both cases.
                    if (!sharedPrefer.getBoolean("isIncognito", false)) {
                        popularUrlList.add(urlOne);
                    }
                    try {
                        Utility.saveDataInCache(mainActivity, popularUrlList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.browserRecentSearchText:
                    isTextChange = false;
                    titleTextView.setText("");
                    String urlBrowsrtSearch = browserRecentSearchText.getText().toString();
                    onFilterUrl(urlBrowsrtSearch, urlBrowsrtSearch);
                    searchViewText.clearFocus();
                    if (!sharedPrefer.getBoolean("isIncognito", false)) {
                        popularUrlList.add(urlBrowsrtSearch);
                    }
                    try {
                        Utility.saveDataInCache(mainActivity, popularUrlList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Both dynamic rows open the dTitle/dUrl pair stored by the last
                // getSearchSuggestion reply that matched.
                case R.id.dynamicSearchText:
                case R.id.brow_dynamicSearchText:
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                    break;

                // The field holds only one popup, so any open popup is dismissed before
                // showBrowserPopup replaces it.
                case R.id.browserPopUpImg:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    showBrowserPopup();
                    break;

                // Speech recognition requires a connection. On API 23+ the audio permission is
                // checked first; if it is missing it is requested, and onRequestPermissionsResult
                // starts the recognizer afterwards.
                case R.id.miketospeech:
                    if (Utility.checkInternetConnection(mainActivity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (isAudioPermission()) {
                                askSpeechInput();
                            } else {
                                requestAudioPermission();
                            }
                        } else {
                            askSpeechInput();
                        }
                    } else {
                        Toast.makeText(getActivity(), "please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // The choice is persisted, so onCreateView keeps the share row hidden in later
                // sessions too.
                case R.id.textHide:
                    sharedPrefEditor.putBoolean("isShareHide", true).apply();
                    share_LLayout.setVisibility(View.GONE);
                    break;

                // The share text is the store link for appPackageName followed by two string
                // resources. If the target app is missing, an install prompt appears instead; the
                // toast shows in both cases.
                case R.id.watsappshareImg:
                    if (Utility.appInstalledOrNot(mainActivity, "com.whatsapp")) {
                        String strB = "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n" +requireActivity().getResources().getString(R.string.string_install_share) + "\n\n" +requireActivity().getResources().getString(R.string.string_with_share);
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, strB);
                        startActivity(whatsappIntent);
                    } else {
                        Utility.installWhatsAppAlertDialog(getActivity());
                    }
                    Toast.makeText(getActivity(), "Please share in all groups.", Toast.LENGTH_LONG).show();
                    break;

                // The same share, aimed at another fixed package. If that package is missing, its
                // store page opens instead, and a missing store app is caught.
                case R.id.facebookshareImg:
                    if (Utility.appInstalledOrNot(mainActivity, "com.facebook.katana")) {
                        String descNewStr = requireActivity().getResources().getString(R.string.string_install_share)
                               + "\n\n" + requireActivity().getResources().getString(R.string.string_with_share)
                                +"\n\nhttps://play.google.com/store/apps/details?id="+appPackageName;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.setPackage("com.facebook.katana");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download 4G Indian Browser");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, descNewStr);

                        try {
                            startActivity(sharingIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }

                        Toast.makeText(getActivity(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.qrScannerHome:
                    startActivity(new Intent(getActivity(), QRScannerActivity.class));
                    break;

                // Leaves browser edit mode. The box, the clear icon and the engine icon hide; the
                // title, reload button and page area return; the box text goes back to the current
                // page URL.
                case R.id.cancelSuggetionListBtn:
                    cancelSuggetionListBtn.setVisibility(View.GONE);
                    searchViewText.setVisibility(View.GONE);
                    clearTextImage.setVisibility(View.GONE);
                    browser_search_icon.setVisibility(View.GONE);
                    browserSuggetionLayout.setVisibility(View.GONE);
                    // webviewUrl is the last finished page, and it is null before any page has
                    // finished.
                    searchViewText.setText(webviewUrl);
                    browser_internet_icon.setVisibility(View.VISIBLE);
                    browserPopUpImg.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    break;

                // Tapping the title enters edit mode and lists history.
                case R.id.titleTextView:
                    getSuggestion();
                    break;

                case R.id.reloadImg:
                    mWebView.reload();
                    break;

                // Both buttons need text in the find box. findNext(false) moves to the previous
                // match and findNext(true) to the next one.
                case R.id.upTextSearchImg:
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (mWebView != null) {
                            mWebView.findNext(false);
                        }
                    }
                    break;

                case R.id.downTextSearchImg:
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (mWebView != null) {
                            mWebView.findNext(true);
                        }
                    }
                    break;

                // Builds the page menu, with the ad-block switch preset from the isAdsBlocked
                // preference.
                case R.id.browser_internet_icon:

                    LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (layoutInflater != null) {
                        View customView = layoutInflater.inflate(R.layout.popup_menu, null);
                        Switch ad_block_switch = customView.findViewById(R.id.ad_block_switch);
                        TextView report_ads_popup = customView.findViewById(R.id.report_ads_popup);
                        popupWindow = new PopupWindow();
                        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(customView);
                        popupWindow.showAtLocation(customView, Gravity.TOP | Gravity.LEFT, 0, 0);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable(requireContext().getResources()));
                        popupWindow.setOutsideTouchable(true);

                        boolean isAdsBlocked = sharedPrefer.getBoolean("isAdsBlocked", false);
                        if (isAdsBlocked) {
                            ad_block_switch.setChecked(true);
                        }

                        ad_block_switch.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                            // If the premieumFeature count is below 1, the activity's premium
                            // layout opens instead of the toggle. In both cases the popup then
                            // closes.
                            if (sharedPrefer.getInt("premieumFeature", 0) < 1) {
                                mainActivity.premieum_feature_layout.setVisibility(View.VISIBLE);
                                mainActivity.hideBottomMenuBar();
                            } else {
                                mainActivity.onAdsBlockClicked();
                            }
                            popupWindow.dismiss();
                        });

                        report_ads_popup.setOnClickListener(v -> {
                            callReportAds();
                            popupWindow.dismiss();
                        });
                        popupWindow.showAsDropDown(browserPopUpImg);
                    }
                    break;

                // Toggles between the engine picker and the page area. The suggestion panel hides
                // in both directions.
                case R.id.browser_search_icon:
                    if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        wvLayout.setVisibility(View.VISIBLE);
                        browserSuggetionLayout.setVisibility(View.GONE);
                        brow_search_via_icon_layout.setVisibility(View.GONE);
                    } else {
                        wvLayout.setVisibility(View.GONE);
                        browserSuggetionLayout.setVisibility(View.GONE);
                        brow_search_via_icon_layout.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.clearTextImage:
                    searchViewText.setText("");
                    isHistoryShow = false;
                    break;

                // Each engine has a fixed index from 0 to 9 into StaticArrays.search_source_icon
                // and search_source_url. The home ids and the brow_ ids share that index and
                // differ only in the second argument, true for home and false for the browser.
                case R.id.google_search:
                    setSearchViaPreference(0, true);
                    break;

                case R.id.brow_google_search:
                    setSearchViaPreference(0, false);
                    break;

                case R.id.yahoo_search:
                    setSearchViaPreference(1, true);
                    break;

                case R.id.bing_search:
                    setSearchViaPreference(2, true);
                    break;

                case R.id.brow_bing_search:
                    setSearchViaPreference(2, false);
                    break;

                case R.id.wikipedia_search:
                    setSearchViaPreference(3, true);
                    break;

                case R.id.brow_wikipedia_search:
                    setSearchViaPreference(3, false);
                    break;

                case R.id.youtube_search:
                    setSearchViaPreference(4, true);
                    break;

                case R.id.brow_youtube_search:
                    setSearchViaPreference(4, false);
                    break;

                case R.id.brow_yahoo_search:
                    setSearchViaPreference(1, false);
                    break;

                case R.id.torrent_search:
                    setSearchViaPreference(5, true);
                    break;

                case R.id.brow_torrent_search:
                    setSearchViaPreference(5, false);
                    break;

                case R.id.amazon_search:
                    setSearchViaPreference(6, true);
                    break;

                case R.id.brow_amazon_search:
                    setSearchViaPreference(6, false);
                    break;

                case R.id.flipkart_search:
                    setSearchViaPreference(7, true);
                    break;

                case R.id.brow_flipkart_search:
                    setSearchViaPreference(7, false);
                    break;

                case R.id.ebay_search:
                    setSearchViaPreference(8, true);
                    break;

                case R.id.brow_ebay_search:
                    setSearchViaPreference(8, false);
                    break;

                case R.id.playstore_search:
                    setSearchViaPreference(9, true);
                    break;

                case R.id.brow_playstore_search:
                    setSearchViaPreference(9, false);
                    break;

                // Toggles the home engine picker. Opening it hides the logo, the shortcuts and all
                // suggestion rows.
                case R.id.home_search_icon:
                    if (search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        search_via_icon_layout.setVisibility(View.GONE);
                        searchListLayout.setVisibility(View.VISIBLE);
                    } else {
                        frameLayout.setVisibility(View.GONE);
                        upperLayout.setVisibility(View.GONE);

                        homeLLayout.setVisibility(View.GONE);

                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        searchListLayout.setVisibility(View.GONE);
                        home_search_icon.setVisibility(View.VISIBLE);
                        search_via_icon_layout.setVisibility(View.VISIBLE);
                    }
                    break;

                // Leaves full screen for now: both bars return, and the browser area gets a bottom
                // margin equal to the lower bar's height so the page is not covered.
                case R.id.showLayoutImg:
                    searchBarLayout.setVisibility(View.VISIBLE);
                    mainActivity.lowerLayout.setVisibility(View.VISIBLE);
                    showLayoutImg.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layoutParams.setMargins(0, 0, 0, mainActivity.lowerLayout.getHeight());
                        browserFragLayout.setLayoutParams(layoutParams);
                    }
                    break;

                case R.id.dealsLayout:
                case R.id.homeDealsImage:
                    Intent mIntent = new Intent(getActivity(), DealsOfDayActivity.class);
                    mIntent.putExtra("CALL_POS", 2);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right_new, R.anim.slide_out_left_new);
                    break;

                case R.id.shopLayout:
                case R.id.shoppingImage:
                    startActivity(new Intent(getActivity(), InstantAppActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right_new, R.anim.slide_out_left_new);
                    break;

                case R.id.newsLayout:
                case R.id.homeNewsImage:
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right_new, R.anim.slide_out_left_new);
                    break;

                case R.id.gameLayout:
                case R.id.homeGameImage:
                    startActivity(new Intent(getActivity(), OnlineGameActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right_new, R.anim.slide_out_left_new);
                    break;

                case R.id.homeVideoLayout:
                    mainActivity.onMyVideosClicked();
                    break;

                case R.id.homeHistoryLayout:
                    startActivity(new Intent(getActivity(), HistoryActivity.class));
                    break;

                case R.id.homeFilesLayout:
                    Intent downloadInfoActivity = new Intent(getActivity(), DownloadInfo.class);
                    downloadInfoActivity.putExtra("COME_FROM", false);
                    startActivity(downloadInfoActivity);
                    break;

                case R.id.searchLayoutCloseImg:
                    textSearchEditText.setText("");
                    searchbar.setVisibility(View.VISIBLE);
                    searchTextLayout.setVisibility(View.GONE);
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    break;

                // Downloads d_Url, the last video link found. DownloadAsynk falls back to mp4 when
                // the URL shows no extension. An empty or malformed URL does nothing.
                case R.id.download_img_btn:
                    if (d_Url != null && !d_Url.isEmpty()) {
                        try {
                            URL dUrl = new URL(d_Url);
                            new DownloadAsynk(dUrl, "typeVideo").execute();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                // Tiles 1 to 4 open mainResult entries 0 to 3, and each does nothing until the
                // grid holds that many entries. Tile 5 always opens My Sites.
                case R.id.homeDaynamicLayout1:
                    if (mainResult.isEmpty()) break;
                    onWebViewLoad(mainResult.get(0).getName(), mainResult.get(0).getLink());
                    break;

                case R.id.homeDaynamicLayout2:
                    if (mainResult.size() <= 1) break;
                    onWebViewLoad(mainResult.get(1).getName(), mainResult.get(1).getLink());
                    break;

                case R.id.homeDaynamicLayout3:
                    if (mainResult.size() <= 2) break;
                    onWebViewLoad(mainResult.get(2).getName(), mainResult.get(2).getLink());
                    break;

                case R.id.homeDaynamicLayout4:
                    if (mainResult.size() <= 3) break;
                    onWebViewLoad(mainResult.get(3).getName(), mainResult.get(3).getLink());
                    break;

                case R.id.homeDaynamicLayout5:
                    startActivity(new Intent(getActivity(), MySitesActivity.class));
                    break;

                // Opens whatever the promo rotation last showed, or the initial field values
                // before the first rotation step.
                case R.id.adsLayout:
                    onWebViewLoad(adImageTitle, adImageUrl);
                    break;

                // The headline link opens only when the headline text is non-empty; otherwise a
                // toast appears.
                case R.id.runningText:
                    if (!mainActivity.runningText.isEmpty()) {
                        onWebViewLoad(mainActivity.runningText, mainActivity.runningLink);
                    } else {
                        Toast.makeText(mainActivity, "Link is not available...!", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Hiding the rate row counts as rated, so the share row shows from then on.
                case R.id.hideRateLayout:
                    rateus_LLayout.setVisibility(View.GONE);
                    sharedPrefEditor.putBoolean("isRated", true).apply();
                    isRatedLayout();
                    break;
            }
        }

        /**
         * Builds the overflow menu, anchored below browserPopUpImg. Most items dismiss the popup
         * after they act.
         */
        private void showBrowserPopup() {
            LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View customView = layoutInflater.inflate(R.layout.popup_layout, null);
                TextView addToListTxtView = customView.findViewById(R.id.addToListTxtView);
                TextView findTextTxtView = customView.findViewById(R.id.findInPageTxtView);
                TextView addBookMarkView = customView.findViewById(R.id.addToBookmarkTxtView);
                TextView shorcutTxtView = customView.findViewById(R.id.shortcutTxtView);
                TextView zoomViewTxtView = customView.findViewById(R.id.zoomViewTxtView);
                TextView screenShotTxtView = customView.findViewById(R.id.screenShotTxtView);
                TextView shareTxtView = customView.findViewById(R.id.shareLinkTxtView);
                TextView chatUSTxtView = customView.findViewById(R.id.chatUsTxtView);
                popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);

                // Nothing is saved before the first page finishes, because webviewUrl is still
                // unset. My Sites entries are keyed by URL: if the saved list already has
                // webviewUrl, the action stops with a toast; otherwise the current page is
                // appended and the list is saved.
                addToListTxtView.setOnClickListener(view -> {
                    if (webviewUrl != null && !webviewUrl.isEmpty()) {

                        try {
                            listModels = Utility.readMyListData(requireActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The list is reread from storage first, so the duplicate check sees what
                        // is actually saved.
                        for (int index = 0; index < listModels.size(); index++) {
                            if (webviewUrl.equals(listModels.get(index).getUrl())) {
                                Toast.makeText(getActivity(), "You already saved this sites.", Toast.LENGTH_SHORT).show();
                                popupWindow.dismiss();
                                return;
                            }
                        }
                        MyListModel listModel = new MyListModel();
                        listModel.setTitle(webviewTitle);
                        listModel.setUrl(webviewUrl);
                        if (listModels != null) {
                            listModels.add(listModel);
                            Toast.makeText(getActivity(), "Add to my sites successfully.", Toast.LENGTH_SHORT).show();
                        }
                        try {
                            Utility.saveMyListData(requireActivity(), listModels);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    popupWindow.dismiss();
                });

                // Opens a fixed chat link in the messaging app if it is installed; otherwise it
                // prompts the user to install the app.
                chatUSTxtView.setOnClickListener(view -> {
                    if (Utility.appInstalledOrNot(requireActivity(), "com.whatsapp")) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            String msg = "https://api.whatsapp.com/send?phone=10000000000";
                            sendIntent.setData(Uri.parse(msg));
                            sendIntent.setPackage("com.whatsapp");
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utility.installWhatsAppAlertDialog(getActivity());
                    }

                    popupWindow.dismiss();
                });

                findTextTxtView.setOnClickListener(view -> {
                    mainActivity.findTextInWebView();
                    popupWindow.dismiss();
                });

                addBookMarkView.setOnClickListener(view -> {
                    mainActivity.onAddToBookmarkClicked();
                    popupWindow.dismiss();
                });

                shorcutTxtView.setOnClickListener(view -> {
                    addShortCut();
                    popupWindow.dismiss();
                });

                // Toggles pinch zoom for the current page only. getAllSettingWebView turns it back
                // on at the next navigation.
                zoomViewTxtView.setOnClickListener(view -> {
                    if (mWebView.getSettings().getBuiltInZoomControls()) {
                        mWebView.getSettings().setBuiltInZoomControls(false);
                        Toast.makeText(getActivity(), "pinch zoom disable", Toast.LENGTH_SHORT).show();

                    } else {
                        mWebView.getSettings().setBuiltInZoomControls(true);
                        Toast.makeText(getActivity(), "pinch zoom enable", Toast.LENGTH_SHORT).show();

                    }
                    popupWindow.dismiss();
                });

                // Captures the page as a Picture and passes it, with the screen height and width,
                // to Utility.getScreenShot. The preview's share link saves the image as
                // screenshot.jpg in the app directory and shares it through the FileProvider.
                // Without a WebView the dialog opens empty and share does nothing.
                screenShotTxtView.setOnClickListener(view -> {
                    final Bitmap bm;
                    DisplayMetrics dm = new DisplayMetrics();
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int height = dm.heightPixels;
                    int width = dm.widthPixels;
                    if (mWebView != null) {
                        Picture picture = mWebView.capturePicture();
                        bm = Utility.getScreenShot(picture, height, width);
                    } else {
                        bm = null;
                    }
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
                    LayoutInflater screenShotInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (screenShotInflater != null) {
                        View screenShotView = screenShotInflater.inflate(R.layout.screen_short_dialog, null);
                        ImageView screenShotImage = screenShotView.findViewById(R.id.screenShotImage);
                        TextView screenShotShareView = screenShotView.findViewById(R.id.screenShotShareText);
                        dialog.setView(screenShotView);
                        AlertDialog alertDialog = dialog.create();
                        if (bm != null) {
                            screenShotImage.setImageBitmap(bm);
                        }
                        screenShotShareView.setOnClickListener(shareView -> {
                            if (bm != null) {
                                File file = Utility.store(bm, "screenshot.jpg", Utility.getMainDirectoryName(requireActivity()));
                                shareImage(file);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    popupWindow.dismiss();
                });

                shareTxtView.setOnClickListener(view -> {
                    onShareClicked();
                });

                // From API 22 on, the home-screen shortcut item is hidden, so this menu reaches
                // addShortCut only on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    shorcutTxtView.setVisibility(View.GONE);
                }

                // Outside taps close the menu, because it has a background drawable and is set
                // outside-touchable.
                popupWindow.showAsDropDown(browserPopUpImg);
            }
        }

        /**
         * On the home panel the app's store link is shared; on a page, the last finished title and
         * URL are shared.
         */
        public void onShareClicked() {
            String descStr;
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                descStr = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("text/plain");
                mIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast 4G Indian Browser");
                mIntent.putExtra(Intent.EXTRA_TEXT, descStr);
                startActivity(Intent.createChooser(mIntent, "Share via"));
            } else {
                descStr = webviewTitle + "\n" + webviewUrl;
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("text/plain");
                mIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest Link");
                mIntent.putExtra(Intent.EXTRA_TEXT, descStr);
                startActivity(Intent.createChooser(mIntent, "Share via"));
            }
        }

        /**
         * Uses free-form recognition in the default locale, and the first result comes back in
         * onActivityResult. If no recognizer is installed, the exception is swallowed and nothing
         * happens.
         */
        private void askSpeechInput() {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
            }
        }

        private void requestAudioPermission() {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_ASK_PERMISSIONS_RECORD_AUDIO);
        }

        private boolean isAudioPermission() {
            return ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            // Any reply to the audio request code starts speech input; grantResults is not
            // consulted.
            if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_RECORD_AUDIO) {
                askSpeechInput();
            }
        }

        /**
         * Background task. It opens the URL to read the content length, picks an extension and a
         * user agent, fills the d_ fields and passes them to startDownloading. typeImage and
         * typeVideo choose the fallback extension.
         */
        public class DownloadAsynk extends AsyncTask<String, Void, Void> {

            URL mUrl;
            String downloadType;
            URLConnection urlConnection;

            private DownloadAsynk(URL mUrl, String downloadType) {
                this.mUrl = mUrl;
                this.downloadType = downloadType;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... strings) {
                downloadCustom();
                return null;
            }

            private void downloadCustom() {
                try {
                    urlConnection = mUrl.openConnection();
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mUrl != null) {
                    // A URL ending in photo.png keeps png. A URL with no extension gets jpg for
                    // typeImage and mp4 for typeVideo; any other type leaves the extension empty.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(mUrl));
                    String fileExtension = "";
                    if (extension == null || extension.equals("")) {
                        if (downloadType.equals("typeImage")) {
                            fileExtension = "jpg";
                        } else if (downloadType.equals("typeVideo")) {
                            fileExtension = "mp4";
                        }
                    } else {
                        fileExtension = extension;
                    }

                    // The MIME type is looked up from the chosen extension, so the jpg and mp4
                    // fallbacks map to their image and video types.
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String mimeType = mime.getMimeTypeFromExtension(fileExtension);
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser");

                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Chooses between the same two user-agent strings that setDesktopMode uses,
                    // based on the isDesktopMode preference.
                    if (!sharedPrefer.getBoolean("isDesktopMode", false)) {
                        d_UserAgent = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/41.0.2228.0 Mobile Safari/537.36";
                    } else {
                        d_UserAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";
                    }

                    // Content-Disposition is left empty, so getFileName works from the URL and
                    // MIME type, and from the server headers if that gives .bin.
                    d_Url = String.valueOf(mUrl);
                    d_Con_Dis = "";
                    d_MimeType = mimeType;
                    // URLConnection reports -1 when the server sends no content length.
                    d_Cont_Length = urlConnection.getContentLength();
                    startDownloading(d_Url, d_UserAgent, d_Con_Dis, d_MimeType, d_Cont_Length);
                }
            }
        }

        /**
         * Long-press dialog whose sections depend on the hit type. An image shows only the image
         * actions; a SRC_ANCHOR_TYPE link shows both sections with a divider; any other type shows
         * only the link actions. Link actions use url, and image actions use resultS.getExtra().
         */
        public void showOpenLongClickPopup(WebView.HitTestResult resultS, final String url) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            LayoutInflater layoutInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.longclick_popup, null);
                LinearLayout linkLayout = customView.findViewById(R.id.linkLayout);
                LinearLayout imageLayout = customView.findViewById(R.id.imageLayout);
                TextView openInNewTabView = customView.findViewById(R.id.openinNewTab);
                TextView newTabView = customView.findViewById(R.id.newTab);
                TextView addBookmarkView = customView.findViewById(R.id.addUrltoBookMark);
                TextView share_view = customView.findViewById(R.id.share_link);
                TextView openLinkInBackground = customView.findViewById(R.id.openLinkInBackground);
                TextView report_ads = customView.findViewById(R.id.report_ads);
                View divider = customView.findViewById(R.id.divider);

                TextView saveImageView = customView.findViewById(R.id.saveImage);
                TextView openInNewTabImgView = customView.findViewById(R.id.imageInNewTab);
                TextView addImgBookmarkView = customView.findViewById(R.id.addImageToBookmark);
                TextView shareImgView = customView.findViewById(R.id.share);
                TextView openImgBackground = customView.findViewById(R.id.openinBackground);
                builder.setView(customView);

                if (resultS.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    linkLayout.setVisibility(View.GONE);
                } else if (resultS.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    imageLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    linkLayout.setVisibility(View.VISIBLE);
                } else {
                    imageLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    linkLayout.setVisibility(View.VISIBLE);
                }

                // Each item listener closes this one dialog after it acts.
                final AlertDialog alertDialog = builder.create();

                openInNewTabView.setOnClickListener(view -> {
                    mainActivity.onAddTempTab(url, true, true);
                    alertDialog.dismiss();
                });

                newTabView.setOnClickListener(view -> {
                    mainActivity.onAddTab("", true);
                    alertDialog.dismiss();
                });

                addBookmarkView.setOnClickListener(view -> {
                    onAddBookmarks(url, url);
                    Toast.makeText(getActivity(), url + "added on Home Page", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                });

                // isInBackGround is raised only around the onAddTab call, so the flag does not
                // carry over to later tab additions.
                openLinkInBackground.setOnClickListener(view -> {
                    mainActivity.isInBackGround = true;
                    mainActivity.onAddTab(url, true);
                    mainActivity.isInBackGround = false;
                    alertDialog.dismiss();
                });

                share_view.setOnClickListener(view -> {
                    Intent mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setType("text/plain");
                    mIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Link");
                    mIntent.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(mIntent, "Share via"));
                    alertDialog.dismiss();
                });

                report_ads.setOnClickListener(view -> {
                    callReportAds();
                    alertDialog.dismiss();
                });

                // Turns the image source into a download through DownloadAsynk, with jpg as the
                // fallback extension.
                saveImageView.setOnClickListener(view -> {

                    try {
                        URL dUrl = new URL(resultS.getExtra());
                        new DownloadAsynk(dUrl, "typeImage").execute();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    alertDialog.dismiss();
                });

                openInNewTabImgView.setOnClickListener(view -> {
                    mainActivity.onAddTempTab(resultS.getExtra(), true, true);
                    alertDialog.dismiss();
                });

                addImgBookmarkView.setOnClickListener(view -> {
                    onAddBookmarks(resultS.getExtra(), resultS.getExtra());
                    Toast.makeText(getActivity(), resultS.getExtra() + "added on Home Page", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                });

                shareImgView.setOnClickListener(view -> {
                    Intent mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setType("text/plain");
                    mIntent.putExtra(Intent.EXTRA_SUBJECT, "Web Browser");
                    mIntent.putExtra(Intent.EXTRA_TEXT, resultS.getExtra());
                    startActivity(Intent.createChooser(mIntent, "Share via"));
                    alertDialog.dismiss();
                });

                openImgBackground.setOnClickListener(view -> {
                    mainActivity.isInBackGround = true;
                    mainActivity.onAddTab(resultS.getExtra(), true);
                    alertDialog.dismiss();
                    mainActivity.isInBackGround = false;
                });

                alertDialog.show();
            }
        }

        /**
         * Sends the string resource, followed by webviewUrl (the last finished page), to the
         * messaging app as a report. Without the app, an install prompt appears.
         */
        private void callReportAds() {
            if (Utility.appInstalledOrNot(mainActivity, "com.whatsapp")) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    String msg = requireActivity().getResources().getString(R.string.string_watsapp_url)+webviewUrl;
                    sendIntent.setData(Uri.parse(msg));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Send Reports");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.installWhatsAppAlertDialog(getActivity());
            }
        }

        //open default galary of mobile
        private void openImageChooserActivity() {
            // Offers images only. The result returns to onActivityResult under
            // FILE_CHOOSER_RESULT_CODE.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
        }

        public void getCountryViseMainData(String country_name) {
            // Asks the backend for the grid of the given country. A successful, non-empty reply is
            // written to the grid cache first and then rendered. Failures are ignored, so the
            // cached grid stays on screen.
            Call<HomeMainGridModels> mainGridModelCall = ApiClient.getBaseUrl("https://backend.example/search_api/").create(ApiInterface.class).getCountryViseData(country_name);
            mainGridModelCall.enqueue(new Callback<HomeMainGridModels>() {
                @Override
                public void onResponse(Call<HomeMainGridModels> call, Response<HomeMainGridModels> response) {
                    if (response.isSuccessful()) {
                        homeMainGridResults = Objects.requireNonNull(response.body()).getResult();
                        if (homeMainGridResults != null && homeMainGridResults.size() > 0) {
                            try {
                                Utility.writeMainGridData(mainActivity, homeMainGridResults);
                                setDataOnHomeGrid(homeMainGridResults);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeMainGridModels> call, Throwable t) {
                }
            });
        }

        /**
         * Whenever news display is on, clears the language-change flag in SettingActivity.
         */
        public void checkNewsPreference() {
            if (pref.getBoolean("isNewsDisplay", false)) {
                SettingActivity.isLanguageChanges = false;
            }
        }

        /**
         * A successful, non-empty promo list starts the rotation loop in getDynamicAdsImages. On
         * failure the promo tile keeps its initial values.
         */
        public void getAdsData() {
            Call<HomeMainGridModels> newsModelsCall = ApiClient.getBaseUrl("https://backend.example/search_api/").create(ApiInterface.class).getHomeAdsData();
            newsModelsCall.enqueue(new Callback<HomeMainGridModels>() {
                @Override
                public void onResponse(Call<HomeMainGridModels> call, Response<HomeMainGridModels> response) {
                    if (response.isSuccessful()) {
                        homeAdsResults = Objects.requireNonNull(response.body()).getResult();
                        if (homeAdsResults != null && homeAdsResults.size() > 0) {
                            getDynamicAdsImages();
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeMainGridModels> call, Throwable t) {
                }
            });
        }

        /**
         * General grid request, handled the same way as getCountryViseMainData.
         */
        public void getMainGridDynamicData() {
            Call<HomeMainGridModels> mainGridModelCall = ApiClient.getBaseUrl("https://backend.example/search_api/").create(ApiInterface.class).getMainGridData();
            mainGridModelCall.enqueue(new Callback<HomeMainGridModels>() {
                @Override
                public void onResponse(Call<HomeMainGridModels> call, Response<HomeMainGridModels> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // A null body leaves the previous homeMainGridResults in place, and
                            // the size check below then uses that list.
                            homeMainGridResults = response.body().getResult();
                        }
                        if (homeMainGridResults != null && homeMainGridResults.size() > 0) {
                            try {
                                Utility.writeMainGridData(mainActivity, homeMainGridResults);
                                setDataOnHomeGrid(homeMainGridResults);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeMainGridModels> call, Throwable t) {
                }
            });

        }

        /**
         * Loop that reschedules itself every 6000 ms. Each tick shows one promo entry, and after
         * the last entry it shows one fixed fallback tile before wrapping. Example with 3 entries:
         * the ticks show entries 0, 1, 2, then the fallback (the position resets to 0), then entry
         * 0 again. The loop ends when a tick finds the fragment detached, because it then stops
         * reposting.
         */
        private void getDynamicAdsImages() {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (getActivity() != null) {
                    // A position equal to the list size means every entry has been shown, so this
                    // tick shows the fixed fallback tile and the index restarts at 0.
                    if (appImagePosition == homeAdsResults.size()) {
                        appImagePosition = 0;
                        adImageUrl = "https://www.youtube.com";
                        adImageTitle = "Youtube";
                        dynamicImg.setImageResource(R.drawable.youtubes);
                        dynamicText.setText(getActivity().getResources().getString(R.string.string_youtube));
                        dynamicImg.startAnimation(animation);
                    } else {
                        // Glide decodes the image to a square sized from the screen density and
                        // homeImg1, the same size used for the grid icons.
                        screenDensity = getActivity().getResources().getDisplayMetrics().densityDpi;
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1), Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1));
                        Glide.with(getActivity()).load(homeAdsResults.get(appImagePosition).getImage()).apply(options).into(dynamicImg);
                        dynamicImg.startAnimation(animation);
                        adImageTitle = homeAdsResults.get(appImagePosition).getName();
                        adImageUrl = homeAdsResults.get(appImagePosition).getLink();
                        dynamicText.setText(adImageTitle);
                        appImagePosition++;
                    }
                    // The repost happens inside the tick, so one getAdsData success keeps one loop
                    // running.
                    getDynamicAdsImages();
                }
            }, 6000);
        }

        /**
         * Reads the serialized grid list from the private file mainGridImageList and renders it. A
         * missing file or an unreadable object throws to the caller, which logs the error and
         * keeps the current grid.
         */
        private void getMainGridDataFromCache() throws IOException, ClassNotFoundException {
            FileInputStream fis = mainActivity.openFileInput("mainGridImageList");
            ObjectInputStream is = new ObjectInputStream(fis);
            if (homeMainGridResults != null && homeMainGridResults.size() > 0) {
                homeMainGridResults.clear();
            }
            homeMainGridResults = (ArrayList<HomeMainGridResults>) is.readObject();
            setDataOnHomeGrid(homeMainGridResults);
            fis.close();
            is.close();
        }

        /**
         * Switches the browser bar into edit mode. The title, reload and menu icons give way to
         * the search box, clear button and cancel button; the page area hides behind the
         * suggestion panel, and history fills the browser list. The keyboard opens on the focused
         * box with its text selected.
         */
        private void getSuggestion() {
            cancelSuggetionListBtn.setVisibility(View.VISIBLE);
            browserPopUpImg.setVisibility(View.GONE);
            brow_dynamicSearchLayout.setVisibility(View.GONE);
            browserRecentSearchLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            reloadImg.setVisibility(View.GONE);
            searchViewText.setVisibility(View.VISIBLE);
            clearTextImage.setVisibility(View.VISIBLE);
            browserSuggetionLayout.setVisibility(View.VISIBLE);
            wvLayout.setVisibility(View.GONE);
            getHistoryData(1);
            searchViewText.setSelectAllOnFocus(true);
            searchViewText.setFocusable(true);
            searchViewText.setFocusableInTouchMode(true);
            searchViewText.requestFocus();
            imm.showSoftInput(searchViewText, InputMethodManager.SHOW_IMPLICIT);
            browser_search_icon.setVisibility(View.VISIBLE);
            browser_internet_icon.setVisibility(View.GONE);
        }

        /**
         * "Main" entries feed the home tiles; all other entries go to shoppingResult. The first
         * five Main entries are read by index, so fewer than five throws IndexOutOfBoundsException
         * after the earlier tiles are filled. Every caller wraps this call in a try block.
         */
        private void setDataOnHomeGrid(ArrayList<HomeMainGridResults> data) {
            if (mainResult != null && mainResult.size() > 0) {
                mainResult.clear();
            }
            for (int index = 0; index < data.size(); index++) {
                if (data.get(index).getType().equals("Main")) {
                    mainResult.add(data.get(index));
                } else {
                    shoppingResult.add(data.get(index));
                }
            }

            screenDensity = requireActivity().getResources().getDisplayMetrics().densityDpi;
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1), Utility.getDeviceMaxSideSizeByDensity(screenDensity, false, homeImg1));

            Glide.with(requireActivity()).load(mainResult.get(0).getImage()).apply(options).into(homeImg1);
            homeText1.setText(mainResult.get(0).getName());
            Glide.with(requireActivity()).load(mainResult.get(1).getImage()).apply(options).into(homeImg2);
            homeText2.setText(mainResult.get(1).getName());
            Glide.with(requireActivity()).load(mainResult.get(2).getImage()).apply(options).into(homeImg3);
            homeText3.setText(mainResult.get(2).getName());
            Glide.with(requireActivity()).load(mainResult.get(3).getImage()).apply(options).into(homeImg4);
            homeText4.setText(mainResult.get(3).getName());
            Glide.with(requireActivity()).load(mainResult.get(4).getImage()).apply(options).into(homeImg5);
            homeText5.setText(mainResult.get(4).getName());
        }

        private void visibleHiddenLayout() {
            if (searchBarLayout.getVisibility() == View.GONE) {
                searchBarLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * After this call exactly one of the share and rate rows is visible, depending on the
         * isRated preference.
         */
        private void isRatedLayout() {
            isRated = sharedPrefer.getBoolean("isRated", false);
            if (isRated) {
                share_LLayout.setVisibility(View.VISIBLE);
                rateus_LLayout.setVisibility(View.GONE);
            } else {
                share_LLayout.setVisibility(View.GONE);
                rateus_LLayout.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Asks the suggestion service for completions of path, then fills either the home widgets
         * (fromPathId 0) or the browser widgets (any other value). It also searches the dynamic
         * suggestions and popularUrlList for a match to show as extra rows.
         */
        @SuppressLint("CheckResult")
        public void getSearchSuggestion(String path, int fromPathId) {
            // Set before the empty check, so even an empty path marks the lists as holding
            // suggestions for the click listeners.
            isHistoryShow = true;
            ApiInterface apiInterface = ApiClient.getBaseUrl("https://sugg.search.yahoo.net/").create(ApiInterface.class);
            if (path == null || path.length() == 0)
                return;
            Call<MySearchPojo> callbackCall = apiInterface.getSearchResult("json", 5, path);
            callbackCall.enqueue(new Callback<MySearchPojo>() {
                @Override
                public void onResponse(Call<MySearchPojo> call, Response<MySearchPojo> response) {
                    if (response.isSuccessful()) {
                        // The previous suggestions are cleared only when the reply has results. An
                        // empty reply leaves the old list and adapter in place.
                        searchResultModels = Objects.requireNonNull(response.body()).getGossip().getResults();
                        if (searchResultModels != null && searchResultModels.size() > 0) {
                            if (suggestionList != null && suggestionList.size() > 0) {
                                suggestionList.clear();
                            }

                            for (int i = 0; i < searchResultModels.size(); i++) {
                                suggestionList.add(searchResultModels.get(i).getKey());
                            }
                            // One adapter is built over suggestionList and attached to the list
                            // that fromPathId selects.
                            CustomSearchAdapter adapter = new CustomSearchAdapter(getActivity(), BrowserFragment.this, suggestionList);
                            if (fromPathId == 0) {
                                try {
                                    if (dynamicSuggestionList.size() > 0) {
                                        // Both scans walk backwards from the last entry and stop
                                        // at the first one that contains path, case-sensitively.
                                        // Example: with popularUrlList [news site, weather, news
                                        // today], path "news" shows "news today". Each entry that
                                        // fails the test hides the row as the loop passes it, so
                                        // no match leaves the row hidden.
                                        for (int i = dynamicSuggestionList.size() - 1; i >= 0; --i) {
                                            if (dynamicSuggestionList.get(i).getKey().contains(path)) {
                                                dynamicSearchText.setText(dynamicSuggestionList.get(i).getKey());
                                                dTitle = dynamicSuggestionList.get(i).getKey();
                                                dUrl = dynamicSuggestionList.get(i).getUrl();
                                                dynamicSearchLayout.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                dynamicSearchLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    if (popularUrlList.size() > 0) {
                                        for (int i = popularUrlList.size() - 1; i >= 0; --i) {
                                            if (popularUrlList.get(i).contains(path)) {
                                                recentSearchText.setText(popularUrlList.get(i));
                                                recentSearchLayout.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                recentSearchLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                suggestionListView.setAdapter(adapter);
                            } else {
                                try {
                                    // The same two scans, feeding the browser panel's rows.
                                    if (dynamicSuggestionList.size() > 0) {
                                        for (int i = dynamicSuggestionList.size() - 1; i >= 0; --i) {
                                            if (dynamicSuggestionList.get(i).getKey().contains(path)) {
                                                brow_dynamicSearchText.setText(dynamicSuggestionList.get(i).getKey());
                                                dTitle = dynamicSuggestionList.get(i).getKey();
                                                dUrl = dynamicSuggestionList.get(i).getUrl();
                                                brow_dynamicSearchLayout.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                brow_dynamicSearchLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    if (popularUrlList.size() > 0) {
                                        for (int i = popularUrlList.size() - 1; i >= 0; --i) {
                                            if (popularUrlList.get(i).contains(path)) {
                                                browserRecentSearchText.setText(popularUrlList.get(i));
                                                browserRecentSearchLayout.setVisibility(View.VISIBLE);
                                                break;
                                            } else {
                                                browserRecentSearchLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                browserSuggestionsList.setAdapter(adapter);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MySearchPojo> call, Throwable t) {
                }
            });
        }

        /**
         * Fetches the dynamic suggestion list. A non-empty reply replaces the list in memory, is
         * cached, and sets isDynamicDataLoad so that later view creations skip this request.
         */
        public void getDynamicResults() {
            Call<DynamicSuggetions> callbackCall = ApiClient.getBaseUrl("https://backend.example/search_api/").create(ApiInterface.class).getDynaminResults();
            callbackCall.enqueue(new Callback<DynamicSuggetions>() {
                @Override
                public void onResponse(Call<DynamicSuggetions> call, Response<DynamicSuggetions> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            dynamicSuggestionList = response.body().getResult();
                        }
                        if (dynamicSuggestionList != null && dynamicSuggestionList.size() > 0) {
                            sharedPrefEditor.putBoolean("isDynamicDataLoad", true).apply();
                            Utility.writeDynamicSuggetionList(getActivity(), dynamicSuggestionList);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DynamicSuggetions> call, Throwable t) {
                }
            });
        }

        /**
         * Refreshes MainActivity's bottom-row images. On the home panel, back and forward show as
         * disabled; otherwise they follow setBackForwardButtonImage. The home and share icons are
         * set at once when the page panel is showing; otherwise they are set after a 1000 ms
         * timer.
         */
        public void setBottomRowImage() {
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                mainActivity.goBackOff.setVisibility(View.VISIBLE);
                mainActivity.goBackOn.setVisibility(View.GONE);

                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                mainActivity.goForwardOn.setVisibility(View.GONE);

                CountDownTimer timer = new CountDownTimer(1000, 100) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {

                        // onFinish reads the home panel's visibility again, so a page that opened
                        // during that second decides the icons.
                        if (homeFragLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.homeOn.setVisibility(View.GONE);
                            mainActivity.homeOff.setVisibility(View.VISIBLE);
                            mainActivity.imageViewShare.setVisibility(View.VISIBLE);
                        } else {
                            mainActivity.imageViewShare.setVisibility(View.GONE);
                            mainActivity.homeOff.setVisibility(View.GONE);
                            mainActivity.homeOn.setVisibility(View.VISIBLE);
                        }
                    }
                };
                timer.start();
            } else {

                if (homeFragLayout.getVisibility() == View.VISIBLE) {

                    CountDownTimer timer = new CountDownTimer(1000, 100) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            mainActivity.homeOn.setVisibility(View.GONE);
                            mainActivity.homeOff.setVisibility(View.VISIBLE);
                            mainActivity.imageViewShare.setVisibility(View.VISIBLE);
                        }
                    };
                    timer.start();
                } else {
                    mainActivity.imageViewShare.setVisibility(View.GONE);
                    mainActivity.homeOff.setVisibility(View.GONE);
                    mainActivity.homeOn.setVisibility(View.VISIBLE);
                }
                // Off the home panel, the back and forward images come from the WebView's history.
                setBackForwardButtonImage();

            }
        }

        public void setBackForwardButtonImage() {
            if (browserFragLayout.getVisibility() == View.VISIBLE) {
                // Back shows as enabled whenever isHomeAvailable is false or the WebView has
                // history; forward follows canGoForward. Off the page panel, both show as
                // disabled.
                if (!isHomeAvailable || mWebView.canGoBack()) {

                    mainActivity.goBackOn.setVisibility(View.VISIBLE);
                    mainActivity.goBackOff.setVisibility(View.GONE);
                } else {

                    mainActivity.goBackOff.setVisibility(View.VISIBLE);
                    mainActivity.goBackOn.setVisibility(View.GONE);
                }

                if (mWebView.canGoForward()) {

                    mainActivity.goForwardOff.setVisibility(View.GONE);
                    mainActivity.goForwardOn.setVisibility(View.VISIBLE);
                } else {

                    mainActivity.goForwardOn.setVisibility(View.GONE);
                    mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                }
            } else {

                mainActivity.goBackOn.setVisibility(View.GONE);
                mainActivity.goBackOff.setVisibility(View.VISIBLE);

                mainActivity.goForwardOn.setVisibility(View.GONE);
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Persists the engine index and reads it back. With true, the home icon is updated and the
         * home suggestion list returns; with false, the browser icon is updated and the page
         * returns.
         */
        private void setSearchViaPreference(int position, boolean comeFrom) {
            sharedPrefEditor.putInt("searchViaIconPosition", position).apply();
            search_position = sharedPrefer.getInt("searchViaIconPosition", 0);
            if(comeFrom) {
                home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
                searchListLayout.setVisibility(View.VISIBLE);
                search_via_icon_layout.setVisibility(View.GONE);
            } else {
                browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
                brow_search_via_icon_layout.setVisibility(View.GONE);
                wvLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads the engine index again from the shared preferences and updates whichever panel's
         * icon is visible.
         */
        public void onTabChange() {
            search_position = sharedPrefer.getInt("searchViaIconPosition", 0);
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
            } else {
                browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
            }
        }

        /**
         * Handles both the speech reply and the file chooser reply. A chooser reply with no
         * pending callback returns at once. Otherwise the multi-file callback gets the array from
         * onActivityResultAboveL, or the single-file callback gets the chosen URI, which is null
         * when the chooser was cancelled.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> speechResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The speech reply must be RESULT_OK with data. The first entry is the
                // recognizer's top match, and it goes into the home box and is loaded.
                mFocusEditText.setText(speechResult.get(0));
                onFilterUrl(speechResult.get(0), speechResult.get(0));
            } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                if (uploadMessage == null && mFilePathCallback == null) {
                    return;
                }
                Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                // The multi-file callback takes priority when both callbacks are set.
                if (mFilePathCallback != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }

        /**
         * Builds the URI array for the multi-file callback. Clip data gives one URI per item, but
         * a non-null data string then replaces the array with a single URI. A cancelled chooser
         * delivers null. Delivering a value and clearing the field lets the WebView open the
         * chooser again.
         */
        private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
            if (requestCode != FILE_CHOOSER_RESULT_CODE || mFilePathCallback == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }

        /**
         * WebView client for the tab. It sends navigations through the same settings and loading
         * path as typed URLs, updates the bars on page start and finish, scans loaded resources
         * for video links, and answers ad-blocking, resubmission, SSL and HTTP auth events.
         */
        public class MyWebViewClient extends WebViewClient {

            /**
             * Legacy error callback; it only logs.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG + " onReceivedError:  " + errorCode, description + " : " + failingUrl);

            }

            /**
             * Takes over every link navigation. Settings are applied again for the target URL,
             * because the user agent depends on it, and checkAndLoadUrl either loads the URL or
             * hands it outside. Returning true stops the WebView from loading it a second time.
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                Log.d(TAG + " MyWebViewClient", "shouldOverrideUrlLoading :" + url);
                getAllSettingWebView(view, url);
                checkAndLoadUrl(url, view);
                update(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // brow_Title must be non-null here. When it holds a real title, the bar shows it
                // in place of the edit box.
                mainActivity.homeOn.setVisibility(View.VISIBLE);
                browser_search_icon.setVisibility(View.GONE);
                browser_internet_icon.setVisibility(View.VISIBLE);
                titleTextView.setText("");
                if (!brow_Title.equals("about:blank")) {
                    titleTextView.setText(brow_Title);
                    searchViewText.setVisibility(View.GONE);
                    clearTextImage.setVisibility(View.GONE);
                }

                // A load that starts while the edit-mode cancel button is showing swaps it back
                // for the menu icon.
                if (cancelSuggetionListBtn.getVisibility() == View.VISIBLE) {
                    cancelSuggetionListBtn.setVisibility(View.GONE);
                    browserPopUpImg.setVisibility(View.VISIBLE);
                }
                setBottomRowImage();

                mainActivity.homeOff.setVisibility(View.GONE);
                mainActivity.imageViewShare.setVisibility(View.GONE);
                // In full screen, both bars and the browser margin are hidden, unless the load
                // came from a back or forward press.
                if (sharedPrefer.getBoolean("isFullScreen", false)) {
                    if (!mainActivity.isBackForwordClicked) {
                        mainActivity.lowerLayout.setVisibility(View.GONE);
                        searchBarLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            layoutParams.setMargins(0, 0, 0, 0);
                            browserFragLayout.setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    visibleHiddenLayout();
                }

                // Settings are applied again with the started URL, which covers loads that never
                // went through shouldOverrideUrlLoading.
                getAllSettingWebView(view, url);
                if (url != null && !url.equals("about:blank")) {

                    // A real URL is copied into the edit box, and the page area replaces the
                    // suggestion panel.
                    searchViewText.setText(url);
                    titleTextView.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.VISIBLE);
                    browserSuggetionLayout.setVisibility(View.GONE);
                }
                // Progress starts at 3 until onProgressChanged reports real values.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(3);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            /**
             * Each loaded resource starts a VideoContentSearch with the resource URL, page URL and
             * title. A found link shows the download button and becomes d_Url. Links that contain
             * either of two fixed video-host substrings hide the button instead.
             */
            @Override
            public void onLoadResource(final WebView view, String url) {
                String pageURL = view.getUrl();
                String title = view.getTitle();

                VideoContentSearch videoContentSearch = new VideoContentSearch(getContext(), url, pageURL, title) {
                    @Override
                    public void onStartInspectingURL() {

                    }

                    @Override
                    public void onVideoFound(String size, String type, String link, String name, String page, boolean isMedia, String workLink) {
                        if (link != null) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // The result is posted to the main looper before any view is
                                // touched.
                                if (!link.contains("youtube") && !link.contains("googlevideo")) {
                                    download_img_btn.setVisibility(View.VISIBLE);
                                    if (!d_Url.equals(link)) {
                                        d_Url = link;
                                    }
                                } else {
                                    download_img_btn.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinishedInspectingURL(boolean finishedAll) {
                        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
                    }
                };
                videoContentSearch.start();
            }

            /**
             * about:blank finishes send the tab home. The first one only sets toHide. Each later
             * one shows the home panel, writes an empty title and URL for
             * MainActivity.updatedTabPos, and refreshes the bottom row. On the first of those
             * later finishes, if this is the activity's preferred tab, it is removed and replaced
             * with a new tab.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.equals("about:blank")) {
                    if (toHide) {
                        isTextChange = false;
                        browserFragLayout.setVisibility(View.GONE);
                        homeFragLayout.setVisibility(View.VISIBLE);
                        if (!sharedPrefer.getBoolean("isFullScreen", false))
                            searchBarLayout.setVisibility(View.VISIBLE);
                        mainActivity.lowerLayout.setVisibility(View.VISIBLE);
                        recordsDatabase.updateTable("", "", MainActivity.updatedTabPos);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                        setBottomRowImage();
                        // count keeps this replacement to the first qualifying finish for each
                        // fragment.
                        if (count == 0 && mainActivity.prefrenceTabPosition == MainActivity.tabPosition) {
                            mainActivity.removeTabFromList(mainActivity.tabPos);
                            mWebView.onPause();
                            mainActivity.onAddTab("", false);
                            checkNewsPreference();
                            count++;
                        } else if (count == 0) {
                            checkNewsPreference();
                            count++;
                        }

                    } else {
                        toHide = true;
                    }

                }

                view.loadUrl("javascript:(function() { " + "var element = document.getElementsByTagName('iframe')[0].src;" + "})()");
                // Every finish, blank or not, records the page and resets the back/forward flag
                // that onPageStarted checks.
                onWebViewLoadFinished(view.getTitle(), url);
                mainActivity.isBackForwordClicked = false;

            }

            /**
             * The user decides: positive resends the form and negative sends the don't-resend
             * message. The dialog cannot be closed any other way.
             */
            @Override
            public void onFormResubmission(WebView view, @NonNull final Message dontResend,
                                           final Message resend) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setCancelable(false);
                builder.setTitle(R.string.dialog_title_resubmission);
                builder.setMessage(R.string.dialog_content_resubmission);
                builder.setPositiveButton(R.string.dialog_button_positive, (dialog, which) -> resend.sendToTarget());
                builder.setNegativeButton(R.string.dialog_button_negative, (dialog, which) -> dontResend.sendToTarget());
                AlertDialog dialog = builder.create();

                dialog.show();
            }

            /**
             * Ad blocking for older releases. With blocking on and the page not whitelisted, ad
             * URLs get an empty text/plain response instead of a network fetch.
             */
            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false)) {
                    if (!white && adBlock.isAd(url)) {
                        // The empty body means the blocked resource resolves to nothing.
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            /**
             * The same rule for API 21+, reading the URL from the request.
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false)) {
                        if (!white && adBlock.isAd(request.getUrl().toString())) {
                            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                        } else {
                            return super.shouldInterceptRequest(view, request);
                        }
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, @NonNull final SslErrorHandler handler, final SslError error) {
                final String host = view.getUrl();
                error.getPrimaryError();
                // Shows a snackbar whose actions settle the pending SSL handler.
                Snackbar.make(fragment_view, "Popup blocked", Snackbar.LENGTH_LONG).setAction(R.string.dialog_button_positive, v -> handler.proceed()).setAction(R.string.dialog_button_negative, v -> handler.cancel()).show();

                // The error is reported through sendCookies only when the page URL is a real
                // address.
                if (host != null && !host.equals("") && !host.equals("about:blank")) {
                    sendCookies(host, error.toString());
                }
            }

            /**
             * Collects a user name and password in a non-cancelable dialog. Both are trimmed
             * before they go to handler.proceed.
             */
            @Override
            public void onReceivedHttpAuthRequest(WebView view, @NonNull final HttpAuthHandler handler,
                                                  final String host, final String realm) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setCancelable(false);
                builder.setTitle(R.string.dialog_title_sign_in);
                LinearLayout dialog_layout = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.sign_in_dialog, null, false);
                final EditText name = dialog_layout.findViewById(R.id.dialog_sign_in_username);
                final EditText password = dialog_layout.findViewById(R.id.dialog_sign_in_password);
                password.setTypeface(Typeface.DEFAULT);
                password.setTransformationMethod(new PasswordTransformationMethod());
                builder.setView(dialog_layout);
                builder.setPositiveButton(R.string.dialog_button_positive, (dialog, which) -> {
                    String nameString = name.getText().toString().trim();
                    String passwordString = password.getText().toString().trim();
                    handler.proceed(nameString, passwordString);
                });
                builder.setNegativeButton(R.string.dialog_button_negative, (dialog, which) -> handler.cancel());
                builder.create().show();
            }

            /**
             * Error callback for API 23+. It reports the failing page's URL and the error through
             * sendCookies, skipping empty and about:blank pages.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    final String host = view.getUrl();
                    if (host != null && !host.equals("") && !host.equals("about:blank")) {
                        sendCookies(host, error.toString());
                    }
                }
            }
        }

        /**
         * Reports a page error to the backend only when the user has opted in through
         * join_ux_impr_prog. The report carries the page URL, Android ID, device model, error text
         * and SDK level. The reply is not used.
         */
        private void sendCookies(String host, String errorCode) throws NullPointerException {
            boolean isProg = sharedPrefer.getBoolean("join_ux_impr_prog", false);
            if (isProg) {
                ApiInterface apiInterface = ApiClient.getBaseUrl("https://backend.example/app_api/").create(ApiInterface.class);
                String model = Build.MODEL;
                try {
                    String androidId = Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The model and ID must both be non-empty; otherwise no report is sent.
                    if (model != null && !model.equals("") && androidId != null && !androidId.equals("")) {
                        Call<CookiesResponceModel> responceModelCall = apiInterface.addCookies(host, androidId, model, errorCode, String.valueOf(sdkInt));
                        responceModelCall.enqueue(new Callback<CookiesResponceModel>() {
                            @Override
                            public void onResponse(Call<CookiesResponceModel> call, Response<CookiesResponceModel> response) {
                                if (response.isSuccessful()) {
                                    response.body().getSuccess().equals("1");
                                }
                            }

                            @Override
                            public void onFailure(Call<CookiesResponceModel> call, Throwable t) {
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

        }

        /**
         * Builds the tab's VideoEnabledWebChromeClient with the views it swaps for full-screen
         * video. It also handles file choosing, progress, icon and title updates, and pop-up
         * windows.
         */
        public void setChromeClient() {
            Log.d(TAG + " setChromeClient", "is temp tab:" + isTemporaryTab());
            webChromeClient = new VideoEnabledWebChromeClient(mainActivity, browserFragLayout, searchBarLayout,
                    mainActivity.lowerLayout, wvLayout, videoLayout, progressBar, mWebView) {

                //For Android  >= 5.0
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // Only one chooser callback may be pending. An older one is answered with null
                    // so its request ends before the new one is stored.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = filePathCallback;
                    openImageChooserActivity();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress values from the WebView, 0 to 100, drive the animated bar.
                    progressBar.setProgress(newProgress);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                    Log.d(TAG, "onReceivedIcon: " + icon);
                    // Keeps the latest favicon in a public field for callers outside the fragment.
                    siteIcon = icon;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Log.d(TAG, "onReceivedTitle: " + title);
                    // The reported title replaces brow_Title in the bar as soon as it arrives,
                    // before the page finishes.
                    titleTextView.setText(title);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                // A pop-up window gets a child WebView, handed back through the transport message.
                // Its first navigation is intercepted: the pop-up is blocked if its URL is on the
                // activity's list; otherwise, unless checkUrl handles it outside, it opens as a
                // temporary tab. The child view never displays the page itself.
                @Override
                public boolean onCreateWindow(final WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    Log.d(TAG + " onCreateWindow", "isUserGesture:" + userGesture);
                    // The child gets settings with a null URL, so its user agent is left at the
                    // default.
                    final MyCustomWebview tempWebView = new MyCustomWebview(getActivity());
                    getAllSettingWebView(tempWebView, null);
                    view.addView(tempWebView);

                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(tempWebView);
                    resultMsg.sendToTarget();

                    tempWebView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            return super.onJsAlert(view, url, message, result);
                        }
                    });
                    tempWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                            Log.d(TAG + " tempWebView :", "shouldOverrideUrlLoading: " + url);
                            progressBar.setVisibility(View.VISIBLE);

                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            // A blocked pop-up produces only a snackbar, and nothing loads.
                            if (containPopupBlockList(url)) {
                                Snackbar.make(fragment_view, "Popup blocked", Snackbar.LENGTH_LONG).show();
                            } else {
                                if (!checkUrl(url)) {
                                    mainActivity.onAddTempTab(url, true, true);
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onLoadResource(final WebView view, String url) {
                            Log.d(TAG + " tempWebView :", "onLoadResource: " + url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // When the child finishes, counter resets and the progress bar shown
                            // at the start of its navigation hides.
                            counter = 0;
                            progressBar.setVisibility(View.INVISIBLE);
                            Log.e(TAG + " onPageFinished==>", "onPageFinished");
                        }
                    });
                    return true;
                }

            }.setOnToggledFullscreen(isFullscreen -> {
                // Entering full-screen video sets the full-screen and keep-screen-on flags and
                // uses low-profile system bars. Leaving clears both flags and restores normal
                // visibility.
                android.view.WindowManager.LayoutParams attrs = requireActivity().getWindow().getAttributes();
                if (isFullscreen) {
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    requireActivity().getWindow().setAttributes(attrs);
                    requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    requireActivity().getWindow().setAttributes(attrs);
                    requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            });
        }

        /**
         * Returns true when the URL was handled outside the WebView and must not be loaded. Local
         * files, intent URIs, mailto, tel, a set of app and data schemes, and (on API 19 and
         * older) video-site links all count as handled. An ActivityNotFoundException from any
         * handler becomes false, so the caller loads the URL.
         */
        public boolean checkUrl(String url) throws ActivityNotFoundException {
            try {
                if (URLUtil.isFileUrl(url)) {
                    // A file URL is always reported as handled: the file opens in a viewer if it
                    // exists, and a toast appears if it does not.
                    File file = new File(url.replace("file://", ""));
                    if (file.exists()) {
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String type = mime
                                .getMimeTypeFromExtension(Utility.guessFileExtension(file.toString()));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mainActivity,
                                "indian.browser.indianbrowser.fileprovider", file), type);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            System.out.println("LightningWebClient: cannot open downloaded file");
                        }
                    } else {
                        Toast.makeText(getActivity(), requireActivity().getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (url.startsWith("intent://")) {
                    // The parsed intent gets BROWSABLE added and loses its explicit component and
                    // selector, so only activities that accept browsable intents can receive it. A
                    // URI that fails to parse is still reported as handled.
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException ignored) {
                    }
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            Log.e(TAG + " checkUrl", "ActivityNotFoundException");
                        }
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intentMailTo = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intentMailTo);
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(dialIntent);
                    return true;
                } else if (url.startsWith("sms:") || url.startsWith("geo:") || url.startsWith("maps:") || url.startsWith("whatsapp:") || url.startsWith("intent://play") || url.startsWith("market") || url.startsWith("data:") || url.contains("t.me") || url.contains("gmail.com")) {
                    // The listed schemes and hosts go straight to ACTION_VIEW. "t.me" and
                    // "gmail.com" match anywhere in the URL, not only in the host.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(viewIntent);
                    return true;
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && url.contains("youtube.com/")) {
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"));
                    startActivity(youtubeIntent);
                    return true;
                }
                return false;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Refreshes the bars after a navigation; shouldOverrideUrlLoading calls it. It also
         * updates the ad-block whitelist flag for the new URL and closes any popup menu.
         */
        private synchronized void update(String url_view) {
            if (sharedPrefer.getBoolean("isFullScreen", false)) {
                mainActivity.lowerLayout.setVisibility(View.GONE);
                searchBarLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutParams.setMargins(0, 0, 0, 0);
                    browserFragLayout.setLayoutParams(layoutParams);
                }
            } else {
                visibleHiddenLayout();
            }
            setBackForwardButtonImage();
            if (cancelSuggetionListBtn.getVisibility() == View.VISIBLE) {
                cancelSuggetionListBtn.setVisibility(View.GONE);
                browserPopUpImg.setVisibility(View.VISIBLE);
            }
            titleTextView.setText("");
            if (!brow_Title.equals("about:blank")) {

                titleTextView.setText(brow_Title);
            }
            if (url_view != null && !url_view.equals("about:blank")) {

                titleTextView.setVisibility(View.VISIBLE);
                reloadImg.setVisibility(View.VISIBLE);
                wvLayout.setVisibility(View.VISIBLE);
                browserSuggetionLayout.setVisibility(View.GONE);

            }
            // white changes only while blocking is on, so it keeps its last value after blocking
            // is switched off.
            if (sharedPrefer.getBoolean("isAdsBlocked", false)) {
                white = adBlock.isWhite(url_view);
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }


        }

        /**
         * Entry point for typed, spoken and tapped text. Empty or null text only shows a prompt.
         */
        public void onFilterUrl(String tittle, String url) {
            if (url != null && !url.isEmpty()) {
                urlFilter(tittle, url);

            } else {
                Toast.makeText(getActivity(), "Please Enter Address or URL", Toast.LENGTH_SHORT).show();
            }
        }

        public void urlFilter(String title, String url) {
            if (Utility.checkInternetConnection(mainActivity)) {
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("market")) {
                    // n > 0 ignores a dot in the first position, so ".com" leaves the extension
                    // empty and is searched.
                    int n = url.lastIndexOf('.');
                    String extension = "";


                    if (n > 0) {
                        extension = url.substring(n + 1);
                    }
                    // Only the endings in this fixed list count as domains; anything else is
                    // searched.
                    if (extension.equals("com") || extension.equals("in") || extension.equals("org") || extension.equals("edu") || extension.equals("net") || extension.equals("nic") || extension.equals("ac") || extension.equals("uk") || extension.equals("gov") || extension.equals("wiki") || extension.equals("us") || extension.equals("biz") || extension.equals("info") || extension.equals("ca")) {

                        if (!url.startsWith("www.") && !url.startsWith("http")) {
                            url = "www." + url;
                        }

                        if (!url.startsWith("http")) {

                            url = "http://" + url;
                        }
                        checkInternetConnection(title, url);
                    } else {
                        search_position = sharedPrefer.getInt("searchViaIconPosition", 0);
                        checkInternetConnection(title, StaticArrays.search_source_url[search_position] + Uri.encode(url));
                    }
                } else {
                    checkInternetConnection(title, url);
                }
            } else {
                netConnectionLayout.setVisibility(View.VISIBLE);
                homeRootLayout.setVisibility(View.GONE);
            }
        }

        public void checkInternetConnection(String title, String url) {
            // The window resizes for the keyboard while the load starts and then returns to
            // ADJUST_NOTHING. When offline, the resize mode set here stays.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (Utility.checkInternetConnection(requireActivity())) {
                mFocusEditText.setText("");

                // From the page panel the URL loads directly. From home, onWebViewLoad also
                // switches panels and attaches the clients.
                if (browserFragLayout.getVisibility() == View.VISIBLE) {
                    brow_Title = title;
                    brow_Url = url;
                    checkAndLoadUrl(url, mWebView);
                } else {

                    onWebViewLoad(title, url);
                }

                if (getView() != null) {
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }

        /**
         * Bookmarks are skipped in incognito. There is no duplicate check here.
         */
        public void onAddBookmarks(String title, String url) {
            if (!sharedPrefer.getBoolean("isIncognito", false)) {
                recordsDatabase.insertData(title, url, "BOOKMARK");
            }
        }

        private void hideSoftInput(View view) {
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        /**
         * SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
         */
        public void showSoftInput(View view) {
            view.requestFocus();
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        /**
         * Loads a title and URL chosen elsewhere. Does nothing when offline.
         */
        public void loadPreferenceString(String title, String url) {
            if (Utility.checkInternetConnection(mainActivity)) {
                if (homeFragLayout.getVisibility() == View.VISIBLE) {
                    onWebViewLoad(title, url);
                } else {
                    brow_Title = title;
                    brow_Url = url;
                    checkAndLoadUrl(url, mWebView);
                }

            }

        }

        /**
         * Moves from home to a page. It resumes the WebView, refreshes the back/forward images,
         * applies the incognito cookie policy, loads the URL, attaches the chrome and web clients,
         * closes activity overlays, and swaps the home panel for the page panel. When offline it
         * only sets the home icons and shows a toast.
         */
        public void onWebViewLoad(String title, String url) {
            mainActivity.homeOff.setVisibility(View.GONE);
            mainActivity.homeOn.setVisibility(View.VISIBLE);
            if (Utility.checkInternetConnection(mainActivity)) {
                try {
                    // onResume is called through reflection; any exception, such as a missing
                    // method, is only logged.
                    mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mWebView.canGoBack()) {

                    mainActivity.goBackOff.setVisibility(View.GONE);
                    mainActivity.goBackOn.setVisibility(View.VISIBLE);
                } else {

                    mainActivity.goBackOn.setVisibility(View.GONE);
                    mainActivity.goBackOff.setVisibility(View.VISIBLE);
                }
                if (mWebView.canGoForward()) {

                    mainActivity.goForwardOff.setVisibility(View.GONE);
                    mainActivity.goForwardOn.setVisibility(View.VISIBLE);
                } else {

                    mainActivity.goForwardOn.setVisibility(View.GONE);
                    mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                }
                brow_Title = title;
                brow_Url = url;
                // Incognito stops accepting and syncing cookies; otherwise cookies are accepted
                // and synced. CookieSyncManager is created first because getInstance requires an
                // existing instance.
                boolean isIncognito = sharedPrefer.getBoolean("isIncognito", false);
                CookieSyncManager.createInstance(getActivity());
                CookieManager cookieManager = CookieManager.getInstance();

                if (!isIncognito) {
                    cookieManager.setAcceptCookie(true);
                    CookieSyncManager.getInstance().startSync();
                } else {
                    cookieManager.setAcceptCookie(false);
                    CookieSyncManager.getInstance().stopSync();
                }

                checkAndLoadUrl(url, mWebView);

                mWebView.setWebChromeClient(webChromeClient);
                mWebView.setWebViewClient(myWebViewClient);

                if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    mainActivity.hideBottomMenuBar();
                }
                homeFragLayout.setVisibility(View.GONE);
                browserFragLayout.setVisibility(View.VISIBLE);

                search_position = sharedPrefer.getInt("searchViaIconPosition", 0);
                browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);

                if (mainActivity.dimTabListBackground.getVisibility() == View.VISIBLE) {
                    mainActivity.dimTabListBackground.setVisibility(View.GONE);
                }

                if (searchListLayout.getVisibility() == View.VISIBLE) {
                    searchListLayout.setVisibility(View.GONE);
                }
                mFocusEditText.clearFocus();
                setBackForwardButtonImage();
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Common loading path. It syncs the back/forward images, then holds a URL on the popup
         * list behind a "Show" snackbar action. A URL that checkUrl handles outside is not loaded.
         * Anything else loads with the progress bar at 3.
         */
        private void checkAndLoadUrl(String url, WebView view) {

            if (view.canGoBack()) {

                mainActivity.goBackOff.setVisibility(View.GONE);
                mainActivity.goBackOn.setVisibility(View.VISIBLE);
            } else {

                mainActivity.goBackOn.setVisibility(View.GONE);
                mainActivity.goBackOff.setVisibility(View.VISIBLE);
            }

            if (view.canGoForward()) {

                mainActivity.goForwardOff.setVisibility(View.GONE);
                mainActivity.goForwardOn.setVisibility(View.VISIBLE);
            } else {

                mainActivity.goForwardOn.setVisibility(View.GONE);
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
            }

            if (containPopupBlockList(url)) {
                Snackbar.make(fragment_view, "Popup blocked", Snackbar.LENGTH_LONG).setAction("Show", v -> {
                    try {
                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show();
            } else {
                if (!checkUrl(url)) {
                    try {
                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(3);
                }
            }
        }

        /**
         * Applies the tab's WebView settings: DOM storage, wide viewport, zoom without on-screen
         * controls, JavaScript that may open windows, and file access without cross-file script
         * access. Night mode, incognito and user-agent settings follow. It is called for
         * navigations and for pop-up children.
         */
        private synchronized void getAllSettingWebView(WebView webView, String urlToLoad) {
            Log.d(TAG + " Settings", "getAllSettingWebView");

            WebSettings mWebSettings = webView.getSettings();

            mWebSettings.setDomStorageEnabled(true);

            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);

            mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Turn on multi-window mode
            webView.getSettings().setSupportMultipleWindows(true);

            // enable zooming
            mWebSettings.setSupportZoom(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDisplayZoomControls(false);

            // enable Javascript
            mWebSettings.setJavaScriptEnabled(true);

            // Scripts in file URLs may not read other files or other origins, while the WebView
            // itself may still open file and content URLs.
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setEnableSmoothTransition(true);
            mWebSettings.setAllowContentAccess(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            mWebSettings.setDefaultTextEncodingName("UTF-8");

            // API 19+ renders with a hardware layer; older releases use a software layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebSettings.setLoadsImagesAutomatically(true);
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            setNightMode(mWebSettings);
            setIncognitoMode(mWebSettings);

            // Without a target URL, the user agent stays as it is. URLs containing either of two
            // fixed substrings clear the cache and reset the user agent to the WebView default
            // (null). All other URLs get the desktop or mobile string from setDesktopMode.
            if (urlToLoad != null) {
                if (urlToLoad.contains("flipkart") || urlToLoad.contains("fkrt")) {
                    webView.clearCache(true);
                    mWebSettings.setUserAgentString(null);
                } else {
                    setDesktopMode(mWebSettings, webView);
                }
            }
        }

        /**
         * Desktop mode sends a desktop user agent, enables zoom and overview layout, and sets an
         * initial scale of 1 percent. Otherwise a fixed mobile user agent is sent.
         */
        private void setDesktopMode(WebSettings mWebSettings, WebView webView) {
            boolean isDesktop = sharedPrefer.getBoolean("isDesktopMode", false);
            if (isDesktop) {
                mWebSettings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.setInitialScale(1);

            } else {
                mWebSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/41.0.2228.0 Mobile Safari/537.36");
            }
        }

        /**
         * Incognito disables the app cache, cache use, database storage, saved passwords and saved
         * form data, and forbids mixed content on API 21+. Normal mode enables all of these and
         * uses compatibility handling for mixed content.
         */
        private void setIncognitoMode(WebSettings mWebSettings) {
            if (sharedPrefer.getBoolean("isIncognito", false)) {

                mWebSettings.setAppCacheEnabled(false);
                mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebSettings.setDatabaseEnabled(false);
                mWebSettings.setSavePassword(false);
                mWebSettings.setSaveFormData(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            } else {

                mWebSettings.setAppCacheEnabled(true);
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                mWebSettings.setDatabaseEnabled(true);
                mWebSettings.setSavePassword(true);
                mWebSettings.setSaveFormData(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
        }

        /**
         * Runs when each page finishes, provided the fragment is attached. It records the page,
         * refreshes navigation images, completes the progress bar, and stores webviewTitle and
         * webviewUrl. A real title also becomes brow_Title and the bar's text. The edit box
         * collapses back to the title unless the user is typing in it.
         */
        private synchronized void onWebViewLoadFinished(String title, String web_url) {
            if (getActivity() == null || !isAdded()) return;

            addUrlToDatabase(web_url, title);
            setBackForwardButtonImage();
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
            webviewTitle = title;
            webviewUrl = web_url;
            toDb = false;
            if (title != null && !title.equals("about:blank")) {
                brow_Title = title;
                brow_Url = web_url;
                titleTextView.setText(title);

            }
            if (!isTextChange) {
                searchViewText.setVisibility(View.GONE);
                clearTextImage.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                reloadImg.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The tab's row in the records table is always updated with the page, even in incognito. A
         * history row is added only outside incognito, while toDb is false, and only for a
         * non-empty URL and title that are not about:blank and not the "Webpage not available"
         * title.
         */
        private void addUrlToDatabase(String url, String title) {
            if (url != null && !url.equals("")) {

                recordsDatabase.updateTable(title, url, MainActivity.updatedTabPos);
            }
            if (!sharedPrefer.getBoolean("isIncognito", false)) {
                if (!toDb) {
                    if (url != null && title != null && !title.equals("Webpage not available") && !url.equals("about:blank") && !title.equals("about:blank") && !url.isEmpty() && !title.isEmpty()) {
                        recordsDatabase.insertData(title, url, "HISTORY");
                    }
                }
            }
        }

        /**
         * Loads the HISTORY rows, reverses the cursor order, drops repeated URLs, and shows the
         * result in the home list (val 0) or the browser list (any other value). With no history,
         * it requests suggestions for a fixed one-letter query instead, for whichever panel is
         * showing.
         */
        private void getHistoryData(int val) {
            isHistoryShow = false;
            Cursor cursor = recordsDatabase.getAllData("HISTORY");
            if (historyLists.size() > 0) {
                historyLists.clear();
            }
            if (cursor.moveToFirst()) {
                do {
                    historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                            cursor.getString(cursor.getColumnIndex("URL")),
                            cursor.getInt(cursor.getColumnIndex("id"))));
                } while (cursor.moveToNext());

            }
            cursor.close();
            Collections.reverse(historyLists);
            historyLists = removeDuplicateHistory(historyLists);
            if (historyLists.size() > 0) {
                HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyLists, BrowserFragment.this);
                if (val == 0) {
                    suggestionListView.setVisibility(View.VISIBLE);
                    suggestionListView.setAdapter(adapter);
                } else {
                    browserSuggestionsList.setVisibility(View.VISIBLE);
                    browserSuggestionsList.setAdapter(adapter);
                }
            } else {
                if (homeFragLayout.getVisibility() == View.VISIBLE) {
                    getSearchSuggestion("g", 0);
                } else {
                    getSearchSuggestion("g", 1);
                }
            }
        }

        /**
         * Keeps the first entry for each URL and drops later ones, in O(n^2) time. Because
         * getHistoryData reverses the list first, the entry kept is the one that came last in the
         * cursor. Example: [a, b, a'], where a and a' share a URL, gives [a, b].
         */
        public ArrayList<HistoryModel> removeDuplicateHistory(ArrayList<HistoryModel> al) {
            final ArrayList<HistoryModel> newList = new ArrayList<HistoryModel>();
            Outer:
            for (final HistoryModel s : al) {
                for (final HistoryModel t : newList) {
                    if (t.getUrl().equals(s.getUrl()) || t.equals(s)) {
                        continue Outer;
                    }
                }
                newList.add(s);
            }
            return newList;
        }

        public void showSnackBar(final String file_name) {
            // 6000 is the duration in milliseconds. The Open action shows the downloads screen
            // with COME_FROM set to true.
            Snackbar snackBar = Snackbar.make(fragment_view, file_name + " file saved", 6000).setAction("Open", view -> {
                Intent download_intent = new Intent(requireActivity(), DownloadInfo.class);
                download_intent.putExtra("COME_FROM", true);
                startActivity(download_intent);
            });
            snackBar.setActionTextColor(Color.WHITE);
            snackBar.show();
        }

        /**
         * Matches each entry of the activity's list as a substring of the URL. A null list blocks
         * nothing.
         */
        public boolean containPopupBlockList(String url) {
            if (mainActivity.popupBlockArrayList != null) {

                for (int i = 0; i < mainActivity.popupBlockArrayList.size(); i++) {

                    if (url.contains(mainActivity.popupBlockArrayList.get(i))) {
                        Log.d(TAG + " POPUP_WEB_URL: ", "containPopupBlockList: " + url);
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        private void shareImage(File file) {
            // Shares the screenshot through the FileProvider authority with a read grant. If no
            // share target exists, a toast appears instead.
            Uri uri = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Broadcasts the launcher's install-shortcut intent for the current page; the shortcut
         * reopens MainActivity with page_link and page_title extras. The toast appears whether or
         * not a launcher acts on the broadcast.
         */
        public void addShortCut() {
            //Adding shortcut for MainActivity
            //on Home screen
            Intent shortcutIntent = new Intent(getActivity(), MainActivity.class);
            shortcutIntent.putExtra("page_link", webviewUrl);
            shortcutIntent.putExtra("page_title", webviewTitle);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, webviewTitle);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.shortcutcreateicon));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("duplicate", false);
            requireActivity().sendBroadcast(addIntent);
            Toast.makeText(getActivity(), "Shortcut created on home.", Toast.LENGTH_SHORT).show();
        }

        /**
         * Marks a tab that was opened as temporary. onBackPressed removes such a tab at its stored
         * position instead of going back in page history.
         */
        public boolean isTemporaryTab() {
            return isTemporaryTab;
        }

        public void setTemporaryTab(boolean temporaryTab) {
            isTemporaryTab = temporaryTab;
        }

        public int getTempTabPosition() {
            return tempTabPosition;
        }

        public void seTempTabPosition(int tempTabPosition) {
            this.tempTabPosition = tempTabPosition;
        }

        /**
         * Handles back in priority order: close find-in-page, close the engine picker, leave the
         * edit box, hide recent suggestions, close a temporary tab, go back in page history
         * (flagged for onPageStarted), and finally let the activity handle it.
         */
        public void onBackPressed() {

            if (searchTextLayout.getVisibility() == View.VISIBLE) {
                textSearchEditText.setText("");
                searchbar.setVisibility(View.VISIBLE);
                searchTextLayout.setVisibility(View.GONE);
            } else if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                brow_search_via_icon_layout.setVisibility(View.GONE);
                wvLayout.setVisibility(View.VISIBLE);
                cancelSuggetionListBtn.setVisibility(View.GONE);
                browserPopUpImg.setVisibility(View.VISIBLE);
            } else if (searchViewText.getVisibility() == View.VISIBLE) {
                cancelSuggetionListBtn.setVisibility(View.GONE);
                browserPopUpImg.setVisibility(View.VISIBLE);
                searchViewText.setVisibility(View.GONE);
                clearTextImage.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);

                browser_search_icon.setVisibility(View.GONE);
                browser_internet_icon.setVisibility(View.VISIBLE);
                reloadImg.setVisibility(View.VISIBLE);
                searchViewText.setText(webviewUrl);
                wvLayout.setVisibility(View.VISIBLE);
                browserSuggetionLayout.setVisibility(View.GONE);
            } else if (browserRecentSearchLayout.getVisibility() == View.VISIBLE) {
                browserRecentSearchLayout.setVisibility(View.GONE);
                browserSuggetionLayout.setVisibility(View.GONE);
            } else if (isTemporaryTab()) {
                mainActivity.removeTabFromList(getTempTabPosition());
            } else if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                mainActivity.isBackForwordClicked = true;
            } else {
                mainActivity.onBrowserGoBack();
            }
        }

        /**
         * Rebuilds the carousel from the cached JSON array, where each element needs AppTitle,
         * AppImage and AppUrl. A bad element stops parsing at that point and keeps the entries
         * before it. The adapter is refreshed in every case.
         */
        private void offlineDealsData() {
            dealsOffersDataList.clear();
            try {
                String dJsonStr = sharedPrefer.getString("DEALS_DATA_JSON_VALUE", "");
                JSONArray jsonArray = new JSONArray(dJsonStr);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String appTitle = jsonObject.getString("AppTitle");
                    String appImage = jsonObject.getString("AppImage");
                    String appUrl = jsonObject.getString("AppUrl");
                    RequestCommonData commonData = new RequestCommonData(appTitle, appImage, appUrl);
                    dealsOffersDataList.add(commonData);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
            homeDealsAdapter.notifyDataSetChanged();
        }

        // Refreshes the cached deals JSON without touching the displayed list
        private void updateDealsRecords() {
            // The reply must be a JSON array; anything else is logged and the old cache stays.
            StringRequest dealsRequest = new StringRequest(Request.Method.GET, "https://backend.example/app_api/getAllApplications.php",
                    response -> {
                        Log.d("Res :", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            sharedPrefer.edit().putString("DEALS_DATA_JSON_VALUE", jsonArray.toString()).apply();
                        } catch (Exception e) {
                            Log.d("JSON Exception1", e.toString());
                        }
                    }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
            requestTopData.add(dealsRequest);
        }

        /**
         * First-time load: the reply is cached and its entries are appended to the carousel list.
         * A parse error keeps the entries added so far.
         */
        private void makeDealsOffersReq() {
            StringRequest dealsRequest = new StringRequest(Request.Method.GET, "https://backend.example/app_api/getAllApplications.php",
                    response -> {
                        Log.d("Res :", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            int length = jsonArray.length();
                            // The cache is written before the elements are parsed, so a bad
                            // element does not lose the cached array.
                            sharedPrefer.edit().putString("DEALS_DATA_JSON_VALUE", jsonArray.toString()).apply();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String appTitle = jsonObject.getString("AppTitle");
                                String appImage = jsonObject.getString("AppImage");
                                String appUrl = jsonObject.getString("AppUrl");
                                RequestCommonData commonData = new RequestCommonData(appTitle, appImage, appUrl);
                                dealsOffersDataList.add(commonData);
                            }
                        } catch (Exception e) {
                            Log.d("JSON Exception1", e.toString());
                        }
                        homeDealsAdapter.notifyDataSetChanged();
                    }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
            requestTopData.add(dealsRequest);
        }
    }
