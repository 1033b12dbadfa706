/*
 * Drives the single-page viewer, the saved-sites list and three shared dialog helpers under
 * Robolectric. Each test builds its own activity and checks views, started intents and the app's
 * preferences file. pageIntent and prefs are the only shared helpers. The saved-sites screen sets
 * a static hand-back flag, and tearDown resets it so one test's tap cannot change what a later
 * test's browser screen loads.
 */
package indian.browser.indianbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.MyListModel;
import indian.browser.indianbrowser.utils.Utility;
import indian.browser.indianbrowser.utils.Utils;

/** Page viewer, My Sites and the dialog helpers. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Runs after every test, including one stopped by a failed assertion, so the reset still
     * happens.
     */
    @After
    public void tearDown() {
        // the flag is static: MainActivity in a later test would load the site it hands back
        MySitesActivity.toLoadMyListApp = false;
    }

    /**
     * The two extras carry the viewer's title and address; the tests supply the link only through
     * this helper.
     */
    private static Intent pageIntent(String link) {
        return new Intent(RuntimeEnvironment.getApplication(), WebVewActivity.class)
                .putExtra("page_title", "Page").putExtra("page_link", link);
    }

    /**
     * Opens the same private preferences file the app code writes, so assertions read exactly what
     * the screens stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
    }

    @Test
    public void pageViewerLoadsTheLinkAndShowsProgressUntilTheEnd() {
        // setup() takes the activity through create, start and resume, so the load issued at
        // startup is already recorded when the next line reads it.
        WebVewActivity activity = Robolectric.buildActivity(WebVewActivity.class,
                pageIntent("https://news.example/story")).setup().get();
        WebView webView = activity.findViewById(R.id.webViewShow);
        assertEquals("https://news.example/story", shadowOf(webView).getLastLoadedUrl());

        // The viewer's own client is called by hand because Robolectric's WebView never fetches
        // pages or fires these callbacks itself.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View progress = activity.findViewById(R.id.pbProcessing);
        client.onPageStarted(webView, "https://news.example/story", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, "https://news.example/story");
        assertEquals(View.GONE, progress.getVisibility());
        // A normal https page finishing must start no activity; only the intent: address below is
        // handed elsewhere.
        assertNull(shadowOf(activity).getNextStartedActivity());

        client.onPageFinished(webView, "intent://news.example/story");
        assertEquals("https://news.example/story", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageViewerOfflineShowsTheNoConnectionDialogWhoseButtonsLeave() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the viewer treat the device as offline when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);

        WebVewActivity activity = Robolectric.buildActivity(WebVewActivity.class,
                pageIntent("https://news.example/story")).setup().get();
        // Offline, no page is loaded at all and the dialog is shown instead.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webViewShow)).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom button opens system settings and also finishes the viewer, as the
        // next two checks show.
        dialog.findViewById(R.id.submitDialog).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mySitesListsTheSavedSitesAndATapHandsOneBack() throws Exception {
        // Cleared first so the true asserted later can only come from the tap in this test.
        MySitesActivity.toLoadMyListApp = false;
        ArrayList<MyListModel> sites = new ArrayList<>();
        for (String name : new String[]{"First", "Second"}) {
            MyListModel site = new MyListModel();
            site.setTitle(name);
            site.setUrl("https://" + name.toLowerCase() + ".example/");
            sites.add(site);
        }
        // Saved through the same utility the app uses, so the screen reads the list the way it
        // would at runtime.
        Utility.saveMyListData(RuntimeEnvironment.getApplication(), sites);

        MySitesActivity activity = Robolectric.setupActivity(MySitesActivity.class);
        ListView list = activity.findViewById(R.id.mySitesListView);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter items are the titles rather than the models, so index 1 is the string
        // Second.
        assertEquals("Second", list.getAdapter().getItem(1));
        assertEquals(View.GONE, activity.findViewById(R.id.noSitesText).getVisibility());

        // Tapping position 1 stores that site's url and title under my_list_url and my_list_title,
        // raises the static flag and finishes the screen, which is how the pick reaches the
        // browser screen.
        list.performItemClick(null, 1, 1);
        assertTrue(MySitesActivity.toLoadMyListApp);
        assertEquals("https://second.example/", prefs().getString("my_list_url", null));
        assertEquals("Second", prefs().getString("my_list_title", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mySitesWithNothingSavedShowsAnEmptyList() {
        // Nothing is saved in this test, so the list has no rows and the empty-state text is
        // shown.
        MySitesActivity activity = Robolectric.setupActivity(MySitesActivity.class);
        assertEquals(0, ((ListView) activity.findViewById(R.id.mySitesListView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noSitesText).getVisibility());
    }

    @Test
    public void dialogHelpersStoreTheLanguageAndOpenTelegramAndThePlayStore() {
        // The clear-data screen serves only as a host context and window for the dialogs.
        Activity activity = Robolectric.setupActivity(ClearDataActivity.class);
        // Tamil is stored before the dialog opens so the test can see the dialog preselect it.
        prefs().edit().putString("newsLang", "Tamil").apply();
        Utils.showChangeLangDialog(activity);
        AlertDialog lang = (AlertDialog) ShadowDialog.getLatestDialog();
        // Merely showing the language dialog sets NEWS_L before any choice is made.
        assertTrue(prefs().getBoolean("NEWS_L", false));
        // Tamil is checked at position 2, so it is third in the dialog's language order.
        assertEquals(2, lang.getListView().getCheckedItemPosition());
        // Position 6 is Gujarati in that order, and the pick is written to newsLang at once.
        lang.getListView().performItemClick(null, 6, 6);
        assertEquals("Gujarati", prefs().getString("newsLang", null));
        // The window width is the smaller of the dialog cap and the screen width minus padding on
        // both sides; with a 400 px cap, a 360 px screen and 16 px padding, 360 - 32 = 328 is
        // used.
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_max_size);
        int screen = activity.getResources().getDisplayMetrics().widthPixels
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        assertEquals(Math.min(maxWidth, screen), lang.getWindow().getAttributes().width);

        Utils.showTelegramDialog(activity);
        // The positive button stores the asked flag and opens the group link aimed at the
        // messenger package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the checks read its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("TELEGRAM_ASK", false));
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertEquals("https://telegram.me/ExampleGroup", telegram.getDataString());

        // The install prompt's positive button opens the store page through a market: address and
        // leaves the host activity running.
        Utility.installWhatsAppAlertDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
    }
}
