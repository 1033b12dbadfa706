/*
 * Shows one tab's grid of sites loaded from a JSON endpoint, with an auto-scrolling banner of
 * deals above it filtered by the tab's category, and opens a tapped site in a Custom Tab, a
 * dedicated app or the in-app web view. onCreateView reads the endpoint URL and tab name from the
 * arguments, builds the grid and banner, and binds the Custom Tabs service. It then fills the grid
 * from the network or from a per-tab JSON string cached in shared preferences. listData is the one
 * list that the adapter draws and the click handler indexes by position. The Custom Tabs client
 * arrives later through the service callbacks and is only used when a tap builds a session.
 */
package indian.browser.indianbrowser.instantapp.fragment;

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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.demono.AutoScrollViewPager;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.WebVewActivity;
import indian.browser.indianbrowser.files.handler.ItemOffsetDecoration;
import indian.browser.indianbrowser.files.handler.RecyclerTouchListener;
import indian.browser.indianbrowser.instantapp.adapter.TopViewPagerAdapter;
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

public class InstantAppFragment extends Fragment implements ServiceConnectionCallback {

    /**
     * Volley queue created per view; both the first load and the background refresh go through it.
     */
    private RequestQueue requestForData;
    /**
     * Only shown by makeStringReq, and dismissed on both its success and its error paths.
     */
    private ProgressDialog pDialog;
    /**
     * Backing list for the grid; loaders only append to it, and tap positions index straight into
     * it.
     */
    private List<RequestCommonData> listData;
    private MyCommonCustomAdapter commonCustomAdapter;
    private Context context;
    /**
     * Both fields open the same preferences file: one holds the per-tab grid JSON, the other the
     * shared deals JSON.
     */
    private SharedPreferences storeJason, preferencesCategoryDeals;
    /**
     * dataUrl is the endpoint fetched for this tab. tabName prefixes the cache key and is
     * matched against each deal's category.
     */
    private String dataUrl = "", tabName = "";
    /**
     * Scratch holder for whichever JSON string was read last; the grid loader and the deals loader
     * both overwrite it.
     */
    private String jsonValue = "";
    private RelativeLayout relativeLayoutDeals;
    /**
     * Parallel lists of banner image URLs and their links, kept index-aligned. Being static, they
     * are shared by every instance and replaced with fresh lists on each onCreateView.
     */
    private static ArrayList<String> slider_image_list, listOfAppsLink;
    private TopViewPagerAdapter topViewPagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null and carry "php_url" and "tab_name", or the reads below
        // fail or leave the URL and tab name null.
        Bundle bundle = this.getArguments();
        dataUrl = bundle.getString("php_url");
        tabName = bundle.getString("tab_name");
        View rootView = inflater.inflate(R.layout.fragment_common, container, false);
        requestForData = Volley.newRequestQueue(requireActivity());

        storeJason = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        preferencesCategoryDeals = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);

        listData = new ArrayList<>();
        // Kept for the adapter's inflater, Glide and the app-installed check in the click handler.
        context = getActivity();
        RecyclerView recyclerView = rootView.findViewById(R.id.gridView);
        commonCustomAdapter = new MyCommonCustomAdapter(context);

        //setup the linearlayout for recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity().getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Lets the RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        /*adding gridlayout to recyclerview
         *second parameter defines no. of columns for grid layout
         */
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Adds the margin_8 dimension around each cell of the three-column grid.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.margin_8);
        recyclerView.addItemDecoration(itemDecoration);
        //adding adapter to the recyclerview
        recyclerView.setAdapter(commonCustomAdapter);
        // Started early because the client connects asynchronously; a tap before it connects gets
        // a null session.
        bindCustomTabsService();

        slider_image_list = new ArrayList<>();
        listOfAppsLink = new ArrayList<>();

        // The deals banner container; its visibility is set only by offlineCategoryDealsData.
        relativeLayoutDeals = rootView.findViewById(R.id.topDealsLayout);
        AutoScrollViewPager dealsPager = rootView.findViewById(R.id.deals_vp_slider);

        topViewPagerAdapter = new TopViewPagerAdapter(getActivity(), slider_image_list, listOfAppsLink);

        // Must run after the banner adapter and relativeLayoutDeals exist, because it notifies the
        // adapter and toggles the layout's visibility.
        offlineCategoryDealsData(tabName);

        dealsPager.setAdapter(topViewPagerAdapter);

        dealsPager.startAutoScroll(1000);
        dealsPager.setSlideInterval(3500);
        dealsPager.setCycle(true);

        // Cache key is the tab name plus a suffix, for example "Deals" becomes "Deals_JSON_VALUE".
        jsonValue = storeJason.getString(tabName + "_JSON_VALUE", "");
        // No cache: the grid is filled only by the network request, so offline with no cache the
        // grid stays empty.
        if (jsonValue.equals("")) {
            if (Utils.isNetworkAvailable(requireActivity())) {
                //requesting for data
                makeStringReq();
            }
        } else {
            // With a cache, the grid is drawn from the cached JSON at once. When online,
            // updateRecords only rewrites the cache, so fresh data appears the next time this view
            // is created.
            if (Utils.isNetworkAvailable(requireActivity())) {
                updateRecords();
            }
            offlineData();
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNetworkAvailable(requireActivity())) {
                    // Position comes from the grid, so it indexes the same listData the adapter
                    // bound.
                    RequestCommonData requestCommonData = listData.get(position);
                    String webLink = requestCommonData.getWebsiteLink();
                    // Shadows the field: here it is the site's name, used for toolbar color and
                    // page title.
                    String tabName = requestCommonData.getWebsiteName();
                    // Links containing this domain bypass the browser: the app is opened on a
                    // fixed URL when installed, otherwise its store page.
                    if (webLink.startsWith("t.me") || webLink.contains("t.me")) {
                        if (Utils.appInstalledOrNot(context, "org.telegram.messenger")) {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            Uri sharelink = Uri.parse("https://telegram.me/example_channel");
                            sendIntent.setData(sharelink);
                            sendIntent.setPackage("org.telegram.messenger");
                            startActivity(sendIntent);
                        } else {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    } else if (Utils.appInstalledOrNot(requireActivity(), "com.android.chrome")) {
                        // Any exception here, including the package lookup failing, is swallowed
                        // and the tap opens nothing.
                        try {
                            ApplicationInfo ai = requireActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                            boolean isEnabled = ai.enabled;
                            if (isEnabled) {
                                // Holds whether binding the Custom Tabs service succeeded. When
                                // false, the tap uses WebVewActivity even though the browser
                                // package is installed and enabled.
                                if (checkChromeVersion) {
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());

                                    // Picks a toolbar color by exact, case-sensitive site name;
                                    // several sites list two spellings, and any other name gets
                                    // the app's colorPrimary.
                                    switch (tabName) {
                                        case "Clovia":
                                            builder.setToolbarColor(Color.parseColor("#000000")).setShowTitle(true);
                                            break;
                                        case "Myntra":
                                            builder.setToolbarColor(Color.parseColor("#FFFFFF")).setShowTitle(true);
                                            break;
                                        case "Amazon":
                                            builder.setToolbarColor(Color.parseColor("#232F3E")).setShowTitle(true);
                                            break;
                                        case "Snapdeal":
                                            builder.setToolbarColor(Color.parseColor("#E40046")).setShowTitle(true);
                                            break;
                                        case "2 Gud By Flipkart":
                                            builder.setToolbarColor(Color.parseColor("#DA2234")).setShowTitle(true);
                                            break;
                                        case "Flipkart":
                                            builder.setToolbarColor(Color.parseColor("#2874F0")).setShowTitle(true);
                                            break;
                                        case "Uber":
                                            builder.setToolbarColor(Color.parseColor("#000000")).setShowTitle(true);
                                            break;
                                        case "Dominos Pizza":
                                            builder.setToolbarColor(Color.parseColor("#195ca3")).setShowTitle(true);
                                            break;
                                        case "BookMyShow":
                                            builder.setToolbarColor(Color.parseColor("#333545")).setShowTitle(true);
                                            break;
                                        case "TataCliq":
                                        case "Tata Cliq":
                                            builder.setToolbarColor(Color.parseColor("#212121")).setShowTitle(true);
                                            break;
                                        case "Limeroad":
                                        case "LimeRoad":
                                            builder.setToolbarColor(Color.parseColor("#000000")).setShowTitle(true);
                                            break;
                                        case "Shoppers Stop":
                                            builder.setToolbarColor(Color.parseColor("#000000")).setShowTitle(true);
                                            break;
                                        case "Hopscotch":
                                            builder.setToolbarColor(Color.parseColor("#ed54a4")).setShowTitle(true);
                                            break;
                                        case "OYO":
                                        case "Oyo Rooms":
                                            builder.setToolbarColor(Color.parseColor("#d92042")).setShowTitle(true);
                                            break;
                                        case "Voonik":
                                            builder.setToolbarColor(Color.parseColor("#57008f")).setShowTitle(true);
                                            break;
                                        default:
                                            builder.setToolbarColor(ContextCompat.getColor(requireActivity(),
                                                    R.color.colorPrimary))
                                                    .setShowTitle(true);
                                    }
                                    builder.setStartAnimations(requireActivity(), R.anim.slide_in_right_long, R.anim.slide_out_left_long);
                                    builder.setExitAnimations(requireActivity(), android.R.anim.slide_in_left,
                                            android.R.anim.slide_out_right);
                                    builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.back_icon));

                                    // and launch the desired Url with CustomTabsIntent
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    // Adds the helper's keep-alive extra to the intent before
                                    // launch.
                                    CustomTabsHelper.addKeepAliveExtra(requireActivity(), customTabsIntent.intent);
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(webLink));

                                } else {
                                    callCommonAct(tabName, webLink);
                                }
                            } else {
                                callCommonAct(tabName, webLink);
                            }
                        } catch (Exception e) {
                            //Do Nothing
                        }

                    } else {
                        callCommonAct(tabName, webLink);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    /**
     * Appends every entry of the cached "result" array to listData. Empty or malformed cache
     * throws, is logged, and leaves what was added before the bad entry; the adapter is notified
     * either way.
     */
    private void offlineData() {
        try {
            jsonValue = storeJason.getString(tabName + "_JSON_VALUE", "");
            JSONObject jsonObj = new JSONObject(jsonValue);
            JSONArray jsonArray = jsonObj.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                String WebsName = c.getString("site_name");
                String WebsImage = c.getString("site_image");
                String WebsLink = c.getString("site_link");


                RequestCommonData requestCommonData = new RequestCommonData(WebsName, WebsImage, WebsLink);

                listData.add(requestCommonData);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        commonCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Fallback opener: passes the site name and link to WebVewActivity as page_title and
     * page_link.
     */
    private void callCommonAct(String tabName, String webLink) {
        Intent intent = new Intent(requireActivity(), WebVewActivity.class);
        intent.putExtra("page_title", tabName);
        intent.putExtra("page_link", webLink);
        requireActivity().startActivity(intent);
    }

    /**
     * Created lazily by getSession and reused for later taps while the client stays connected.
     */
    private CustomTabsSession mCustomTabsSession;

    /**
     * Set and cleared only by the service callbacks; null means no Custom Tabs connection.
     */
    private CustomTabsClient mClient;
    private ServiceConnection connection;

    /**
     * Returns null and drops the old session while disconnected. Otherwise it creates one session
     * on first use, registers it with SessionHelper and reuses it after that.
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
     * Resolved once by CustomTabsHelper; a null result leaves it unset, so binding is tried again
     * on the next call.
     */
    private String mPackageNameToBind;
    private boolean checkChromeVersion = false;

    /**
     * Does nothing if already connected or if no package supports Custom Tabs. Otherwise it binds
     * with this fragment as the callback and records whether the bind call succeeded.
     */
    private void bindCustomTabsService() {
        if (mClient != null) return;

        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(getActivity());
            if (mPackageNameToBind == null) return;
        }

        connection = new ServiceConnection(this);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(requireActivity(), mPackageNameToBind, connection);
    }

    /**
     * Only logs each navigation event code from the Custom Tab.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }

    /**
     * Background refresh: stores the response as this tab's cache only when it parses as a JSON
     * object, and never touches listData or the grid. Errors are only logged.
     */
    private void updateRecords() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                dataUrl, response -> {
            Log.d("Res :", response);
            try {
                JSONObject jsonObj = new JSONObject(response);
                storeJason.edit().putString(tabName + "_JSON_VALUE", jsonObj.toString()).apply();
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestForData.add(strReq);
    }

    /**
     * First load with a blocking, non-cancelable progress dialog that is closed on both success
     * and error.
     */
    private void makeStringReq() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                dataUrl, response -> {
            Log.d("Res :", response);
            try {
                JSONObject jsonObj = new JSONObject(response);
                // Getting JSON Array from URL
                JSONArray jsonArray = jsonObj.getJSONArray("result");
                int wholeLength = jsonArray.length();
                // Cached before the entries are read, so a bad entry later in the array still
                // leaves the full JSON cached while listData holds only the entries before it.
                storeJason.edit().putString(tabName + "_JSON_VALUE", jsonObj.toString()).apply();
                for (int i = 0; i < wholeLength; i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    String WebsName = c.getString("site_name");
                    String WebsImage = c.getString("site_image");
                    String WebsLink = c.getString("site_link");


                    RequestCommonData requestCommonData = new RequestCommonData(WebsName, WebsImage, WebsLink);

                    listData.add(requestCommonData);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
            // The isShowing check avoids dismissing a dialog that is already closed.
            if (pDialog.isShowing()) pDialog.dismiss();
            commonCustomAdapter.notifyDataSetChanged();
        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing()) pDialog.dismiss();
        });
        requestForData.add(strReq);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Stores the connected client; getSession reads it when a tap builds a session.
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
     * Grid adapter that reads listData directly, so every change to that list must be followed by
     * a notify call.
     */
    class MyCommonCustomAdapter extends RecyclerView.Adapter<MyCommonCustomAdapter.MyViewHolder> {

        LayoutInflater inflater;

        MyCommonCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.common_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            RequestCommonData requestCommonData = listData.get(position);
            holder.title.setText(requestCommonData.getWebsiteName());
            String websiteImage = requestCommonData.getWebsiteImage();
            // Takes the text after the last slash, for example "x/y/logo.png" gives "logo.png" and
            // "x/y/" gives "". With no slash, lastIndexOf is -1, so the whole string is used.
            String imageName = websiteImage.substring(websiteImage.lastIndexOf("/") + 1);
            // No image name: the title is centered in the cell and enlarged to 20dip instead of
            // loading an image.
            if (imageName.equals("")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.title.setLayoutParams(layoutParams);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else
                Glide.with(context).load(requestCommonData.getWebsiteImage()).
                        placeholder(android.R.drawable.gallery_thumb).
                        into(holder.image);
        }

        @Override
        public int getItemCount() {
            // Size of the shared listData, so an empty or failed load shows an empty grid.
            return listData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView image;

            MyViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.commonName);
                image = itemView.findViewById(R.id.commonImage);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Rebuilds the banner lists from the shared deals JSON, keeping only entries whose "category"
     * equals type exactly. For example, categories "A", "B", "A" with type "A" give two slides.
     * The layout is shown once any slide matches and hidden otherwise. If the JSON is missing or
     * malformed, the exception is logged, the lists stay empty and the layout keeps its current
     * visibility.
     */
    private void offlineCategoryDealsData(String type) {
        // Cleared first because the lists are static and may still hold another tab's slides.
        slider_image_list.clear();
        listOfAppsLink.clear();
        try {
            jsonValue = preferencesCategoryDeals.getString("CATEGORY_DEALS_OFFERS_JSON", "");
            JSONObject jsonObj = new JSONObject(jsonValue);
            JSONArray jsonArray = jsonObj.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                String webLink = c.getString("links");
                String webImage = c.getString("image");
                String webCategory = c.getString("category");

                if (type.equals(webCategory)) {
                    slider_image_list.add(webImage);
                    listOfAppsLink.add(webLink);
                }
                if (slider_image_list.size() > 0) {
                    relativeLayoutDeals.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutDeals.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        // Notified even after a failure so the banner reflects the cleared lists.
        topViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes the queue and binds the service anew
        requestForData.stop();
        if (connection != null) requireActivity().unbindService(connection);
        mClient = null;
    }
}
