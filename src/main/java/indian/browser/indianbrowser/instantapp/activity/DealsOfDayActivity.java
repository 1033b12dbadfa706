/*
 * Shows a list of deal images that load from a JSON feed and open each deal's link when tapped.
 * onCreate picks one load path: a network fetch through makeStringReq, or a rebuild from the
 * cached JSON through offlineData. Both parse the "result" array into listData and notify
 * MyCustomAdapter. Clicks go through onItemClick, which opens links containing t.me in the
 * messenger app or its store page. Other links open in a custom tab when the service bind in
 * bindCustomTabsService succeeded, and otherwise go to callCommonAct. The Custom Tabs
 * client arrives asynchronously via onServiceConnected, so getSession may still return null when a
 * tab is launched.
 */
package indian.browser.indianbrowser.instantapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.WebVewActivity;
import indian.browser.indianbrowser.instantapp.model.DealsData;
import indian.browser.indianbrowser.model.SessionHelper;
import indian.browser.indianbrowser.shared.CustomTabsHelper;
import indian.browser.indianbrowser.shared.ServiceConnection;
import indian.browser.indianbrowser.shared.ServiceConnectionCallback;
import indian.browser.indianbrowser.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealsOfDayActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, ServiceConnectionCallback {

    /**
     * Captured at construction and used wherever a Context is needed, including the adapter's
     * Glide calls, so it always refers to this activity instance.
     */
    private final Context context = DealsOfDayActivity.this;
    /**
     * Holds the cached feed text, and an empty string means nothing has been cached yet.
     */
    private String jsonValue = "";
    private ArrayList<DealsData> listData;
    private RequestQueue requestQueueOfferDeal;
    private MyCustomAdapter myCustomAdapter;
    private SharedPreferences storeDealsJason;
    private ProgressBar progressBar;
    private  String mPackageNameToBind;
    private CustomTabsClient mClient;
    private ServiceConnection connection;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Set only from the return value of bindCustomTabsService, so it is true only when a bind
     * request to a custom-tabs provider was accepted, not when the client is actually connected.
     */
    private boolean checkChromeVersion = false;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_of_day);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.deals_of_day);
            getSupportActionBar().setElevation(2f);
        }
        // Both handles open the same preferences file, so the deals cache, the one-time dialog
        // flag and the per-day fetch flags all live in one store.
        storeDealsJason = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        final SharedPreferences shareLastShown = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        requestQueueOfferDeal = Volley.newRequestQueue(getApplicationContext());
        // Binding starts early so the client has time to connect before the user taps an item.
        bindCustomTabsService();
        progressBar = findViewById(R.id.dealProcessing);
        int color = getResources().getColor(R.color.colorPrimaryDark);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ObservableListView listView;
        listView = findViewById(R.id.listView);
        listData = new ArrayList<>();
        myCustomAdapter = new MyCustomAdapter(DealsOfDayActivity.this);
        listView.setAdapter(myCustomAdapter);
        listView.setOnItemClickListener(this);

        //Show Telegram Alert Dialog
        if (!storeDealsJason.getBoolean("TELEGRAM_ASK", false) && Utils.appInstalledOrNot(context, "org.telegram.messenger")) {
            Utils.showTelegramDialog(DealsOfDayActivity.this);
            storeDealsJason.edit().putBoolean("TELEGRAM_ASK", true).apply();
        }
        jsonValue = storeDealsJason.getString("DEALS_OFFERS_JSON_VALUE", "");

        // The cached deals are refreshed from the network once per day
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = new Date();
        String todayDate = dateFormat.format(date);
        // The flag key is the formatted date itself, for example "05-Mar-2024" under an English
        // locale, so a new key appears each day and yesterday's true value no longer matches.
        boolean isRefreshFallback = shareLastShown.getBoolean(todayDate, false);

        // With no cache the fetch happens only when the network is up, and the day flag is not set
        // on this path. A first open with an empty cache fetches, a second open the same day
        // fetches again and sets the flag, and a third open reads the cache.
        if (jsonValue.equals("")) {
            if (Utils.isNetworkAvailable(getApplicationContext()))
                makeStringReq();
            else
                Utils.showNoConnectionDialog(DealsOfDayActivity.this);
        } else {
            if (!isRefreshFallback) {
                // The day flag is written as soon as the request is queued, so later opens that
                // day use the cache whatever the request's outcome.
                makeStringReq();
                shareLastShown.edit().putBoolean(todayDate, true).apply();
            } else
                offlineData();
        }

    }

    /**
     * Rebuilds the list from the cached JSON string without touching the network. A parse error
     * stops the loop, keeps any items already added and leaves the progress bar visible, because
     * it is hidden only after the whole array has been read.
     */
    private void offlineData() {
        try {
            jsonValue = storeDealsJason.getString("DEALS_OFFERS_JSON_VALUE", "");
            JSONObject jsonObject = new JSONObject(jsonValue);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String webUrl = jo.getString("link");
                String imgUrl = jo.getString("image");
                // The link is passed twice, and only getWebLink and getImageLink are read in this
                // activity.
                DealsData data = new DealsData(webUrl, imgUrl, webUrl);
                listData.add(data);
            }
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        // This runs even after a failure, so the list always redraws with whatever was parsed.
        myCustomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        // The network is checked first, and with no connection only the toast appears, whichever
        // kind of link was tapped.
        if (Utils.isNetworkAvailable(context)) {
            String webUrl = listData.get(position).getWebLink();
            // Any link containing t.me opens the fixed channel URI rather than the item's own
            // link. If the messenger package is missing, its store page opens instead.
            if (webUrl.startsWith("t.me") || webUrl.contains("t.me")) {
                if (Utils.appInstalledOrNot(context, "org.telegram.messenger")) {
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    telegram.setData(Uri.parse("https://telegram.me/ExampleDealsChannel"));
                    telegram.setPackage("org.telegram.messenger");
                    startActivity(telegram);
                } else {
                    String link = "https://play.google.com/store/apps/details?id=org.telegram.messenger";
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else {
             // The custom tab is used only when the com.android.chrome package is installed and
             // enabled and the bind succeeded. Each other case falls back to callCommonAct.
             if (Utils.appInstalledOrNot(context, "com.android.chrome")) {


                    try {
                        ApplicationInfo ai = getPackageManager().getApplicationInfo("com.android.chrome", 0);
                        if (ai.enabled) {
                            if (checkChromeVersion) {
                                // getSession returns null until onServiceConnected has stored a
                                // client, and the builder then creates a tab without a session.
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());



                                // The toolbar colour is chosen by substring match on the URL in
                                // this order, so a URL that matches the first test never reaches
                                // the second. Anything unmatched gets white.
                                if (webUrl.contains("flipkart")) {
                                    builder.setToolbarColor(Color.parseColor("#2874F0")).setShowTitle(true);
                                } else if (webUrl.contains("amazon") || webUrl.contains("amzn")) {
                                    builder.setToolbarColor(Color.parseColor("#232F3E")).setShowTitle(true);
                                } else{
                                    builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);

                                }

                                builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                                builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                // The exit animations mirror the ones in onBackPressed, so leaving
                                // a tab looks the same as leaving this screen.
                                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                                CustomTabsIntent customTabsIntent = builder.build();

                                CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
                                customTabsIntent.launchUrl(context, Uri.parse(webUrl));

                            } else {

                                callCommonAct("Available Deals", webUrl);

                            }
                        } else {

                            callCommonAct("Available Deals", webUrl);
                        }
                    } catch (Exception e) {
                    }

                } else {
                    callCommonAct("Available Deals", webUrl);
                }
            }
        } else {
            showToast();
        }
    }

    private void callCommonAct(String pageTitle, String pageLink) {
        // Store links go to a plain ACTION_VIEW intent so the system can route them to a store
        // app. All other links load in WebVewActivity through the page_title and page_link extras.
        if (pageLink.startsWith("https://play.go")) {
            Uri uri = Uri.parse(pageLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), WebVewActivity.class);
            intent.putExtra("page_title", pageTitle);
            intent.putExtra("page_link", pageLink);
            startActivity(intent);
        }

    }

    /**
     * Creates the session lazily, once per connected client, and registers it with SessionHelper.
     * When the client is null the cached session is discarded, so a reconnect builds a fresh
     * session.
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
     * Static, so the callback holds no reference to the activity, and it only logs navigation
     * events.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Returns early when a client is already connected. If getPackageNameToUse finds no provider,
     * checkChromeVersion stays false and every link uses the WebView fallback.
     */
    private void bindCustomTabsService() {

        if (mClient != null) return;
        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(getApplicationContext());
            if (mPackageNameToBind == null) return;
        }
        // The activity passes itself as the callback, so onServiceConnected and
        // onServiceDisconnected keep mClient up to date.
        connection = new ServiceConnection(this);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(getApplicationContext(), mPackageNameToBind, connection);
    }

    /**
     * An inner class, so it reads the activity's listData directly, and any change to that list
     * must be followed by notifyDataSetChanged.
     */
    class MyCustomAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        MyCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so onItemClick relies on position, not on id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and Glide replaces the previous image, with the
            // placeholder shown until the new one loads.
            if (view == null)
                view = inflater.inflate(R.layout.deallist, viewGroup, false);
            ImageView icon = view.findViewById(R.id.dealIcon);
            DealsData currentListData = (DealsData) getItem(i);
            Glide.with(context).load(currentListData.getImageLink())
                    .placeholder(android.R.drawable.ic_menu_gallery).into(icon);
            
            return view;
        }
    }

    public void showToast() {
        Toast toast = Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_LONG);
        toast.show();

    }

    //make a JSON request for the deals list and cache the response
    @SuppressLint("LogNotTimber")
    private void makeStringReq() {
        // Results are appended to listData without clearing it, which works here because onCreate
        // runs only one load path.
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://deals-api.example/online_shopping/getDeal.php";
        setProgressBarIndeterminateVisibility(true);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, response -> {

            Log.d("Res :", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int count = jsonArray.length();
                // The whole response is cached before the items are parsed, so a response whose
                // array entries fail to parse is still stored and will be read again by
                // offlineData.
                storeDealsJason.edit().putString("DEALS_OFFERS_JSON_VALUE", jsonObject.toString()).apply();
                for (int i = 0; i < count; i++) {

                    JSONObject jo = jsonArray.getJSONObject(i);
                    String webUrl = jo.getString("link");
                    String imgUrl = jo.getString("image");
                    DealsData data = new DealsData(webUrl, imgUrl, webUrl);
                    listData.add(data);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
            progressBar.setVisibility(View.GONE);
            myCustomAdapter.notifyDataSetChanged();
        }, error -> {
            // On error the progress bar is hidden and the cached deals, if any, are shown.
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
            offlineData();

        });
        // Adding request to request queue
        requestQueueOfferDeal.add(strReq);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow reuses the back behaviour so both exits get the same slide animation.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        requestQueueOfferDeal.stop();
        if (connection != null) getApplicationContext().unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        // Clearing the client makes the next getSession call drop its session, and a launched tab
        // then proceeds without one.
        mClient = null;
    }
}
