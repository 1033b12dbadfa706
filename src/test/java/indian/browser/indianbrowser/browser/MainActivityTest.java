/*
 * Drives MainActivity through Robolectric with the BrowserTestSupport helpers: first start and tab
 * restore from the TAB table, the tab list, the address bar, values other screens leave for
 * onResume, the back button, sharing and clearing data. Each test starts its own activity, acts
 * through view clicks or the activity's public methods, and checks visibility, the tab count text,
 * the last loaded URL, toasts, dialogs or table rows. The hand-back tests write into the
 * "ggggbrowserpreference" file and set static flags on HistoryActivity and QRScannerActivity
 * before a pause and resume, because that pair of calls is what makes MainActivity read them.
 */
package indian.browser.indianbrowser.browser;

import static indian.browser.indianbrowser.browser.BrowserTestSupport.app;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.browse;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.clickDialogButton;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.clickRow;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.idle;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.lastLoaded;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.start;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.tab;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.HistoryActivity;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.adapter.HistoryAdapter;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.fragment.BrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs: start, tabs, address bar, the hand-backs of other screens, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The preferences file the hand-back test fills before resuming the activity.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsHomeInFirstTabAndRestoresSavedTabs() {
        MainActivity activity = start();
        // A first launch shows the home page in one tab and saves that tab as one TAB row.
        assertEquals(View.VISIBLE, tab().homeFragLayout.getVisibility());
        assertEquals("1", activity.tabCountText.getText().toString());
        assertEquals(1, urls("TAB").size());

        new RecordsDatabase(app()).updateTable("Example", "https://example.org/", activity.tabsArrayList.get(0).getId());
        new RecordsDatabase(app()).insertData("Other", "https://example.com/", "TAB");
        activity.finish();
        MainActivity again = start();
        assertEquals("2", again.tabCountText.getText().toString());
        assertEquals("https://example.org/", lastLoaded());
    }

    @Test
    public void recreatedActivityRestoresItsTabsWithoutCrashing() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = start(new Intent(app(), MainActivity.class));
        // recreate destroys and rebuilds the activity as a configuration change would; it must end
        // with one tab showing home, not with tabs added twice.
        controller.recreate();
        idle();
        assertEquals("1", controller.get().tabCountText.getText().toString());
        assertEquals(View.VISIBLE, tab().homeFragLayout.getVisibility());
    }

    @Test
    public void viewIntentOpensItsUrlInNewTab() {
        // A VIEW intent adds a tab for its URL beside the home tab, so the count reads 2 and that
        // tab shows its browser layout.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))).get();
        assertEquals("2", activity.tabCountText.getText().toString());
        assertEquals("https://example.org/page", lastLoaded());
        assertEquals(View.VISIBLE, tab().browserFragLayout.getVisibility());
    }

    @Test
    public void tabsOpenSwitchAndClose() {
        MainActivity activity = start();
        BrowserFragment first = tab();
        // Each addTab tap makes a new BrowserFragment current; idle lets the posted fragment work
        // finish.
        activity.findViewById(R.id.addTab).performClick();
        idle();
        assertEquals("2", activity.tabCountText.getText().toString());
        assertNotSame(first, tab());

        // The tab count opens the tab list over a dim background; tapping row 0 makes the first
        // fragment current again and hides the list.
        activity.findViewById(R.id.tabCountLayout).performClick();
        assertEquals(View.VISIBLE, activity.dimTabListBackground.getVisibility());
        clickRow(activity.tabList_recycler, 0);
        assertSame(first, tab());
        assertEquals(View.GONE, activity.dimTabListBackground.getVisibility());

        // Removing the tab at index 1 drops it from both the count and the TAB table.
        activity.removeTabFromList(1);
        assertEquals("1", activity.tabCountText.getText().toString());
        assertEquals(1, urls("TAB").size());

        activity.findViewById(R.id.addTab).performClick();
        // Delete-all asks first; after the positive button one fresh tab remains, not zero, both
        // on screen and in TAB.
        activity.findViewById(R.id.deleteAllTabImg).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", activity.tabCountText.getText().toString());
        assertEquals(1, urls("TAB").size());
    }

    @Test
    public void openingTheMenuKeepsOneRowPerTab() {
        MainActivity activity = start();
        activity.findViewById(R.id.addTab).performClick();
        idle();
        // Gives the new tab a title of "" before the menu is opened.
        BrowserTestSupport.blankTitle();
        // Three taps open, close and reopen the menu; the tab list must still hold one row per tab
        // rather than gaining rows each time.
        activity.findViewById(R.id.btn_menu).performClick();
        activity.findViewById(R.id.btn_menu).performClick();
        activity.findViewById(R.id.btn_menu).performClick();
        assertEquals(2, activity.tabsArrayList.size());
        assertEquals(2, activity.tabList_recycler.getAdapter().getItemCount());
    }

    @Test
    public void addressBarLoadsUrlsAndSearchesWordsWithChosenEngine() {
        start();
        tab().mFocusEditText.setText("example.org");
        tab().mFocusEditText.onEditorAction(0);
        assertEquals("http://www.example.org", lastLoaded());

        // After Yahoo is chosen the words are percent-encoded: "+" becomes %2B, a space %20 and
        // "&" %26, so "C++ tutorial & examples" gives p=C%2B%2B%20tutorial%20%26%20examples.
        tab().fragment_view.findViewById(R.id.brow_yahoo_search).performClick();
        tab().searchViewText.setText("C++ tutorial & examples");
        tab().searchViewText.onEditorAction(0);
        assertEquals("https://in.search.yahoo.com/search?p=C%2B%2B%20tutorial%20%26%20examples", lastLoaded());
    }

    @Test
    public void focusOnAddressBarListsHistoryNewestFirst() {
        start();
        browse("https://example.org/one", "One");
        browse("https://example.org/two", "Two");
        // Tapping the title fills the suggestion list from history, newest first: after visiting
        // one then two, two is at position 0.
        tab().titleTextView.performClick();
        HistoryAdapter adapter = (HistoryAdapter) tab().browserSuggestionsList.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("https://example.org/two", ((indian.browser.indianbrowser.model.HistoryModel) adapter.getItem(0)).getUrl());
    }

    @Test
    public void emptyAddressLeavesHomePageUnchanged() {
        start();
        // Empty input loads nothing, so lastLoaded stays null, the home page stays up and a toast
        // asks for an address.
        tab().mFocusEditText.setText("");
        tab().mFocusEditText.onEditorAction(0);
        assertEquals(View.VISIBLE, tab().homeFragLayout.getVisibility());
        assertEquals(null, lastLoaded());
        assertEquals("Please Enter Address or URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeLoadsWhatHistoryAndQrScannerHandBack() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = start(new Intent(app(), MainActivity.class));
        // Hand-back from the history screen: URL and title in preferences plus the static flag,
        // then pause and resume so onResume loads the URL and clears the flag.
        prefs.edit().putString("historyUrl", "https://example.org/h").putString("historyTitle", "H").apply();
        HistoryActivity.isHistoryCall = true;
        controller.pause().resume();
        assertEquals("https://example.org/h", lastLoaded());
        assertFalse(HistoryActivity.isHistoryCall);

        // Hand-back from the scanner with plain words: they are searched on Google, the space
        // encoded as %20, and the flag is cleared.
        prefs.edit().putString("qrScannerString", "two words").apply();
        indian.browser.indianbrowser.activity.QRScannerActivity.isQRScanner = true;
        controller.pause().resume();
        assertEquals("https://www.google.co.in/search?q=two%20words", lastLoaded());
        assertFalse(indian.browser.indianbrowser.activity.QRScannerActivity.isQRScanner);
        // With both flags now false, a resume leaves the page alone, so the last load stays the
        // one the test made itself.
        tab().mWebView.loadUrl("https://example.org/other");
        controller.pause().resume();
        assertEquals("https://example.org/other", lastLoaded());
    }

    @Test
    public void backClosesOverlaysThenAsksTwiceBeforeExit() {
        MainActivity activity = start();
        BrowserTestSupport.blankTitle();
        // The menu opens a dim overlay; the first back closes it, the second only shows a toast,
        // the third finishes the activity.
        activity.findViewById(R.id.btn_menu).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.dimRelativeLayout.getVisibility());
        activity.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareGoesToWhatsAppOrOffersToInstallIt() {
        MainActivity activity = start();
        // With no WhatsApp package installed the tap shows a dialog and starts no activity.
        activity.findViewById(R.id.shareOnWhatsApp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Once a package named com.whatsapp is installed in the shadow package manager, the same
        // tap sends ACTION_SEND to it with text holding the app's store id.
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.shareOnWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=indian.browser.indianbrowser"));
    }

    @Test
    public void clearDataDialogEmptiesTheChosenTable() {
        MainActivity activity = start();
        // One visit gives a HISTORY row and a BOOKMARK row; choosing clear_history and confirming
        // must empty HISTORY and keep the bookmark.
        browse("https://example.org/", "Example");
        activity.onAddToBookmarkClicked();
        activity.onClearDataClicked();
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_history).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(urls("HISTORY").isEmpty());
        assertEquals(1, urls("BOOKMARK").size());
    }
}
