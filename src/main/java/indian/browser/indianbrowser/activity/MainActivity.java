/*
 * Runs the browser's main screen: tabs are stored as rows of the "TAB" table in RecordsDatabase,
 * mirrored as tabs on a hidden action bar, and each action-bar tab gets a TabListener that holds
 * its own BrowserFragment. Selecting a tab makes that fragment the static browserFrag, which the
 * bottom bar, the menu actions, back handling and onResume then act on. Tab order is shared by
 * index between tabsArrayList, the action bar and the recycler adapter, and the selected index is
 * persisted in shared preferences. At creation the activity also fetches remote data (a promo
 * dialog, ticker text, home apps, categories) and opens a tab for any link the starting intent
 * carries. Other screens hand results back through static flags and preference keys, which
 * onResume reads and then clears.
 */
package indian.browser.indianbrowser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.Interface.ApiInterface;
import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.DownloadFileAdapter;
import indian.browser.indianbrowser.adapter.TabListRecyclerAdapter;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;
import indian.browser.indianbrowser.customfile.ApiClient;
import indian.browser.indianbrowser.customfile.MyBounceInterpolator;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.fragment.BrowserFragment;
import indian.browser.indianbrowser.fragment.CustomMenuFragment;
import indian.browser.indianbrowser.model.AdsModel;
import indian.browser.indianbrowser.model.AdsModelResult;
import indian.browser.indianbrowser.model.GetTopCatagoryModel;
import indian.browser.indianbrowser.model.HistoryModel;
import indian.browser.indianbrowser.model.HomeFixedModel;
import indian.browser.indianbrowser.model.TabsModel;
import indian.browser.indianbrowser.model.TopCategory;
import indian.browser.indianbrowser.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult matches it
     * to decide which pending action to resume.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 65;
    /**
     * User-agent applied by onDesktopViewClicked when desktop mode is turned on; turning it off
     * passes null instead, which returns the WebView to its default agent.
     */
    public static final String newUserAgent = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
    /**
     * Fragment of the most recently selected tab, assigned in TabListener.onTabSelected; the
     * click, back and resume handlers dereference it, so they expect a tab to have been selected
     * first.
     */
    public static BrowserFragment browserFrag;
    public ImageView imageViewShare;
    public ImageView incogonito_tablist;
    public ImageView homeOn, homeOff;
    public ImageView goBackOn, goBackOff;
    public ImageView goForwardOn, goForwardOff;
    public ImageView whatsappGroups, facebookGroups;
    public ImageView menu_image;
    public ImageView addTabImg;
    public ImageView deleteAllTabImg;
    public ImageView adsImg;
    public TextView tabCountText;
    public RecordsDatabase recordsDatabase;
    public RecyclerView tabList_recycler;
    public LinearLayout addtabLLayout;
    public LinearLayout lowerLayout;
    public LinearLayout bottom_bar;
    public LinearLayout tabCountLayout;
    public LinearLayout custom_menu_bar;
    public LinearLayout dimTabListBackground;
    public LinearLayout premieum_feature_layout;
    public RelativeLayout dimRelativeLayout;
    public LinearLayout btn_menu;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    /**
     * In-memory copy of the TAB rows in cursor order; its indices match action-bar tab indices and
     * adapter positions, so a removal has to happen at the same index in all three.
     */
    public ArrayList<TabsModel> tabsArrayList;
    public TabListRecyclerAdapter tabListRecyclerAdapter;
    public boolean isDesktopMode;
    /**
     * When true, onAddTab and onAddTempTab add the new tab to the bar without selecting it.
     */
    public boolean isInBackGround;
    public static boolean isNewTab;
    public boolean isIncognito;
    public boolean isGridload;
    public boolean isBackForwordClicked;
    public boolean isDownload, isVideo;
    public boolean isReaderMode;
    public boolean isAdsBlocked;
    /**
     * Index of the selected action-bar tab, written by TabListener.onTabSelected; onBrowserGoBack
     * removes the tab at this index.
     */
    public static int tabPosition;
    /**
     * Selected index as persisted under "tabPosition"; read in onCreate to reselect the last tab
     * and rewritten by onGetPrefTab.
     */
    public int tabPos;
    public int prefrenceTabPosition;
    /**
     * Database id (not list index) of the tab at tabPos, looked up in onGetPrefTab and at startup.
     */
    public static int updatedTabPos;
    /**
     * Action bar kept hidden but used as the container that owns the tabs and their selection
     * callbacks.
     */
    public static ActionBar myBar;
    public String intentString;
    public String shortCut;
    private String notificationUrl;
    public String runningText;
    public String runningLink;
    /**
     * Share counter for the two group-share buttons; it starts at zero for each activity instance
     * and each tap writes the new value to "premieumFeature".
     */
    private int share;
    public CustomMenuFragment customMenuFragment;
    private FrameLayout mainFramelayout;
    public ArrayList<String> popupBlockArrayList;
    private Dialog dialogBanner;
    private ImageView cancelButton;
    private ImageView imageView;
    /**
     * Launch counter: the stored "makeStringReq" value plus one, set in onCreate and read by
     * makeStringReq to choose which dialog to show.
     */
    private int count;
    /**
     * Number of promo dialogs shown so far, mirrored in the "dialogKey" preference.
     */
    private int countNo = 0;
    private String appPackageName;
    private RequestQueue requestQueue;
    /**
     * Copy of the isTab argument of the last tab add; TabListener reads it to decide whether the
     * fragment enters with the slide animation.
     */
    private boolean isNewTabAnim;
    public static ArrayList<HistoryModel> historyLists;
    private ArrayList<AdsModelResult> adsResultsList;
    /**
     * adsPosition is the next ad index to show and is persisted; adsPos is the index of the ad
     * currently on adsImg, used when the image is tapped.
     */
    private int adsPosition;
    private int adsPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One Volley queue for the activity, shared by makeStringReq and getRunningText.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        sharedPreferences = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // NEWS_CHECK is reset to false on every creation; onHomeClicked is what sets it back to
        // true.
        sharedPreferences.edit().putBoolean("NEWS_CHECK", false).apply();

        // The banner dialog is built once here; makeStringReq later loads its image and wires its
        // click handlers when a promo is due.
        dialogBanner = new Dialog(MainActivity.this, R.style.CustomDialog1);
        dialogBanner.setContentView(R.layout.dialog_layout);
        appPackageName = this.getPackageName();

        if (dialogBanner != null) {
            imageView = dialogBanner.findViewById(R.id.home_image);
            cancelButton = dialogBanner.findViewById(R.id.cancelBtn);
        }

        recordsDatabase = new RecordsDatabase(this);
        tabsArrayList = new ArrayList<>();
        adsImg = findViewById(R.id.adsImg);

        addTabImg = findViewById(R.id.addTab);
        goBackOff = findViewById(R.id.goBackOff);
        goForwardOff = findViewById(R.id.goForwardOff);
        homeOff = findViewById(R.id.homeOff);
        imageViewShare = findViewById(R.id.shareOnWhatsApp);
        incogonito_tablist = findViewById(R.id.incogonito_tablist);
        deleteAllTabImg = findViewById(R.id.deleteAllTabImg);
        goBackOn = findViewById(R.id.goBackOn);
        goForwardOn = findViewById(R.id.goForwardOn);
        homeOn = findViewById(R.id.homeOn);
        whatsappGroups = findViewById(R.id.whatsappGroups);
        facebookGroups = findViewById(R.id.facebookGroups);
        menu_image = findViewById(R.id.menuImg);
        tabList_recycler = findViewById(R.id.tabLists);
        addtabLLayout = findViewById(R.id.addtabLLayout);
        premieum_feature_layout = findViewById(R.id.premieum_feature_layout);
        btn_menu = findViewById(R.id.btn_menu);
        lowerLayout = findViewById(R.id.lowerLayout);
        bottom_bar = findViewById(R.id.bottom_bar);
        tabCountLayout = findViewById(R.id.tabCountLayout);
        custom_menu_bar = findViewById(R.id.custom_menu_bar);
        dimTabListBackground = findViewById(R.id.dimTabListBackground);
        dimRelativeLayout = findViewById(R.id.dimRelativeLayout);
        mainFramelayout = findViewById(R.id.mainFramelayout);
        tabCountText = findViewById(R.id.tabCountText);
        ViewPager viewPager = findViewById(R.id.menuViewPager);
        sharedPreferences = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        myBar = getSupportActionBar();
        if (myBar != null) {
            myBar.hide();
        }

        // Launch count is read, incremented and written back at once, so the first launch yields 1
        // and the third yields 3, which makes makeStringReq pick the app dialog.
        count = sharedPreferences.getInt("makeStringReq", 0) + 1;
        editor = sharedPreferences.edit();
        editor.putInt("makeStringReq", count).apply();

        // Network fetches run only with a connection; on the very first launch the news display
        // flag is also turned on.
        if (Utility.checkInternetConnection(this)) {

            if (count == 1) {
                editor.putBoolean("isNewsDisplay", true).apply();
            }
            getTopCategoryRecords();
            makeStringReq();
            getRunningText();
        }

        historyLists = new ArrayList<>();

        getSupportFragmentManager().popBackStack();
        // A fresh action bar starts in standard mode, so this call switches it to tab navigation
        // before the stored tabs are loaded and added.
        onToggleTabs();
        // Fills tabsArrayList from the database; getAddedTab then creates one action-bar tab per
        // row, inserting an empty row first if the table is empty so at least one tab exists.
        getTabDataLists();
        getAddedTab();
        getOnFilterHomeApps();
        checkandupdateIncogonitoOnTab();

        // Restores the last selected tab index and the reader-mode flag saved by earlier sessions.
        if (sharedPreferences != null) {
            tabPos = sharedPreferences.getInt("tabPosition", 0);
            isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
            prefrenceTabPosition = tabPos;
        }
        // Reader mode is shown as a tinted foreground drawn over the whole main frame; otherwise a
        // transparent foreground clears any tint.
        if (isReaderMode) {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        } else {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
        }

        // Swiping a tab row left or right deletes that tab; drag flags are 0 and onMove returns
        // false, so rows cannot be reordered.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                removeTabFromList(viewHolder.getAdapterPosition());
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(tabList_recycler);

        // The menu pager holds a single CustomMenuFragment, created in getFragments and kept in
        // customMenuFragment for the menu button.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getFragments()));

        // Reselects the persisted tab and records its database id; if the stored index is past the
        // end (for example 4 with three tabs), the exception is caught and selection stays as it
        // was.
        if (tabPos >= 0) {
            try {
                myBar.getTabAt(tabPos).select();
                updatedTabPos = tabsArrayList.get(tabPos).getId();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // Three intent sources each open a new selected tab: a "page_link" extra, the intent's
        // data URI, and the notification pair handled below; an intent carrying several of them
        // opens several tabs.
        if (getIntent().getExtras() != null) {
            shortCut = getIntent().getExtras().getString("page_link");
            if (shortCut != null) {
                onAddTab(shortCut, true);
            }
        }

        intentString = getIntent().getDataString();
        if (intentString != null) {
            onAddTab(intentString, true);
        }

        // A notification link is used only when the extra "IndianBrowser" holds the string "True";
        // the URL itself is read from the "Browser" extra, and only that one key can match, so at
        // most one tab comes from this loop.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (value != null && key.equals("IndianBrowser") && value.equals("True")) {
                    notificationUrl = getIntent().getExtras().getString("Browser");
                    if (notificationUrl != null) {
                        onAddTab(notificationUrl, true);
                    }
                }
            }
        }

        // Every tappable control routes to the onClick switch below.
        facebookGroups.setOnClickListener(this);
        whatsappGroups.setOnClickListener(this);
        adsImg.setOnClickListener(this);
        addTabImg.setOnClickListener(this);
        deleteAllTabImg.setOnClickListener(this);
        incogonito_tablist.setOnClickListener(this);
        homeOff.setOnClickListener(this);
        imageViewShare.setOnClickListener(this);
        homeOn.setOnClickListener(this);
        goBackOff.setOnClickListener(this);
        goBackOn.setOnClickListener(this);
        goForwardOff.setOnClickListener(this);
        goForwardOn.setOnClickListener(this);
        tabCountLayout.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
        dimRelativeLayout.setOnClickListener(this);
        dimTabListBackground.setOnClickListener(this);
    }

    /**
     * Deletes the tab at a recycler position; the database row goes first, and only when that
     * delete reports at least one removed row are the list, bar and adapter updated at that same
     * index, keeping them aligned.
     */
    public void removeTabFromList(int position) {
        try {
            if (recordsDatabase.deleteItem(tabsArrayList.get(position).getId(), "TAB") > 0) {

                tabsArrayList.remove(position);
                myBar.removeTabAt(position);
                tabListRecyclerAdapter.notifyItemRemoved(position);
                getTabCountText();

                // When the last tab is gone, back and forward show their disabled images at once,
                // while home and share switch after a 1000 ms timer whose 100 ms ticks do nothing.
                if (tabsArrayList.size() == 0) {
                    goBackOn.setVisibility(View.GONE);
                    goBackOff.setVisibility(View.VISIBLE);
                    goForwardOn.setVisibility(View.GONE);
                    goForwardOff.setVisibility(View.VISIBLE);
                    new CountDownTimer(1000, 100) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            homeOn.setVisibility(View.GONE);
                            homeOff.setVisibility(View.VISIBLE);
                            imageViewShare.setVisibility(View.VISIBLE);

                        }
                    }.start();
                }
                // After removal the bar has moved selection to another tab, so its position is
                // persisted again through onGetPrefTab; a position outside the list is caught
                // below.
                if (myBar.getTabCount() >= 1) {
                    int selectedPosition = myBar.getSelectedTab().getPosition();
                    if (selectedPosition >= 0) {
                        onGetPrefTab(selectedPosition);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Animation myAni;
        switch (view.getId()) {
            // Group-share buttons: if the target package is installed, a plain-text send intent
            // limited to that package carries the store link and two promo strings; otherwise the
            // store page of that package is opened and a toast explains why.
            case R.id.facebookGroups:
                share = share + 1;
                editor.putInt("premieumFeature", share).apply();

                if (Utility.appInstalledOrNot(this, "com.facebook.katana")) {

                    String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.facebook.katana")));
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.whatsappGroups:
                share = share + 1;
                editor.putInt("premieumFeature", share).apply();

                if (Utility.appInstalledOrNot(this, "com.whatsapp")) {

                    String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(intent);

                } else
                    Utility.installWhatsAppAlertDialog(this);

                // Tapping the second share button also closes the premium-feature panel.
                premieum_feature_layout.setVisibility(View.GONE);
                break;
            // The current page's WebView is paused before a blank tab is added and selected, and
            // the tab counter bounces to show the count changed.
            case R.id.addTab:
                browserFrag.mWebView.onPause();
                isNewTab = true;
                onAddTab("", true);
                myAni = AnimationUtils.loadAnimation(this, R.anim.bounce);
                tabCountLayout.startAnimation(myAni);
                break;

            // Flips the incognito preference, then repaints the incognito icon and counter style
            // to match the new value.
            case R.id.incogonito_tablist:
                onIncognitoClicked();
                checkandupdateIncogonitoOnTab();
                break;
            // After confirmation the TAB table, list, adapter and bar are all cleared, and a fresh
            // empty tab is added straight away so the screen is never left without a tab.
            case R.id.deleteAllTabImg:

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Delete All Tabs");
                builder.setMessage("Are you sure to delete your all Tab ?");
                builder.setPositiveButton("OK", (dialog, which) -> {

                    recordsDatabase.deleteTable("TAB");
                    tabsArrayList.clear();
                    tabListRecyclerAdapter.notifyDataSetChanged();
                    myBar.removeAllTabs();
                    onAddTab("", true);
                    getTabCountText();
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> builder.setCancelable(true));
                builder.show();

                break;
            case R.id.dimTabListBackground:
                dimTabListBackground.setVisibility(View.GONE);
                break;
            // Home only acts when the current tab is not already showing its home layout.
            case R.id.homeOn:
                if (!browserFrag.isHomeAvailable) {
                    browserFrag.mWebView.onPause();
                    onHomeClicked();
                }
                break;
            case R.id.goBackOn:
                browserFrag.onBackPressed();
                break;
            case R.id.goForwardOn:
                onWebViewForword();
                break;
            // Ad tap: when the home layout is showing, the ad opens through onWebViewLoad with its
            // name and link; on a page it loads into the current WebView and the menu closes.
            case R.id.adsImg:
                if (adsResultsList != null && adsResultsList.size() > 0) {
                    if (browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
                        browserFrag.onWebViewLoad(adsResultsList.get(adsPos).getName(), adsResultsList.get(adsPos).getLink());
                    } else {
                        browserFrag.mWebView.loadUrl(adsResultsList.get(adsPos).getLink());
                        hideBottomMenuBar();
                    }
                }
                break;
            case R.id.dimRelativeLayout:
                hideBottomMenuBar();
                break;
            // Menu button: the tab list is reloaded from the database (cleared first because
            // getTabDataLists appends), open overlays and popups are closed, and the menu then
            // toggles; an ad is fetched only when the menu opens with a connection.
            case R.id.btn_menu:
                if (customMenuFragment.isAdded()) {
                    customMenuFragment.setMenuOnGridView();
                }
                if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
                    browserFrag.popupWindow.dismiss();
                }
                tabsArrayList.clear();
                getTabDataLists();
                if (dimTabListBackground.getVisibility() == View.VISIBLE) {
                    dimTabListBackground.setVisibility(View.GONE);
                }
                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }

                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                } else {
                    showBottomMenuBar();

                    if (Utility.checkInternetConnection(this)) {
                        getAdsFromServer();
                    } else {
                        adsImg.setVisibility(View.GONE);
                    }
                }

                break;
            // Tab counter: toggles the tab-list overlay; opening rereads the tabs from the
            // database and slides the list up, closing restores the share icon only when the page
            // title is empty.
            case R.id.tabCountLayout:

                if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
                    browserFrag.popupWindow.dismiss();
                }
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.double_tap);

                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                animation.setInterpolator(interpolator);

                checkandupdateIncogonitoOnTab();
                tabCountLayout.startAnimation(animation);

                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    dimRelativeLayout.setVisibility(View.GONE);
                    hideBottomMenuBar();
                }
                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }

                if (dimTabListBackground.getVisibility() == View.GONE) {
                    imageViewShare.setVisibility(View.GONE);
                    tabsArrayList.clear();
                    getTabDataLists();
                    dimTabListBackground.setVisibility(View.VISIBLE);
                    Animation myAnimations = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    addtabLLayout.startAnimation(myAnimations);
                    addtabLLayout.setVisibility(View.VISIBLE);

                } else {
                    dimTabListBackground.setVisibility(View.GONE);

                    if (browserFrag.mWebView.getTitle().equals("")) {
                        imageViewShare.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.shareOnWhatsApp:
                shareOnWhatsapp();
                break;
            default:
                break;
        }
    }

    /**
     * Shares to the messaging package checked here: from the home layout it sends the store link
     * with promo text, from a page it sends the address-bar text followed by the store link;
     * without the package it shows the install prompt.
     */
    private void shareOnWhatsapp() {
        if (Utility.appInstalledOrNot(this, "com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareBody;
            if (browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
                shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
            } else {
                shareBody = browserFrag.searchViewText.getText().toString() + "\n" + "\n" + "share via " + "\n" + "https://play.google.com/store/apps/details?id=" + appPackageName;
            }
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(intent);
        } else {
            Utility.installWhatsAppAlertDialog(this);
        }
    }

    /**
     * The "isIncognito" preference decides the incognito icon and the counter's border and text
     * colour; called at startup, after toggling and when the tab list opens.
     */
    private void checkandupdateIncogonitoOnTab() {
        if (sharedPreferences.getBoolean("isIncognito", false)) {
            incogonito_tablist.setImageResource(R.drawable.spyon);
            tabCountText.setBackgroundResource(R.drawable.border_tab_icognito);
            tabCountText.setTextColor(getResources().getColor(R.color.orange));

        } else {
            incogonito_tablist.setImageResource(R.drawable.spyoff);
            tabCountText.setBackgroundResource(R.drawable.border_tab);
            tabCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * isBackForwordClicked is set only when a forward step was actually taken.
     */
    private void onWebViewForword() {
        if (browserFrag.mWebView.canGoForward()) {
            browserFrag.mWebView.goForward();
            isBackForwordClicked = true;
        }
    }

    /**
     * Fetches the ad list and shows one ad per menu opening, rotating through the list by an index
     * kept in "adsPosition".
     */
    private void getAdsFromServer() {

        adsPosition = sharedPreferences.getInt("adsPosition", 0);
        adsPos = adsPosition;
        ApiInterface apiInterface = ApiClient.getBaseUrl("https://apphost.example/sauma_search/").create(ApiInterface.class);
        apiInterface.getAdsResults().enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(@NonNull Call<AdsModel> call, @NonNull Response<AdsModel> response) {
                if (response.isSuccessful()) {
                    // The body is read without a null check, so a successful response is expected
                    // to carry a result list.
                    adsResultsList = response.body().getResult();

                    if (adsResultsList.size() > 0) {
                        if (adsPosition < adsResultsList.size()) {

                            // For store links the text after the first "id=" is taken as a package
                            // name, and the ad is hidden when that app is already installed.
                            if (adsResultsList.get(adsPosition).getLink().startsWith("https://play.google.com")) {

                                String[] appLink = adsResultsList.get(adsPosition).getLink().split("id=");

                                if (!Utility.appInstalledOrNot(MainActivity.this, appLink[1])) {
                                    adsImg.setVisibility(View.VISIBLE);
                                    Glide.with(getApplicationContext()).load(adsResultsList.get(adsPosition).getImage()).into(adsImg);
                                } else {
                                    adsImg.setVisibility(View.GONE);
                                }
                            } else {
                                adsImg.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load(adsResultsList.get(adsPosition).getImage()).into(adsImg);
                            }
                            // Advances for the next opening; adsPos still holds the index just
                            // shown, which the image tap uses.
                            adsPosition++;

                        } else {
                            // The stored index is at or past the list size, so rotation restarts
                            // at 0 and 0 is saved; with three ads the saved index runs 1, 2, 3,
                            // then index 0 is shown and 0 saved, and the next opening shows 0
                            // again and saves 1.
                            adsPosition = 0;
                            adsPos = 0;
                            if (adsResultsList.get(adsPosition).getLink().startsWith("https://play.google.com")) {
                                String[] appLink = adsResultsList.get(adsPosition).getLink().split("id=");
                                if (!Utility.appInstalledOrNot(MainActivity.this, appLink[1])) {
                                    adsImg.setVisibility(View.VISIBLE);
                                    Glide.with(getApplicationContext()).load(adsResultsList.get(adsPosition).getImage()).into(adsImg);
                                } else {
                                    adsImg.setVisibility(View.GONE);
                                }
                            } else {
                                adsImg.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load(adsResultsList.get(adsPosition).getImage()).into(adsImg);
                            }
                        }
                        // The index is persisted only after a successful response with a non-empty
                        // list.
                        editor.putInt("adsPosition", adsPosition);
                        editor.apply();
                    } else {
                        adsImg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdsModel> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            shortCut = intent.getExtras().getString("page_link");
            if (shortCut != null) {
                onAddTab(shortCut, true);
            }
        }

        intentString = intent.getDataString();
        if (intentString != null) {
            onAddTab(intentString, true);
        }

        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                String value = intent.getExtras().getString(key);
                if (value != null && key.equals("IndianBrowser") && value.equals("True")) {
                    notificationUrl = intent.getExtras().getString("Browser");
                    if (notificationUrl != null) {
                        onAddTab(notificationUrl, true);
                    }
                }
            }
        }
    }


    /**
     * Set by a first back press on the home screen; cleared by a delayed handler two seconds
     * later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        if (dimTabListBackground.getVisibility() == View.VISIBLE) {
            dimTabListBackground.setVisibility(View.GONE);
        } else if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();
        } else if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
            premieum_feature_layout.setVisibility(View.GONE);
        } else if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
            browserFrag.popupWindow.dismiss();
        } else if ((browserFrag.netConnectionLayout != null) && browserFrag.netConnectionLayout.getVisibility() == View.VISIBLE) {
            browserFrag.netConnectionLayout.setVisibility(View.GONE);
            browserFrag.homeRootLayout.setVisibility(View.VISIBLE);
        } else if ((browserFrag.browserFragLayout != null) && (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE)) {
            // With a page showing, the fragment handles back itself, such as stepping through
            // WebView history.
            browserFrag.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
            // A second press within 2000 ms finishes the activity; after that the flag resets and
            // the next press only shows the toast again.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    /**
     * When the fragment shows home or its WebView can go back, the tab at the static tabPosition
     * is deleted from database, list, bar and adapter and the new selection persisted; otherwise
     * the current tab goes home.
     */
    public void onBrowserGoBack() {
        if (browserFrag.isHomeAvailable || browserFrag.mWebView.canGoBack()) {
            Toast.makeText(this, "onBackPressed", Toast.LENGTH_SHORT).show();
            try {
                if (recordsDatabase.deleteItem(tabsArrayList.get(tabPosition).getId(), "TAB") > 0) {
                    tabsArrayList.remove(tabPosition);
                    myBar.removeTabAt(tabPosition);
                    tabListRecyclerAdapter.notifyItemRemoved(tabPosition);
                    getTabCountText();
                }
                if (myBar.getTabCount() >= 1) {
                    int position = myBar.getSelectedTab().getPosition();
                    if (position >= 0) {
                        onGetPrefTab(position);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Removing the last tab resets the navigation icons the same way removeTabFromList
            // does, with home and share swapped after one second.
            if (tabsArrayList.size() == 0) {
                goBackOn.setVisibility(View.GONE);
                goBackOff.setVisibility(View.VISIBLE);
                goForwardOn.setVisibility(View.GONE);
                goForwardOff.setVisibility(View.VISIBLE);
                new CountDownTimer(1000, 100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        homeOn.setVisibility(View.GONE);
                        homeOff.setVisibility(View.VISIBLE);
                        imageViewShare.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        } else {
            onHomeClicked();
        }
    }

    @Override
    public void onResume() {
        // The current tab's WebView is resumed through a reflective call to its public onResume,
        // with reflection errors only logged.
        super.onResume();

        // A language change in settings makes the current tab re-read its news preference; the
        // flag is not cleared here.
        if (SettingActivity.isLanguageChanges) {
            browserFrag.checkNewsPreference();
        }


        try {
            Method m = browserFrag.mWebView.getClass().getMethod("onResume");
            m.invoke(browserFrag.mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Reapplies a stored full-screen choice on every resume: window flag set, search bar
        // hidden, reveal image shown, bottom bar hidden while a page is showing, and page margins
        // zeroed.
        boolean isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            browserFrag.searchBarLayout.setVisibility(View.GONE);
            browserFrag.showLayoutImg.setVisibility(View.VISIBLE);
            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.GONE);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutParams.setMargins(0, 0, 0, 0);
                browserFrag.browserFragLayout.setLayoutParams(layoutParams);
            }
        }

        // A site picked in MySitesActivity is passed through preferences and loaded in the current
        // tab, and the flag is cleared so it loads once.
        if (MySitesActivity.toLoadMyListApp) {
            String url = sharedPreferences.getString("my_list_url", null);
            String title = sharedPreferences.getString("my_list_title", null);
            browserFrag.loadPreferenceString(title, url);
            MySitesActivity.toLoadMyListApp = false;
        }

        // Same hand-off for an entry picked in HistoryActivity.
        if (HistoryActivity.isHistoryCall) {
            String url = sharedPreferences.getString("historyUrl", null);
            String title = sharedPreferences.getString("historyTitle", null);
            browserFrag.loadPreferenceString(title, url);
            HistoryActivity.isHistoryCall = false;
        }

        // A saved page chosen in the downloads list is loaded as a file URL built from the
        // external storage root, a fixed folder and the name stored under "isWebPage", and the
        // page layout replaces home.
        if (DownloadFileAdapter.isWebPage) {
            DownloadFileAdapter.isWebPage = false;
            String webPageName = sharedPreferences.getString("isWebPage", null);
            String extSavedReaderPageFileName = Environment.getExternalStorageDirectory().toString() + "/4GIndianBrowser/" + webPageName;

            File webpageFile = new File(extSavedReaderPageFileName);
            browserFrag.mWebView.loadUrl("file:///" + webpageFile.getAbsolutePath());
            browserFrag.homeFragLayout.setVisibility(View.GONE);
            browserFrag.browserFragLayout.setVisibility(View.VISIBLE);
        }
        // The scanned text goes the address bar's way: a URL opens, words are searched.
        if (QRScannerActivity.isQRScanner) {
            QRScannerActivity.isQRScanner = false;
            String qrText = sharedPreferences.getString("qrScannerString", null);
            browserFrag.onFilterUrl("4G indian browser", qrText);
        }

        // The text size follows whichever settings radio button is checked, then a fixed set is
        // applied: no cache, images load automatically, geolocation off and form data not saved.
        if (SettingActivity.isFontSize) {
            if (SettingActivity.txtSmall.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
            if (SettingActivity.txtNormal.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            }
            if (SettingActivity.txtLarge.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
            browserFrag.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            browserFrag.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            browserFrag.mWebView.getSettings().setAppCacheEnabled(false);
            browserFrag.mWebView.getSettings().setBlockNetworkImage(false);
            browserFrag.mWebView.getSettings().setLoadsImagesAutomatically(true);
            browserFrag.mWebView.getSettings().setGeolocationEnabled(false);
            browserFrag.mWebView.getSettings().setNeedInitialFocus(false);
            browserFrag.mWebView.getSettings().setSaveFormData(false);
        }
        // JavaScript follows the settings checkbox, read from the static view SettingActivity
        // exposes.
        if (SettingActivity.isJavaScriptEnabled) {
            browserFrag.mWebView.getSettings().setJavaScriptEnabled(SettingActivity.javascriptCheckBox.isChecked());
        }

        // The text zoom is a percentage read from "webviewFontSize", which falls back to 0 when
        // nothing was stored.
        if (Accessibility.isChangeFontSize) {
            int fontSize = sharedPreferences.getInt("webviewFontSize", 0);
            browserFrag.mWebView.getSettings().setTextZoom(fontSize);
        }
    }

    @Override
    protected void onPause() {
        // Pauses the current tab's WebView through the same reflective call pattern used in
        // onResume.
        super.onPause();

        try {
            Method m = browserFrag.mWebView.getClass().getMethod("onPause");
            m.invoke(browserFrag.mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the bar between tab and standard navigation; tab mode also clears the title display
     * flag.
     */
    public void onToggleTabs() {
        if (myBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            myBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            myBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    /**
     * Appends every TAB row as a TabsModel of title, URL and id in cursor order; callers clear
     * tabsArrayList first or rows would repeat. The adapter is rebuilt inside the loop, so with an
     * empty table the adapter field is not replaced.
     */
    public void getTabDataLists() {

        Cursor cursor = recordsDatabase.getAllData("TAB");

        if (cursor.moveToFirst()) {
            do {
                tabsArrayList.add(new TabsModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));

                tabListRecyclerAdapter = new TabListRecyclerAdapter(this, this, tabsArrayList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                tabList_recycler.setLayoutManager(layoutManager);
                tabList_recycler.setNestedScrollingEnabled(false);
                tabList_recycler.setAdapter(tabListRecyclerAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * The counter shows the action bar's tab count, not the list size.
     */
    public void getTabCountText() {
        tabCountText.setText(String.valueOf(myBar.getTabCount()));
    }


    /**
     * Ensures at least one stored tab by inserting an empty row when the table is empty, then adds
     * one action-bar tab per row, each with a fragment built from that row's title and URL.
     */
    public synchronized void getAddedTab() {
        if (tabsArrayList.size() == 0) {
            recordsDatabase.insertData("", "", "TAB");
            getTabDataLists();
        }

        int tabSize = tabsArrayList.size();
        for (int i = 0; i < tabSize; i++) {
            myBar.addTab(myBar.newTab().setTabListener(new
                    TabListener(new BrowserFragment(tabsArrayList.get(i).getTitle(), tabsArrayList.get(i).getUrl(), this))));
        }
        getTabCountText();
    }

    /**
     * Builds the single-page list for the menu pager and keeps the menu fragment for the menu
     * button.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();
        customMenuFragment = new CustomMenuFragment(this);
        fList.add(customMenuFragment);
        return fList;
    }

    /**
     * Opens a new tab: the fragment receives the URL, while the database row is inserted with
     * empty title and URL; reloading the list then makes the new row its last entry, matching the
     * bar's last index.
     */
    public void onAddTab(String url, boolean isTab) {
        myBar.addTab(myBar.newTab().setTabListener(new
                TabListener(new BrowserFragment(url, this))));

        isNewTabAnim = isTab;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();
        // The new tab is the last one, so with two existing tabs the index is 3 - 1 = 2.
        int tabPosition = myBar.getTabCount() - 1;
        if (!isInBackGround) {
            // Selecting it runs TabListener.onTabSelected, which makes the new fragment
            // browserFrag; skipped while isInBackGround is set.
            myBar.getTabAt(tabPosition).select();
        }

        dimTabListBackground.setVisibility(View.GONE);
        onGetPrefTab(tabPosition);
        getTabCountText();
    }

    /**
     * Same steps as onAddTab, but the fragment is marked temporary and told its own index before
     * selection.
     */
    public void onAddTempTab(String url, boolean isTab, boolean isTemporary) {

        BrowserFragment browserFragment = new BrowserFragment(url, this);
        browserFragment.setTemporaryTab(isTemporary);

        myBar.addTab(myBar.newTab().setTabListener(new
                TabListener(browserFragment)));

        isNewTabAnim = isTab;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();
        int tabPosition = myBar.getTabCount() - 1;
        browserFragment.seTempTabPosition(tabPosition);
        if (!isInBackGround) {
            myBar.getTabAt(tabPosition).select();
        }

        dimTabListBackground.setVisibility(View.GONE);
        onGetPrefTab(tabPosition);
        getTabCountText();
    }

    /**
     * Persists a selected index and maps it to that tab's database id; apply updates the in-memory
     * preferences at once, so the read-back returns the value just written, and an index outside
     * the list leaves updatedTabPos unchanged.
     */
    public void onGetPrefTab(int tabPos) {
        editor = sharedPreferences.edit();
        editor.putInt("tabPosition", tabPos).apply();
        this.tabPos = sharedPreferences.getInt("tabPosition", 0);
        if (this.tabPos >= 0) {
            try {
                updatedTabPos = tabsArrayList.get(this.tabPos).getId();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener per action-bar tab, holding that tab's fragment; selection events add, show or
     * hide it in the shared fragment container.
     */
    public class TabListener extends MainActivity implements ActionBar.TabListener {

        private final BrowserFragment browserFragment;

        public TabListener(BrowserFragment browserFragment) {
            this.browserFragment = browserFragment;
        }


        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // The static current fragment and index are updated before the transaction, so other
            // code sees the newly selected tab right away.
            browserFrag = this.browserFragment;
            tabPosition = tab.getPosition();
            // On first selection the fragment is added to the container, sliding in if the last
            // add asked for animation; later selections show it again and refresh its state and
            // bottom-row images.
            if (browserFragment != null && !browserFragment.isAdded()) {
                if (MainActivity.this.isNewTabAnim) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.enter_from_bottom);
                }

                fragmentTransaction.add(R.id.fragmentContainer, browserFragment);
            } else {
                fragmentTransaction.show(browserFrag);
                browserFrag.onTabChange();
                browserFragment.setBottomRowImage();
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // Unselected tabs are hidden rather than removed, so their pages and fragment state
            // stay alive.
            fragmentTransaction.hide(browserFragment);
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        }
    }

    /**
     * Only acts while a page is showing: the WebView loads a blank page, the fragment is told to
     * hide it, NEWS_CHECK is set, and after one second home shows disabled and share reappears.
     */
    public void onHomeClicked() {
        if ((browserFrag != null) && (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE)) {
            browserFrag.mWebView.loadUrl("about:blank");
            browserFrag.toHide = true;
            editor = sharedPreferences.edit();
            editor.putBoolean("NEWS_CHECK", true).apply();

            new CountDownTimer(1000, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    homeOn.setVisibility(View.GONE);
                    homeOff.setVisibility(View.VISIBLE);
                    imageViewShare.setVisibility(View.VISIBLE);
                }
            }.start();
        }
    }

    /**
     * Adds a bookmark only while a page is showing and its title and URL are known, then confirms
     * with a toast.
     */
    public void onAddToBookmarkClicked() {
        if ((MainActivity.browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) && MainActivity.browserFrag.webviewTitle != null && MainActivity.browserFrag.webviewUrl != null) {
            browserFrag.onAddBookmarks(browserFrag.webviewTitle, browserFrag.webviewUrl);
            Toast.makeText(getApplicationContext(), browserFrag.webviewTitle + " added in bookmark", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 23 runtime storage permission is checked first; if missing, the request is sent
     * with the video flag, and the result handler opens the screen after a grant.
     */
    public void onMyVideosClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isReadWriteStorageAllowed()) {
                startActivity(new Intent(MainActivity.this, MyVideos.class));
            } else {
                requestPermission(false, true);
            }
        } else {
            startActivity(new Intent(MainActivity.this, MyVideos.class));
        }
    }

    /**
     * HistoryActivity opens on its first page here and on its second from onBookmarkClicked,
     * chosen by the "tabPosition" extra.
     */
    public void onHistoryClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 0);
        startActivity(intent);
    }

    public void onSettingClicked() {
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }

    /**
     * Toggles desktop mode for the current page only while a page is showing, reloading so the new
     * user agent takes effect, then applies the same viewport and zoom settings in both
     * directions.
     */
    public void onDesktopViewClicked() {
        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);

            if (isDesktopMode) {
                browserFrag.mWebView.getSettings().setUserAgentString(null);
                browserFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", false);
            } else {
                browserFrag.mWebView.getSettings().setUserAgentString(newUserAgent);
                browserFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", true);
            }
            editor.apply();

            browserFrag.mWebView.getSettings().setJavaScriptEnabled(true);
            browserFrag.mWebView.getSettings().setLoadWithOverviewMode(true);
            browserFrag.mWebView.getSettings().setUseWideViewPort(true);
            browserFrag.mWebView.getSettings().setSupportZoom(true);
            browserFrag.mWebView.getSettings().setBuiltInZoomControls(false);
            browserFrag.mWebView.getSettings().setDisplayZoomControls(false);
            browserFrag.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            browserFrag.mWebView.setScrollbarFadingEnabled(false);
        }
    }

    /**
     * Shows a chooser with four clear actions; picking one dismisses the chooser and opens a
     * confirmation, and only its OK runs the deletion.
     */
    public void onClearDataClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) (this).getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View dialogView = inflater.inflate(R.layout.clear_data_file, null);

            builder.setView(dialogView);

            AlertDialog dialog = builder.create();

            TextView clearHistory = null;
            TextView clearBookmark = null;
            TextView clearCache = null;
            TextView clearCookies = null;

            if (dialogView != null) {
                clearHistory = dialogView.findViewById(R.id.clear_history);
                clearBookmark = dialogView.findViewById(R.id.clear_bookMark);
                clearCache = dialogView.findViewById(R.id.clear_cache);
                clearCookies = dialogView.findViewById(R.id.clear_cookies);
            }
            assert clearHistory != null;
            clearHistory.setOnClickListener(view -> {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear History");
                confirmBuilder.setMessage("Are you sure want to clear History data ?");
                confirmBuilder.setPositiveButton("OK", (dialogInterface, which) -> recordsDatabase.deleteTable("HISTORY"));
                confirmBuilder.setNegativeButton("Cancel", (dialogInterface, which) -> confirmBuilder.setCancelable(true));
                confirmBuilder.show();
                dialog.dismiss();
            });

            assert clearBookmark != null;
            clearBookmark.setOnClickListener(view -> {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear BookMark");
                confirmBuilder.setMessage("Are you sure want to clear Bookmarks data ?");
                confirmBuilder.setPositiveButton("OK", (dialogInterface, which) -> recordsDatabase.deleteTable("BOOKMARK"));
                confirmBuilder.setNegativeButton("Cancel", (dialogInterface, which) -> confirmBuilder.setCancelable(true));
                confirmBuilder.show();
                dialog.dismiss();
            });

            assert clearCache != null;
            clearCache.setOnClickListener(view -> {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear Cache");
                confirmBuilder.setMessage("Are you sure want to clear Cache ?");
                confirmBuilder.setPositiveButton("OK", (dialogInterface, which) -> Utility.clearCache(this));
                confirmBuilder.setNegativeButton("Cancel", (dialogInterface, which) -> confirmBuilder.setCancelable(true));
                confirmBuilder.show();
                dialog.dismiss();
            });

            clearCookies.setOnClickListener(view -> {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear Cookies");
                confirmBuilder.setMessage("Are you sure want to clear your cookies ?");
                confirmBuilder.setPositiveButton("OK", (dialogInterface, which) -> Utility.clearCookies(this));
                confirmBuilder.setNegativeButton("Cancel", (dialogInterface, which) -> confirmBuilder.setCancelable(true));
                confirmBuilder.show();
                dialog.dismiss();
            });
            dialog.show();
        }

    }

    public void onBookmarkClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 1);
        startActivity(intent);
    }

    public void onDownloadClicked() {
        Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
        intent.putExtra("COME_FROM", true);
        startActivity(intent);
    }

    /**
     * Toggles full screen; leaving it restores the window flag and search bar and gives the page a
     * bottom margin equal to the bottom bar's height (for example 150 px tall gives 150 px), so
     * the page ends above the bar.
     */
    public void onFullScreenClicked() {
        boolean isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            browserFrag.searchBarLayout.setVisibility(View.VISIBLE);
            browserFrag.showLayoutImg.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutParams.setMargins(0, 0, 0, lowerLayout.getHeight());
                browserFrag.browserFragLayout.setLayoutParams(layoutParams);
            }

            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.VISIBLE);
            }
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", false);

        } else {

            // Entering full screen hides the search bar, zeroes the margins and hides the bottom
            // bar while a page shows; onResume repeats this branch when the stored flag is set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            browserFrag.searchBarLayout.setVisibility(View.GONE);
            browserFrag.showLayoutImg.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutParams.setMargins(0, 0, 0, 0);
                browserFrag.browserFragLayout.setLayoutParams(layoutParams);
            }

            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.GONE);
            }

            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", true);
        }
        editor.apply();

    }

    /**
     * Only flips the stored incognito flag and toasts; callers repaint the icons afterwards.
     */
    public void onIncognitoClicked() {
        isIncognito = sharedPreferences.getBoolean("isIncognito", false);
        if (!isIncognito) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncognito", true);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Incognito Mode is on", Toast.LENGTH_SHORT).show();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncognito", false);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Incognito Mode is off", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The "isReaderMode" preference drives both the WebView force-dark setting, where the WebView
     * supports it, and the tinted overlay; the force-dark change reaches only the current tab's
     * WebView.
     */
    public void onNightModeClicked() {
        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(browserFrag.mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", false);
        } else {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(browserFrag.mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", true);
        }

        editor.apply();
    }


    /**
     * Flips the ad-block preference and reloads the page so it is fetched again under the new
     * setting.
     */
    public void onAdsBlockClicked() {
        isAdsBlocked = sharedPreferences.getBoolean("isAdsBlocked", false);
        editor = sharedPreferences.edit();
        if (isAdsBlocked) {
            editor.putBoolean("isAdsBlocked", false);
            Toast.makeText(this, "Ads block off", Toast.LENGTH_SHORT).show();
        } else {
            editor.putBoolean("isAdsBlocked", true);
            Toast.makeText(this, "Ads block on", Toast.LENGTH_SHORT).show();
        }
        editor.apply();

        browserFrag.mWebView.reload();
    }


    /**
     * Swaps the search bar for the find-in-page box and opens the keyboard on it, only while a
     * page is showing.
     */
    public void findTextInWebView() {

        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {

            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                browserFrag.searchbar.setVisibility(View.GONE);
                browserFrag.searchTextLayout.setVisibility(View.VISIBLE);
                browserFrag.showSoftInput(browserFrag.textSearchEditText);
            }
        }
    }


    /**
     * Slides the menu down, removes the dim layer and resets the menu icon; the share icon returns
     * only when the page title is empty.
     */
    public void hideBottomMenuBar() {
        Animation myAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        custom_menu_bar.startAnimation(myAnimation);
        dimRelativeLayout.setVisibility(View.GONE);
        menu_image.setImageResource(R.drawable.tabon);

        if (browserFrag.mWebView.getTitle().equals("")) {
            imageViewShare.setVisibility(View.VISIBLE);
        }
    }

    public void showBottomMenuBar() {
        Animation myAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        custom_menu_bar.startAnimation(myAnimation);
        dimRelativeLayout.setVisibility(View.VISIBLE);
        menu_image.setImageResource(R.drawable.tabonselected);
        imageViewShare.setVisibility(View.GONE);
    }


    /**
     * Fetches the promo list and decides from the launch count and the "dialogKey" counter whether
     * to show the banner dialog this launch.
     */
    private void makeStringReq() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://apphost.example/DialogOffer/getDialogOffer.php",
                response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        int arrayLength = jsonArray.length();

                        // Each shown dialog adds one to "dialogKey"; when it reaches the list
                        // length it resets to 0 and nothing shows that launch, so with two entries
                        // the launches run show, show, reset.
                        countNo = sharedPreferences.getInt("dialogKey", 0);
                        if (countNo < arrayLength) {

                            // On the third and fourth launch the first entry is shown only if its
                            // type is "App" and its link is not empty; tapping the image opens the
                            // link with a view intent.
                            if (count == 3 || count == 4) { // third and fourth launch: app dialog

                                JSONObject dialogEntry = jsonArray.getJSONObject(0);
                                String dialogAppUrlLink = dialogEntry.getString("link");
                                String imageUrl = dialogEntry.getString("image");
                                String type = dialogEntry.getString("type");
                                if (type.equals("App") && !dialogAppUrlLink.equals("")) {
                                    countNo += 1;
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("dialogKey", countNo);
                                    editor.apply();

                                    Glide.with(getApplicationContext()).load(imageUrl).into(imageView);
                                    dialogBanner.show();
                                    imageView.setOnClickListener(view -> {
                                        Uri uri = Uri.parse(dialogAppUrlLink);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        dialogBanner.dismiss();
                                    });
                                    cancelButton.setOnClickListener(view -> dialogBanner.dismiss());
                                }
                            } else if (count > 4) { // fifth launch onwards: offer dialog

                                // From the fifth launch the second entry is used only if its type
                                // is "Offer", and tapping loads its link in the current tab.
                                JSONObject dialogEntry = jsonArray.getJSONObject(1);
                                String dialogAppUrlLink = dialogEntry.getString("link");
                                String imageUrl = dialogEntry.getString("image");
                                String type = dialogEntry.getString("type");
                                if (type.equals("Offer") && !dialogAppUrlLink.equals("")) {
                                    countNo += 1;
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("dialogKey", countNo);
                                    editor.apply();

                                    Glide.with(getApplicationContext()).load(imageUrl).into(imageView);
                                    dialogBanner.show();
                                    imageView.setOnClickListener(view -> {
                                        browserFrag.onWebViewLoad("indianbrowser", dialogAppUrlLink);
                                        dialogBanner.dismiss();
                                    });
                                    cancelButton.setOnClickListener(view -> dialogBanner.dismiss());
                                }
                            }
                        } else {
                            countNo = 0;
                            sharedPreferences.edit().putInt("dialogKey", countNo).apply();
                        }

                    } catch (Exception e) {
                        // Any parse failure, including a list too short for the entry requested,
                        // is only logged and no dialog appears.
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestQueue.add(stringRequest);
    }


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
     * granted: 0 + 0 = 0, 0 + -1 = -1, -1 + -1 = -2.
     */
    public boolean isReadWriteStorageAllowed() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission + writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The two flags record which action asked, so onRequestPermissionsResult can resume it after
     * the user answers.
     */
    public void requestPermission(boolean isDown, boolean isVid) {
        isDownload = isDown;
        isVideo = isVid;
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
    }


    /**
     * Fetches the fixed home apps and saves a non-empty list through Utility; a failed request is
     * ignored and no connection only shows a toast.
     */
    private void getOnFilterHomeApps() {

        if (Utility.checkInternetConnection(this)) {

            ApiInterface apiInterface = ApiClient.getBaseUrl("https://apphost.example/4GDialogOffer/").create(ApiInterface.class);
            apiInterface.getFixHomeApps().enqueue(new Callback<HomeFixedModel>() {
                @Override
                public void onResponse(@NonNull Call<HomeFixedModel> call, @NonNull Response<HomeFixedModel> response) {

                    if (response.isSuccessful()) {

                        if (response.body().getHomeFixAppResults() != null) {
                            if (response.body().getHomeFixAppResults().size() > 0) {
                                try {
                                    Utility.writeHomeAppsResults(MainActivity.this, response.body().getHomeFixAppResults());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HomeFixedModel> call, @NonNull Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first result, the read permission, is checked; a grant opens MyVideos for the
        // video flag, resumes the download with the values saved on the fragment for the download
        // flag, and otherwise creates the shortcut.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (!isVideo) {
                        if (isDownload) {
                            browserFrag.startDownloading(browserFrag.d_Url, browserFrag.d_UserAgent, browserFrag.d_Con_Dis, browserFrag.d_MimeType, browserFrag.d_Cont_Length);
                        } else {
                            browserFrag.addShortCut();
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, MyVideos.class));
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the first element of the returned array into runningText and runningLink and shows the
     * text on the current tab; an empty array hides the ticker.
     */
    public void getRunningText() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://apphost.example/browserdata/getRunningText.php",
                response -> {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            runningText = jsonObject.getString("text");
                            runningLink = jsonObject.getString("link");
                            // The tab may have hidden the ticker when it was made before this reply.
                            if (browserFrag.isAdded()) {
                                browserFrag.runningText.setText(runningText);
                                browserFrag.runningText.setVisibility(View.VISIBLE);
                            }
                            Log.d("runningText :", runningText);
                            Log.d("runningLink :", runningLink);
                        } else {
                            browserFrag.runningText.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the top categories when online and saves a non-empty list through Utility; failures
     * are ignored.
     */
    private void getTopCategoryRecords() {
        if (Utility.checkInternetConnection(this)) {
            ApiInterface apiInterface = ApiClient.getBaseUrl("https://www.shophost.example/online_shopping/").create(ApiInterface.class);
            apiInterface.getTopCategory().enqueue(new Callback<GetTopCatagoryModel>() {
                public void onResponse(Call<GetTopCatagoryModel> call, Response<GetTopCatagoryModel> response) {
                    if(response.isSuccessful() && response.body().getTopCategories() != null){
                        if(response.body().getTopCategories().size() > 0){
                            ArrayList<TopCategory> topCatsList = response.body().getTopCategories();
                            if (topCatsList.size() > 0) {
                                try {
                                    Utility.writeTopCategory(MainActivity.this, topCatsList);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                public void  onFailure(Call<GetTopCatagoryModel> call, Throwable th) {

                }
            });
        }
    }
}
