/*
 * Builds one game category tab with a heading, an auto-scrolling banner slider, a four-column grid
 * of games in that category and a horizontal "More Games" strip. The grid is filled from a games
 * JSON cached in shared preferences and filtered by the tab_name argument. The slider and strip
 * come from a banner JSON that Volley fetches over HTTP and that is cached under
 * TOP_GAMES_DATA_JSON. A tapped game opens in a Chrome Custom Tab when Chrome is installed and
 * enabled and the Custom Tabs bind succeeded, and in PlayGameActivity otherwise. onCreateView
 * creates the service connection and request queue, and onDestroyView releases them.
 */
package indian.browser.indianbrowser.game.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.demono.AutoScrollViewPager;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.files.handler.ItemOffsetDecoration;
import indian.browser.indianbrowser.files.handler.RecyclerTouchListener;
import indian.browser.indianbrowser.files.handler.RecyclerViewClickListener;
import indian.browser.indianbrowser.game.activity.PlayGameActivity;
import indian.browser.indianbrowser.game.adapter.CommonAppAdapter;
import indian.browser.indianbrowser.game.adapter.HomeAppAdapter;
import indian.browser.indianbrowser.game.adapter.TopGamesAdapter;
import indian.browser.indianbrowser.game.model.RequestGameData;
import indian.browser.indianbrowser.game.model.TopGamesData;
import indian.browser.indianbrowser.instantapp.model.RequestCommonData;
import indian.browser.indianbrowser.model.SessionHelper;
import indian.browser.indianbrowser.shared.CustomTabsHelper;
import indian.browser.indianbrowser.shared.ServiceConnection;
import indian.browser.indianbrowser.shared.ServiceConnectionCallback;
import indian.browser.indianbrowser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameFragment extends Fragment implements ServiceConnectionCallback {

    private CommonAppAdapter adapterGame;
    /**
     * Backing list shared with adapterGame; offlineGamesData clears and refills it in place so the
     * adapter sees the new contents.
     */
    private List<RequestGameData> gameDataList;

    /**
     * Filled with Banner entries for the slider; this list and bottomGamesDataList are only ever
     * appended to here.
     */
    private List<TopGamesData> topGamesDataList;
    /**
     * Filled with Icon entries for the More Games strip, indexed by position when a strip item is
     * tapped.
     */
    private List<RequestCommonData> bottomGamesDataList;
    /**
     * Set by onServiceConnected and cleared on disconnect or view destruction; getSession creates
     * a session only while it is non-null.
     */
    private CustomTabsClient mClient;
    private ServiceConnection connection;
    private CustomTabsSession mCustomTabsSession;
    private String mPackageNameToBind;
    /**
     * Holds the result of the Custom Tabs bind call; while false, every tap falls back to
     * PlayGameActivity.
     */
    private boolean checkChromeVersion = false;

    private SharedPreferences storeJasonApps;

    private RequestQueue requestQueueGames;
    private ProgressDialog pDialog;

    private SharedPreferences preferencesTopGames;
    private TopGamesAdapter topGamesAdapter;
    private HomeAppAdapter homeMoreGamesAdapter;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // getArguments() must carry tab_name, because it is shown as the heading and is also the
        // category filter passed to offlineGamesData.
        String title = getArguments().getString("tab_name");
        View view = layoutInflater.inflate(R.layout.fragment_game, viewGroup, false);

        // offlineGamesData reads the cached games JSON from this file under GAMES_DATA_JSON_VALUE;
        // nothing in this fragment writes that key.
        storeJasonApps = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        gameDataList = new ArrayList<>();

        topGamesDataList = new ArrayList<>();
        bottomGamesDataList = new ArrayList<>();
        TextView textView = view.findViewById(R.id.gameCatName);
        textView.setText(title);

        requestQueueGames = Volley.newRequestQueue(requireActivity());
        // This is the same preference file as storeJasonApps.
        preferencesTopGames = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        AutoScrollViewPager autoScrollViewPager = view.findViewById(R.id.vp_slider_top_game);

        topGamesAdapter = new TopGamesAdapter(getActivity(), topGamesDataList);
        autoScrollViewPager.setAdapter(topGamesAdapter);
        // Cycles the slider every 2000 ms and, with setCycle, wraps from the last banner back to
        // the first.
        autoScrollViewPager.startAutoScroll(2000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setSlideInterval(2000);
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binding starts before any tap can happen, but the client arrives asynchronously, so an
        // early tap can find getSession returning null.
        bindCustomTabsService();

        RecyclerView mRecyclerView = view.findViewById(R.id.idRecyclerViewGame);
        // For a grid tap, only a toast is shown without network. When Chrome is installed and
        // enabled and the bind succeeded, a Custom Tab opens on the game link. Every other case
        // opens PlayGameActivity with the game's name, link and image. If the package lookup
        // throws, nothing opens.
        RecyclerViewClickListener listener = (itemView, position) -> {
            if (Utils.isNetworkAvailable(requireActivity())) {
                RequestGameData appInfo = gameDataList.get(position);
                String websiteLink = appInfo.getWebsiteLink();
                String websiteName = appInfo.getWebsiteName();
                String imageUrl = appInfo.getWebsiteImage();

                if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                    try {
                        ApplicationInfo info = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                        if (info.enabled) {
                            if (checkChromeVersion) {
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());

                                // White toolbar for grid games, whereas the More Games strip uses
                                // colorPrimary.
                                builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);

                                builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                                CustomTabsIntent customTabsIntent = builder.build();
                                // The extra is added to the built intent, so it has to come after
                                // build() and before launchUrl.
                                CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(websiteLink));

                            } else {
                                callCommonAct(websiteName, websiteLink, imageUrl);
                            }

                        } else {
                            callCommonAct(websiteName, websiteLink, imageUrl);
                        }

                    } catch (Exception e) {
                        // App is not installed
                    }
                } else {
                    callCommonAct(websiteName, websiteLink, imageUrl);
                }
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        adapterGame = new CommonAppAdapter(getActivity(), gameDataList, listener);

        // This linear manager is replaced by the grid manager set below, so the games show in four
        // columns.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Adds the margin_5 spacing around each grid cell.
        final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.margin_5);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapterGame);

        RecyclerView mRecyclerViewMoreGames = view.findViewById(R.id.idRecyclerViewMoreGame);
        // Strip taps are caught by RecyclerTouchListener on the RecyclerView, not by a listener
        // passed to this adapter.
        homeMoreGamesAdapter = new HomeAppAdapter(getActivity(), bottomGamesDataList, "More Games");
        mRecyclerViewMoreGames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewMoreGames.setAdapter(homeMoreGamesAdapter);

        mRecyclerViewMoreGames.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerViewMoreGames, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNetworkAvailable(requireActivity())) {
                    // Same decision chain as the grid tap, but position indexes
                    // bottomGamesDataList, the list the strip adapter shows.
                    RequestCommonData appInfo = bottomGamesDataList.get(position);
                    String websiteLink = appInfo.getWebsiteLink();
                    String websiteName = appInfo.getWebsiteName();
                    String imageUrl = appInfo.getWebsiteImage();

                    if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                        try {
                            ApplicationInfo info = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                            if (info.enabled) {
                                if (checkChromeVersion) {
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());

                                    builder.setToolbarColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary)).setShowTitle(true);

                                    builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                    builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                    builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                                    CustomTabsIntent customTabsIntent = builder.build();
                                    CustomTabsHelper.addKeepAliveExtra(requireActivity(), customTabsIntent.intent);
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(websiteLink));

                                } else {
                                    callCommonAct(websiteName, websiteLink, imageUrl);
                                }

                            } else {
                                callCommonAct(websiteName, websiteLink, imageUrl);
                            }

                        } catch (Exception e) {
                            // App is not installed
                        }
                    } else {
                        callCommonAct(websiteName, websiteLink, imageUrl);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Fills the grid synchronously from the cache before the banner data is handled.
        offlineGamesData(title);
        String updateString = preferencesTopGames.getString("TOP_GAMES_DATA_JSON", "");
        // With an empty cache, the banners are fetched behind a progress dialog and the lists are
        // filled from the response. With a cached copy, the cached banners are shown at once and,
        // if online, the cache is refreshed in the background. Refreshed banners appear only the
        // next time the view is created. When offline with no cache, the slider and strip stay
        // empty.
        if (updateString.equals("")) {
            if (Utils.isNetworkAvailable(requireActivity())) {
                getTopGamesRecords();
            }
        } else {
            if (Utils.isNetworkAvailable(requireActivity())) {
                updateTopGamesRecords();
            }

            offlineTopGamesData();
        }
        return view;
    }

    /**
     * Opens the in-app player with page_title, page_link and image_link extras.
     * overridePendingTransition must follow startActivity to apply the slide animation to it.
     */
    private void callCommonAct(String title, String link, String image) {
        Intent intent = new Intent(getActivity(), PlayGameActivity.class);
        intent.putExtra("page_title", title);
        intent.putExtra("page_link", link);
        intent.putExtra("image_link", image);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slideright, R.anim.slideleft);
    }

    /**
     * Rebuilds the slider and strip from the cached JSON. Each item in "result" goes to the slider
     * if its category is Banner, to the strip if it is Icon, and is skipped otherwise. Because
     * items are appended, a second call would duplicate them. A parse failure stops at the failing
     * item, keeps the ones already added, and the adapters are notified either way.
     */
    private void offlineTopGamesData() {
        try {
            String updateString = preferencesTopGames.getString("TOP_GAMES_DATA_JSON", "");
            JSONObject obj = new JSONObject(updateString);
            JSONArray jsonArray = obj.getJSONArray("result");
            int mLength = jsonArray.length();

            for (int i = 0; i < mLength; i++) {
                JSONObject mJsonObj = jsonArray.getJSONObject(i);
                String bannerLink = mJsonObj.getString("bannerlink");
                String bannerImage = mJsonObj.getString("bannerimage");
                String category = mJsonObj.getString("category");

                if (category.equals("Banner")) {
                    TopGamesData bannerData = new TopGamesData(bannerLink, bannerImage);
                    topGamesDataList.add(bannerData);
                } else if (category.equals("Icon")) {
                    // A strip item gets the fixed name "More Games", with its image and link taken
                    // from the banner fields.
                    RequestCommonData moreGamesData = new RequestCommonData("More Games", bannerImage, bannerLink);
                    bottomGamesDataList.add(moreGamesData);
                }
            }


        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        topGamesAdapter.notifyDataSetChanged();
        homeMoreGamesAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the game banners and stores the response for later offline use.
     */
    private void updateTopGamesRecords() {
        String urlJsonObj = "https://banners.example/WorldShopping/game/getGameBanners.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                urlJsonObj, response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        preferencesTopGames.edit().putString("TOP_GAMES_DATA_JSON", obj.toString()).apply();

                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        // Adding request to request queue
        requestQueueGames.add(jsonObjReq);

    }

    /**
     * Fetches the game banners, stores the response and fills the banner and more-games lists.
     */
    private void getTopGamesRecords() {

        // The dialog cannot be cancelled, so the user waits until the success or error callback
        // dismisses it.
        pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        pDialog.show();

        String urlJsonObj = "https://banners.example/WorldShopping/game/getGameBanners.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                urlJsonObj, response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The whole response is cached before the items are parsed, so the cache
                        // is kept even if an item below fails to parse.
                        preferencesTopGames.edit().putString("TOP_GAMES_DATA_JSON", obj.toString()).apply();

                        JSONArray jsonArray = obj.getJSONArray("result");
                        int mLength = jsonArray.length();

                        for (int i = 0; i < mLength; i++) {
                            JSONObject mJsonObj = jsonArray.getJSONObject(i);
                            String bannerLink = mJsonObj.getString("bannerlink");
                            String bannerImage = mJsonObj.getString("bannerimage");
                            String category = mJsonObj.getString("category");

                            if (category.equals("Banner")) {
                                TopGamesData bannerData = new TopGamesData(bannerLink, bannerImage);
                                topGamesDataList.add(bannerData);
                            } else if (category.equals("Icon")) {
                                RequestCommonData moreGamesData = new RequestCommonData("More Games", bannerImage, bannerLink);
                                bottomGamesDataList.add(moreGamesData);
                            }

                        }

                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                    // Dismissed on both the success and error paths; the isShowing check avoids
                    // dismissing a dialog that is already gone.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    topGamesAdapter.notifyDataSetChanged();
                    homeMoreGamesAdapter.notifyDataSetChanged();

                }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        });

        // Adding request to request queue
        requestQueueGames.add(jsonObjReq);

    }

    /**
     * Keeps only the cached games whose first category equals value, the tab name. For example,
     * categories {"en":["Action","Puzzle"]} yields "Action", so that game appears only on the
     * Action tab. Clearing first means repeated calls do not duplicate entries.
     */
    private void offlineGamesData(String value) {
        gameDataList.clear();

        try {
            String updateString = storeJasonApps.getString("GAMES_DATA_JSON_VALUE", "");
            JSONObject obj = new JSONObject(updateString);
            JSONArray jsonArray = obj.getJSONArray("games");
            int mLength = jsonArray.length();

            for (int i = 0; i < mLength; i++) {
                JSONObject mJsonObj = jsonArray.getJSONObject(i);

                String name = mJsonObj.getString("name");
                // name, assets and categories are read as strings and parsed again, so each may be
                // a nested object or a JSON string holding one.
                JSONObject nameObject = new JSONObject(name);
                String websiteName = nameObject.getString("en");

                String assets = mJsonObj.getString("assets");
                JSONObject mJsonObjAssets = new JSONObject(assets);
                String websiteImage = mJsonObjAssets.getString("thumb");

                String categories = mJsonObj.getString("categories");
                JSONObject mJsonObjCatName = new JSONObject(categories);
                String categoriesName = mJsonObjCatName.getString("en");

                JSONArray jsonArrayOne = new JSONArray(categoriesName);
                // Only the first category counts, and an empty category array throws here, which
                // ends the loop for all later entries.
                String websiteCatName = jsonArrayOne.getString(0);

                String websiteLink = mJsonObj.getString("url");

                RequestGameData webValue = new RequestGameData(websiteName, websiteImage, websiteLink, websiteCatName);

                if (websiteCatName.equals(value)) {
                    gameDataList.add(webValue);
                }
            }
        } catch (Exception e) {
            // A missing cache or a malformed entry ends up here, and the games matched before the
            // failure stay in the list.
            Log.d("JSON Exception1", e.toString());
        }

        // Notified on success and failure alike, so the grid always reflects the list after a
        // refill.
        adapterGame.notifyDataSetChanged();
    }

    // Class to handle Navigation Events
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            // Logs each navigation event code reported by the Custom Tab.
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Creates or retrieves an exiting CustomTabsSession.
     *
     * @return A CustomTabsSession.
     */
    private CustomTabsSession getSession() {
        // Returns null while no client is connected and drops any old session at that point.
        // Otherwise it creates the session once, registers it with SessionHelper and reuses it on
        // later calls.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }

    /**
     * Register a Service Connection callback.
     */
    private void bindCustomTabsService() {
        // Does nothing when already connected. It also gives up quietly when CustomTabsHelper
        // finds no package, which leaves checkChromeVersion unchanged.
        if (mClient != null) return;

        if (TextUtils.isEmpty(mPackageNameToBind)) {
            // The package name is looked up once and reused when the view is recreated.
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(getActivity());
            if (mPackageNameToBind == null) return;
        }
        connection = new ServiceConnection(this);
        // The return value only says the bind request was accepted; the client itself arrives
        // later through onServiceConnected.
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }

    /**
     * A callback for when the service is connected or disconnected. Use those
     * callbacks to handle UI changes when the service is connected or
     * disconnected.
     *
     * @param client The client to use.
     */
    @Override
    public void onServiceConnected(CustomTabsClient client) {
        // getSession creates sessions only while this is set.
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queue and binds the service anew
        requestQueueGames.stop();
        // Unbinds only when a connection was created, since bindCustomTabsService can return
        // before making one.
        if (connection != null) requireActivity().unbindService(connection);
        // Cleared so that the next onCreateView does not return early from bindCustomTabsService
        // and binds again.
        mClient = null;
    }
}
