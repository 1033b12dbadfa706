/*
 * Checks home-page content that StubServer sends: the tiles, the scrolling text, the deals pager,
 * categories kept in a "top_category" file, suggestions for typed text, recent searches, the menu
 * advert and the launch promo dialog. That data arrives from background work, so the tests poll
 * with await, which moves the main looper forward and sleeps, instead of relying on one idle.
 * Tests that need a given counter, position or incognito mode write it into preferences before
 * start, because the activity reads them as it starts or opens the menu.
 */
package indian.browser.indianbrowser.browser;

import static indian.browser.indianbrowser.browser.BrowserTestSupport.app;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.await;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.idle;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.start;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home page fed by the stand-in server: tiles, ticker, deals, categories, suggestions, menu ad, promo. */
@RunWith(RobolectricTestRunner.class)
public class ServerHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once in @BeforeClass and shared by every test in the class.
        StubServer.start();
    }

    @Test
    public void homeShowsServerTilesTickerDealsAndCategories() {
        MainActivity activity = start();
        // Waits until the first tile holds the server's label; the fifth tile then reads My Sites.
        assertTrue(await(() -> "Google".contentEquals(tab().homeText1.getText())));
        assertEquals("My Sites", tab().homeText5.getText().toString());
        // The activity's runningText stays null until the text arrives; the tab must then show it,
        // visible and identical.
        assertTrue(await(() -> activity.runningText != null));
        assertEquals(View.VISIBLE, tab().runningText.getVisibility());
        assertEquals(activity.runningText, tab().runningText.getText().toString());
        ViewPager deals = tab().fragment_view.findViewById(R.id.dealsAndOffersView);
        // The deals pager holds three pages once loaded.
        assertTrue(await(() -> deals.getAdapter().getCount() == 3));

        File categories = new File(app().getFilesDir(), "top_category");
        // Categories are written to the top_category file; a tab opened after that builds its
        // strip from them, four items.
        assertTrue(await(categories::exists));
        activity.findViewById(R.id.addTab).performClick();
        idle();
        RecyclerView strip = tab().fragment_view.findViewById(R.id.activity_recycler_view);
        assertEquals(4, strip.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorsLeaveTheHomePageAsItIs() throws Exception {
        // the stand-in answers every JSON request with 500 while its data folder is missing
        java.lang.reflect.Field dir = StubServer.class.getDeclaredField("dir");
        // Swaps StubServer's private static dir for a path named missing; the finally block puts
        // the old value back so later tests on the shared server get their data.
        dir.setAccessible(true);
        Object data = dir.get(null);
        dir.set(null, new File("missing"));
        try {
            start();
            long end = System.currentTimeMillis() + 3000;
            // The condition only comes true after three seconds of wall time, so this is a fixed
            // wait that gives the requests time to fail, and its result is ignored.
            await(() -> System.currentTimeMillis() > end);
            assertFalse(new File(app().getFilesDir(), "top_category").exists());
            assertEquals(View.VISIBLE, tab().homeFragLayout.getVisibility());
        } finally {
            dir.set(null, data);
        }
    }

    @Test
    public void typedTextGetsSuggestions() {
        start();
        tab().mFocusEditText.setText("cri");
        ListView list = tab().suggestionListView;
        // The adapter stays null until suggestions arrive, so the wait needs both a row and
        // "cricket" as the first one.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && "cricket".equals(list.getAdapter().getItem(0))));
        // Tapping row 0 searches that suggestion on Google.
        list.performItemClick(null, 0, 0);
        assertEquals("https://www.google.co.in/search?q=cricket", BrowserTestSupport.lastLoaded());
    }

    @Test
    public void recentSearchTappedInIncognitoIsNotSaved() throws Exception {
        // Incognito on and one cached recent search; typing a prefix shows it, and a tap searches
        // it with %20 while the cache stays exactly that one entry.
        app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).edit().putBoolean("isIncognito", true).apply();
        Utility.saveDataInCache(app(), new ArrayList<>(Collections.singletonList("cricket score")));
        start();
        tab().mFocusEditText.setText("cri");
        View recent = tab().fragment_view.findViewById(R.id.recentSearchText);
        assertTrue(await(() -> tab().fragment_view.findViewById(R.id.recentSearchLayout).getVisibility() == View.VISIBLE));
        recent.performClick();
        assertEquals("https://www.google.co.in/search?q=cricket%20score", BrowserTestSupport.lastLoaded());
        assertEquals(Collections.singletonList("cricket score"), Utility.readDataFromCache(app()));
    }

    @Test
    public void menuShowsTheNextAdAndWrapsToTheFirst() {
        // The ad position starts at 2 and must be 0 after the menu opens, the wrap the test name
        // describes; tapping the ad then loads its link.
        app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).edit().putInt("adsPosition", 2).apply();
        MainActivity activity = start();
        BrowserTestSupport.blankTitle();
        activity.findViewById(R.id.btn_menu).performClick();
        assertTrue(await(() -> activity.sharedPreferences.getInt("adsPosition", 2) == 0));
        assertEquals(View.VISIBLE, activity.adsImg.getVisibility());
        activity.adsImg.performClick();
        assertEquals("https://shop-api.example/site/bazaar", BrowserTestSupport.lastLoaded());
    }

    @Test
    public void thirdLaunchShowsTheAppPromo() {
        // The launch counter starts at 2, so this start counts as the third; the promo dialog's
        // image starts an intent with the store URI.
        app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).edit().putInt("makeStringReq", 2).apply();
        MainActivity activity = start();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.home_image).performClick();
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
