/*
 * Checks in Robolectric that choices made on three other screens reach the browser's web view once
 * MainActivity resumes. A bookmark and a My Sites entry are seeded and MainActivity is set up.
 * Each screen is then driven through its own tap: a bookmark row, a My Sites row and the font size
 * seek bar. After each choice, pausing and resuming MainActivity makes it apply the choice, and
 * the test reads the result from the shared browser fragment's web view.
 */
package indian.browser.indianbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.model.MyListModel;
import indian.browser.indianbrowser.utils.Utility;
import stubserver.StubServer;

/** History, My Sites and the font size screen hand their choice back to the browser, which applies it on return. */
@RunWith(RobolectricTestRunner.class)
public class BackToBrowserTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as work posted during activity setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView page() {
        // MainActivity.browserFrag is static, so this reads the web view of whichever MainActivity
        // set it last.
        return MainActivity.browserFrag.mWebView;
    }

    @After
    public void tearDown() {
        // static flags: MainActivity in a later test would apply them
        Accessibility.isChangeFontSize = false;
        SettingActivity.isJavaScriptEnabled = false;
    }

    @Test
    public void bookmarkSiteAndFontSizeChosenElsewhereReachTheBrowserPage() throws Exception {
        RecordsDatabase db = new RecordsDatabase(RuntimeEnvironment.getApplication());
        db.insertData("Saved", "https://saved.example/", "BOOKMARK");
        MyListModel site = new MyListModel();
        site.setTitle("Mine");
        site.setUrl("https://mine.example/");
        ArrayList<MyListModel> sites = new ArrayList<>();
        sites.add(site);
        // Stores the one-entry list that MySitesActivity shows at position 0.
        Utility.saveMyListData(RuntimeEnvironment.getApplication(), sites);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        main.get().onBookmarkClicked();
        Intent bookmarks = shadowOf(main.get()).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, bookmarks).setup().get();
        idle();
        RecyclerView recycler = history.findViewById(R.id.bookmarkRecycler);
        // The recycler has no size until it is measured and laid out, and until then
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pausing and resuming MainActivity makes it pick up the URL that the history screen
        // handed back.
        main.pause().resume();
        assertEquals("https://saved.example/", shadowOf(page()).getLastLoadedUrl());

        // Built on its own, not from an intent started by MainActivity.
        MySitesActivity mySites = Robolectric.setupActivity(MySitesActivity.class);
        ((ListView) mySites.findViewById(R.id.mySitesListView)).performItemClick(null, 0, 0);
        main.pause().resume();
        assertEquals("https://mine.example/", shadowOf(page()).getLastLoadedUrl());

        main.get().onSettingClicked();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.accessbilityRLayout).performClick();
        Accessibility accessibility = Robolectric.buildActivity(Accessibility.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SeekBar seekBar = accessibility.findViewById(R.id.fontSeekbar);
        // Progress 15 is expected to become a text zoom of 150 percent.
        seekBar.setProgress(15);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it to act as the
        // user releasing the thumb.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        main.pause().resume();
        assertEquals(150, page().getSettings().getTextZoom());
    }
}
