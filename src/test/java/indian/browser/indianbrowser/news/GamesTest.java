/*
 * Exercises the online games screens against StubServer: the category tabs and their game grids,
 * the banners and more-games list, the game player's handling of load errors and of a missing
 * network, and the release of a Custom Tabs service connection on destroy. Tests that need cached
 * data call firstRun, which runs the splash screen until the games and deals JSON are in
 * preferences. A game tap is checked by reading the intent that Robolectric recorded.
 * PlayGameActivity is then built from that same intent, and its WebView must load the page_link
 * extra.
 */
package indian.browser.indianbrowser.news;

import static indian.browser.indianbrowser.news.NewsTestSupport.await;
import static indian.browser.indianbrowser.news.NewsTestSupport.firstRun;
import static indian.browser.indianbrowser.news.NewsTestSupport.goOffline;
import static indian.browser.indianbrowser.news.NewsTestSupport.nextStarted;
import static indian.browser.indianbrowser.news.NewsTestSupport.page;
import static indian.browser.indianbrowser.news.NewsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.game.activity.OnlineGameActivity;
import indian.browser.indianbrowser.game.activity.PlayGameActivity;
import indian.browser.indianbrowser.instantapp.activity.DealsOfDayActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The page link of the first game in the first category; tests read it back from the intent
     * and from the WebView.
     */
    private static final String BRICK_OUT = "https://www.gamezop.com/g/brick-out?id=YOUR_GAMEZOP_ID";

    @Before
    public void startServer() {
        // Started before every test, including those that never run firstRun. PicassoProvider is
        // registered so that Picasso has a context when screens load images.
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Collects each attached child's appName text in order; only laid-out children count, so
     * callers wait until the child count equals the adapter's item count.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        return names;
    }

    @Test
    public void gamesTileShowsOneTabPerCategoryWithOnlyItsGames() {
        firstRun();
        OnlineGameActivity activity = Robolectric.buildActivity(OnlineGameActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] categories = {"Arcade", "Puzzle", "Sports"};
        List<List<String>> games = Arrays.asList(Arrays.asList("Brick Out", "Space Run"),
                Arrays.asList("Word Grid", "Sudoku Pro"), Arrays.asList("Cricket Hit"));
        // Three categories give three tabs, and each tab's title, heading and game names must
        // match these lists in order.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(categories[i], tabs.getTabAt(i).getText().toString());
            // page selects the tab and idles, so its fragment has a view to search.
            View tab = page(pager, i).requireView();
            assertEquals(categories[i], ((TextView) tab.findViewById(R.id.gameCatName)).getText().toString());
            RecyclerView grid = tab.findViewById(R.id.idRecyclerViewGame);
            await(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
            assertEquals(games.get(i), names(grid));
        }

        RecyclerView grid = page(pager, 0).requireView().findViewById(R.id.idRecyclerViewGame);
        // Clicks the first game of the first tab, whose link is BRICK_OUT.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BRICK_OUT, intent.getStringExtra("page_link"));
        assertEquals("https://static.gamezop.com/brick-out/brick.png", intent.getStringExtra("image_link"));
        PlayGameActivity player = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
        // The player's WebView must have loaded exactly the page_link it was given.
        assertEquals(BRICK_OUT, shadowOf((WebView) player.findViewById(R.id.webViewPlayGame)).getLastLoadedUrl());
    }

    @Test
    public void bannersAndMoreGamesShowTheStandInsEntries() {
        firstRun();
        OnlineGameActivity activity = Robolectric.buildActivity(OnlineGameActivity.class).setup().get();
        View view = page(activity.findViewById(R.id.viewPager), 0).requireView();
        ViewPager banners = view.findViewById(R.id.vp_slider_top_game);
        RecyclerView moreGames = view.findViewById(R.id.idRecyclerViewMoreGame);
        // Both banners and both more-games rows must arrive before the tap, because tap needs the
        // row laid out.
        await(() -> banners.getAdapter().getCount() == 2 && moreGames.getChildCount() == 2);

        // tap sends touch down and up events, since these rows react to touches on the
        // RecyclerView; position 1 is the second row.
        tap(moreGames, 1);
        Intent intent = nextStarted();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.gamezop.com/g/sudoku-pro", intent.getStringExtra("page_link"));
    }

    /**
     * A GET request for url with no headers, no redirect and no gesture; mainFrame tells whether
     * it is the page itself or a resource loaded inside it.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void onlyTheGamePageFailingHandsItToAnotherViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class)
                .putExtra("page_link", BRICK_OUT).putExtra("image_link", "https://static.gamezop.com/brick-out/brick.png");
        WebView webView = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get().findViewById(R.id.webViewPlayGame);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An error on a resource inside the page, not the main frame, must start no activity.
        client.onReceivedError(webView, request("https://static.gamezop.com/brick-out/missing.png", false), null);
        assertNull(nextStarted());
        // An error on the main frame must start an intent whose data is the game link, so another
        // viewer can open it.
        client.onReceivedError(webView, request(BRICK_OUT, true), null);
        assertEquals(BRICK_OUT, nextStarted().getDataString());
    }

    @Test
    public void offlinePlayerWaitsForTheNetworkThenLoadsTheGame() {
        // With no active network, building the player must leave the WebView without a loaded URL
        // and show a dialog.
        goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class)
                .putExtra("page_link", BRICK_OUT).putExtra("image_link", "https://static.gamezop.com/brick-out/brick.png");
        ActivityController<PlayGameActivity> controller = Robolectric.buildActivity(PlayGameActivity.class, intent).setup();
        WebView webView = controller.get().findViewById(R.id.webViewPlayGame);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks a connected Wi-Fi network as active; the screen sees it only when it checks again,
        // which pause then resume triggers.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        controller.pause().resume();
        assertEquals(BRICK_OUT, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theGamesAndDealsScreensLetGoOfTheCustomTabsBrowserWhenClosed() {
        firstRun();
        // a browser that serves Custom Tabs, so each screen binds to it
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.serviceInfo = new ServiceInfo();
        browser.serviceInfo.packageName = "com.example.browser";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers the package as a handler of http view intents and as a Custom Tabs service,
        // the two lookups used to find a Custom Tabs browser.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        pm.addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.example.browser"), browser);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        ActivityController<OnlineGameActivity> games = Robolectric.buildActivity(OnlineGameActivity.class).setup();
        // Once set up, the games screen must hold at least one bound service connection.
        assertFalse(app.getBoundServiceConnections().isEmpty());
        // Destroying the screen must release every connection, leaving none.
        games.pause().stop().destroy();
        assertTrue(app.getBoundServiceConnections().isEmpty());

        ActivityController<DealsOfDayActivity> deals = Robolectric.buildActivity(DealsOfDayActivity.class).setup();
        // Starting from none, the deals screen must bind exactly one connection, and destroy must
        // release it too.
        assertEquals(1, app.getBoundServiceConnections().size());
        deals.pause().stop().destroy();
        assertTrue(app.getBoundServiceConnections().isEmpty());
    }
}
