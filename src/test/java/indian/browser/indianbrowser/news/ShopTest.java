/*
 * Robolectric tests of the shop screen and the deals-of-the-day list, run against StubServer,
 * which is started before each test. The shop tests build InstantAppActivity, check its four
 * category tabs, and read each category page's app grid and deals slider. They then tap tiles and
 * check the intent the app starts. The deals tests build DealsOfDayActivity several times to
 * follow when it fetches from the server, when it reads the copy cached in preferences, and what
 * it shows offline.
 */
package indian.browser.indianbrowser.news;

import static indian.browser.indianbrowser.news.NewsTestSupport.await;
import static indian.browser.indianbrowser.news.NewsTestSupport.firstRun;
import static indian.browser.indianbrowser.news.NewsTestSupport.goOffline;
import static indian.browser.indianbrowser.news.NewsTestSupport.nextStarted;
import static indian.browser.indianbrowser.news.NewsTestSupport.page;
import static indian.browser.indianbrowser.news.NewsTestSupport.prefs;
import static indian.browser.indianbrowser.news.NewsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.WebVewActivity;
import indian.browser.indianbrowser.instantapp.activity.DealsOfDayActivity;
import indian.browser.indianbrowser.instantapp.activity.InstantAppActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs before every test, so each test can reach the server; the test that stops the server
     * restarts it itself.
     */
    @Before
    public void startServer() {
        StubServer.start();
    }

    /**
     * setup() drives the activity through create, start and resume, so the pager and tabs exist.
     * The tab titles are checked in order because callers reach category pages by index: 0 is
     * Shopping, 1 is Travel.
     */
    private static ViewPager openShop() {
        InstantAppActivity activity = Robolectric.buildActivity(InstantAppActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] categories = {"Shopping", "Travel", "Food", "Recharge"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) assertEquals(categories[i], tabs.getTabAt(i).getText().toString());
        return activity.findViewById(R.id.viewPager);
    }

    /**
     * Waits until both the adapter count and the laid-out child count equal count. Callers use
     * getChildAt and tap by index, which need the rows laid out and not only known to the adapter.
     */
    private static RecyclerView grid(View tab, int count) {
        RecyclerView grid = tab.findViewById(R.id.gridView);
        await(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    @Test
    public void shopTileListsEachCategorysAppsWithItsDeals() {
        firstRun();
        ViewPager pager = openShop();
        // requireView throws if the page fragment has no view yet, so a missing page fails here
        // rather than on a later null.
        View shopping = page(pager, 0).requireView();
        RecyclerView apps = grid(shopping, 3);
        assertEquals(View.VISIBLE, shopping.findViewById(R.id.topDealsLayout).getVisibility());
        // The Shopping page's slider holds two offers and Travel's holds one, so the deals are
        // split by category and not shared across pages.
        assertEquals(2, ((ViewPager) shopping.findViewById(R.id.deals_vp_slider)).getAdapter().getCount());

        View travel = page(pager, 1).requireView();
        grid(travel, 2);
        assertEquals(1, ((ViewPager) travel.findViewById(R.id.deals_vp_slider)).getAdapter().getCount());

        // The first Shopping tile opens inside the app: WebVewActivity, with the tile's link and
        // name as extras.
        tap(apps, 0);
        Intent intent = nextStarted();
        assertEquals(WebVewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop-api.example/site/bazaar", intent.getStringExtra("page_link"));
        assertEquals("Bazaar", intent.getStringExtra("page_title"));
    }

    @Test
    public void telegramAppWithoutLogoOpensTelegramsStorePage() {
        firstRun();
        RecyclerView apps = grid(page(openShop(), 0).requireView(), 3);
        // "Deals Channel" has no logo: its name is centred and enlarged instead
        TextView name = apps.getChildAt(2).findViewById(R.id.commonName);
        assertEquals("Deals Channel", name.getText().toString());
        // Converting 20 dip through the display metrics makes the check hold at any screen
        // density; the tolerance absorbs float rounding.
        float twentyDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, name.getResources().getDisplayMetrics());
        assertEquals(twentyDip, name.getTextSize(), 0.01f);

        // This tile is handed to the system by ACTION_VIEW with a store page as its data, not to
        // WebVewActivity.
        tap(apps, 2);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", intent.getDataString());
    }

    @Test
    public void aCategoryWithNoDealsHidesTheBanner() {
        firstRun();
        // Writes a cached category offer list before the screen opens; its only offer is in
        // Shopping. Shopping's banner stays visible, and Travel, which has no offer, hides it.
        prefs().edit().putString("CATEGORY_DEALS_OFFERS_JSON", "{\"result\":[{\"links\":\"https://shop-api.example/offers/x\","
                + "\"image\":\"https://shop-api.example/img/x.png\",\"category\":\"Shopping\"}]}").apply();
        ViewPager pager = openShop();
        assertEquals(View.VISIBLE, page(pager, 0).requireView().findViewById(R.id.topDealsLayout).getVisibility());
        assertEquals(View.GONE, page(pager, 1).requireView().findViewById(R.id.topDealsLayout).getVisibility());
    }

    @Test
    public void dealsAreFetchedOnceADayThenShownFromTheCache() {
        // There is no firstRun here; the list is filled from the server, and the reply is also
        // stored under DEALS_OFFERS_JSON_VALUE.
        ListView deals = Robolectric.buildActivity(DealsOfDayActivity.class).setup().get().findViewById(R.id.listView);
        await(() -> deals.getAdapter().getCount() == 3);
        assertTrue(prefs().getString("DEALS_OFFERS_JSON_VALUE", "").contains("deal-of-the-day"));

        // performItemClick needs a row view, so one is made by the adapter's getView for position
        // 0.
        deals.performItemClick(deals.getAdapter().getView(0, null, deals), 0, 0);
        Intent intent = nextStarted();
        assertEquals(WebVewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Available Deals", intent.getStringExtra("page_title"));
        assertEquals("https://deals-api.example/offers/deal-of-the-day", intent.getStringExtra("page_link"));

        // with a cache, the first open of the day fetches again and marks the day
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        ListView again = Robolectric.buildActivity(DealsOfDayActivity.class).setup().get().findViewById(R.id.listView);
        // The flag is checked straight after setup, before the list fills, so it is set when the
        // fetch starts rather than when it ends.
        assertTrue(prefs().getBoolean(today, false));
        await(() -> again.getAdapter().getCount() == 3);

        // later opens that day show the cache without fetching
        prefs().edit().putString("DEALS_OFFERS_JSON_VALUE", "{\"result\":[{\"link\":\"https://deals-api.example/offers/cached\","
                + "\"image\":\"https://deals-api.example/img/cached.png\"}]}").apply();
        ListView cached = Robolectric.buildActivity(DealsOfDayActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals(1, cached.getAdapter().getCount());
    }

    @Test
    public void cachedDealsShowWhenTheDaysFetchFails() {
        // The cache is written first; with the server stopped, the one cached row still appears.
        prefs().edit().putString("DEALS_OFFERS_JSON_VALUE", "{\"result\":[{\"link\":\"https://deals-api.example/offers/cached\","
                + "\"image\":\"https://deals-api.example/img/cached.png\"}]}").apply();
        StubServer.stop();
        try {
            ListView deals = Robolectric.buildActivity(DealsOfDayActivity.class).setup().get().findViewById(R.id.listView);
            await(() -> deals.getAdapter().getCount() == 1);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void dealsOfflineWithNoCacheSaysSo() {
        // With no network and no cache, the list is empty at once and a dialog is showing.
        goOffline();
        ListView deals = Robolectric.buildActivity(DealsOfDayActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals(0, deals.getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
