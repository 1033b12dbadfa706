/*
 * Drives a browser tab inside the main activity under Robolectric. The tab's own WebViewClient and
 * WebChromeClient are called directly because the shadow WebView loads nothing by itself. The
 * static BrowserTestSupport helpers start the activity, simulate a finished page, read the last
 * loaded address and stored table rows, and answer dialogs. Every test begins with start(). The
 * tests cover history and tab rows, link routing, back and home, the address bar on scroll, auth
 * and file callbacks, popups, full-screen video, menu modes and screens, ad blocking, long-press
 * menus, downloads handed to a service, voice search and the home strip.
 */
package indian.browser.indianbrowser.browser;

import static indian.browser.indianbrowser.browser.BrowserTestSupport.app;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.await;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.browse;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.clickDialogButton;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.find;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.idle;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.lastLoaded;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.request;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.start;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.tab;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.urls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Switch;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.activity.HistoryActivity;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.activity.SettingActivity;
import indian.browser.indianbrowser.fragment.BrowserFragment;
import indian.browser.indianbrowser.model.TopCategory;
import indian.browser.indianbrowser.utils.StaticArrays;
import indian.browser.indianbrowser.utils.Utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A tab's jobs: browsing through the app's own clients, the modes, the menus, downloads, voice. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    /**
     * The same preferences file the app writes, reopened for each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
    }

    /**
     * Read afresh on each call rather than kept, because a long press can put a temporary client
     * in place, as the long-press test shows.
     */
    private static WebViewClient client() {
        return tab().mWebView.getWebViewClient();
    }

    private static WebChromeClient chrome() {
        return shadowOf(tab().mWebView).getWebChromeClient();
    }

    /**
     * Opens the menu and taps the named entry, whose position is its index in
     * StaticArrays.menu_name, so reordering that array changes which item is tapped and an unknown
     * name gives -1. If the grid is not yet in the view tree, the menu pager is laid out once so
     * its page creates the grid.
     */
    private static void menuItem(MainActivity activity, String name) {
        activity.findViewById(R.id.btn_menu).performClick();
        GridView grid = find((FrameLayout) activity.findViewById(R.id.mainFramelayout), GridView.class);
        if (grid == null) {
            BrowserTestSupport.layOut(activity.findViewById(R.id.menuViewPager));
            grid = find((FrameLayout) activity.findViewById(R.id.mainFramelayout), GridView.class);
        }
        grid.performItemClick(null, Arrays.asList(StaticArrays.menu_name).indexOf(name), 0);
        idle();
    }

    @Test
    public void finishedPageShowsTitleAndWritesHistoryAndTabRow() {
        MainActivity activity = start();
        // A finished page fills the address field with its url and writes one HISTORY row and one
        // TAB row.
        browse("https://example.org/a", "A page");
        assertEquals("https://example.org/a", tab().searchViewText.getText().toString());
        assertEquals(Collections.singletonList("https://example.org/a"), urls("HISTORY"));
        assertEquals(Collections.singletonList("https://example.org/a"), urls("TAB"));
        assertEquals(View.VISIBLE, activity.homeOn.getVisibility());

        // With incognito on, the second page adds no history row and switches to no-cache loading,
        // yet it still replaces the single tab row, so TAB holds only the current page.
        prefs.edit().putBoolean("isIncognito", true).apply();
        browse("https://example.org/b", "B page");
        assertEquals(1, urls("HISTORY").size());
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, tab().mWebView.getSettings().getCacheMode());
        assertEquals(Collections.singletonList("https://example.org/b"), urls("TAB"));
    }

    @Test
    public void linksFollowedByTheClientAndSpecialSchemesGoToOtherApps() {
        MainActivity activity = start();
        browse("https://example.org/", "Example");
        // An ordinary https link returns true and is loaded by the tab itself.
        assertTrue(client().shouldOverrideUrlLoading(tab().mWebView, request("https://example.org/next")));
        assertEquals("https://example.org/next", lastLoaded());

        // tel: and mailto: go to dial and send-to intents and leave the tab's last load unchanged.
        client().shouldOverrideUrlLoading(tab().mWebView, request("tel:12345"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        client().shouldOverrideUrlLoading(tab().mWebView, request("mailto:a@example.org"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("https://example.org/next", lastLoaded());
    }

    @Test
    public void backAndHomeButtonsDriveTheTab() {
        MainActivity activity = start();
        browse("https://example.org/1", "One");
        browse("https://example.org/2", "Two");
        // Back is visible only after a second page, and one click calls goBack once on the
        // WebView.
        assertEquals(View.VISIBLE, activity.goBackOn.getVisibility());
        activity.goBackOn.performClick();
        assertEquals(1, shadowOf(tab().mWebView).getGoBackInvocations());

        // Kept because the home assertions concern this tab object.
        BrowserFragment page = tab();
        // Home loads about:blank, but the home layout appears only when that page finishes, so the
        // finish is driven by hand and the looper idled.
        activity.homeOn.performClick();
        assertEquals("about:blank", lastLoaded());
        client().onPageFinished(page.mWebView, "about:blank");
        idle();
        assertEquals(View.VISIBLE, page.homeFragLayout.getVisibility());
        assertEquals(View.GONE, page.browserFragLayout.getVisibility());
    }

    @Test
    public void scrollingUpHidesTheAddressBarAndScrollingDownBringsItBack() {
        start();
        browse("https://example.org/long", "Long");
        // After a drag that leaves the page at 600 the bar is gone, and after one that leaves it
        // at 100 it is back.
        drag(600);
        assertEquals(View.GONE, tab().searchBarLayout.getVisibility());
        drag(100);
        assertEquals(View.VISIBLE, tab().searchBarLayout.getVisibility());
    }

    /** A finger goes down, the page scrolls to scrollY, the finger lifts. */
    private static void drag(int scrollY) {
        // The down and up events bracket the scroll, so the tab's touch handling sees a complete
        // gesture with the page moved in between.
        tab().mWebView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab().mWebView.scrollTo(0, scrollY);
        tab().mWebView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void httpAuthDialogHandsNameAndPasswordOn() {
        start();
        browse("https://example.org/", "Example");
        String[] given = new String[2];
        // Captures the credentials the dialog passes on, so the test can check their order.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                given[0] = username;
                given[1] = password;
            }
        };
        client().onReceivedHttpAuthRequest(tab().mWebView, handler, "example.org", "realm");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_sign_in_username)).setText("ann");
        ((EditText) dialog.findViewById(R.id.dialog_sign_in_password)).setText("secret");
        // OK hands the two typed fields to proceed, name first then password.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"ann", "secret"}, given);
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        MainActivity activity = start();
        browse("https://example.org/form", "Form");
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // Returning true tells the WebView that the app owns the callback and will answer it.
        assertTrue(chrome().onShowFileChooser(tab().mWebView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // The picked result's data Uri comes back to the callback as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
    }

    @Test
    public void newWindowOpensItsFirstLinkInTemporaryTab() {
        MainActivity activity = start();
        browse("https://example.org/", "Example");
        // The transport is how a new window's WebView gets back to the opener through the message.
        WebView.WebViewTransport transport = tab().mWebView.new WebViewTransport();
        Message message = Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()), 0, transport);
        // The arguments mean not a dialog, and started by a user gesture.
        assertTrue(chrome().onCreateWindow(tab().mWebView, false, true, message));
        WebView popup = transport.getWebView();
        // The first link the popup tries to follow opens a second tab, marked temporary, which
        // loads that link.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://example.org/popup");
        idle();
        assertEquals("2", activity.tabCountText.getText().toString());
        assertTrue(tab().isTemporaryTab());
        assertEquals("https://example.org/popup", lastLoaded());
    }

    @Test
    public void html5VideoGoesFullScreenAndBack() {
        MainActivity activity = start();
        browse("https://example.org/video", "Video");
        boolean[] hidden = new boolean[1];
        View video = new View(activity);
        // Showing puts the given view in the tab's video layout and sets the window full-screen
        // flag; hiding runs the callback, hides the layout and clears the flag.
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, tab().videoLayout.getVisibility());
        assertEquals(video, tab().videoLayout.getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        chrome().onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, tab().videoLayout.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void menuModesToggleAndApplyToTheWebView() {
        MainActivity activity = start();
        browse("https://example.org/", "Example");
        // Desktop View swaps in MainActivity's user agent and stores isDesktopMode.
        menuItem(activity, "Desktop View");
        assertEquals(MainActivity.newUserAgent, tab().mWebView.getSettings().getUserAgentString());
        assertTrue(prefs.getBoolean("isDesktopMode", false));

        // Full Screen sets the window flag and hides the tab's search bar.
        menuItem(activity, "Full Screen");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, tab().searchBarLayout.getVisibility());

        // Night Mode stores isReaderMode and tints the main frame's foreground light yellow.
        menuItem(activity, "Night Mode");
        assertTrue(prefs.getBoolean("isReaderMode", false));
        assertEquals(app().getResources().getColor(R.color.light_yellow),
                ((ColorDrawable) activity.findViewById(R.id.mainFramelayout).getForeground()).getColor());

        menuItem(activity, "Incognito");
        assertTrue(prefs.getBoolean("isIncognito", false));
        assertEquals(View.GONE, activity.dimRelativeLayout.getVisibility());
    }

    @Test
    public void adBlockStaysLockedUntilSharedThenAnswersAdHostsEmpty() throws Exception {
        // One blocked host is saved before start, so the tab has it from creation.
        Utility.saveAdBlockTag(app(), new HashSet<>(Collections.singletonList("ads.example")));
        MainActivity activity = start();
        browse("https://example.org/", "Example");
        // Turning the switch on while the feature is locked only shows the premium layout and
        // leaves isAdsBlocked false.
        tab().browser_internet_icon.performClick();
        ((Switch) tab().popupWindow.getContentView().findViewById(R.id.ad_block_switch)).setChecked(true);
        assertEquals(View.VISIBLE, activity.premieum_feature_layout.getVisibility());
        assertFalse(prefs.getBoolean("isAdsBlocked", false));

        // The groups button unlocks the feature, after which the menu entry turns blocking on.
        activity.findViewById(R.id.whatsappGroups).performClick();
        menuItem(activity, "Ad Blocker");
        assertTrue(prefs.getBoolean("isAdsBlocked", false));
        // A request to a subdomain of the saved host gets an empty response, so read returns -1 at
        // once; an unrelated host gets null and loads normally.
        WebResourceResponse blocked = client().shouldInterceptRequest(tab().mWebView, request("https://cdn.ads.example/x.js"));
        assertEquals(-1, blocked.getData().read());
        assertNull(client().shouldInterceptRequest(tab().mWebView, request("https://example.org/x.js")));

        // After the tab follows a store link, the same ad request is no longer intercepted.
        client().shouldOverrideUrlLoading(tab().mWebView, request("https://play.google.com/store"));
        assertNull(client().shouldInterceptRequest(tab().mWebView, request("https://cdn.ads.example/x.js")));
    }

    @Test
    public void menuOpensHistoryBookmarksDownloadsAndSettings() {
        MainActivity activity = start();
        BrowserTestSupport.blankTitle();
        menuItem(activity, "History");
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // History opens its screen at tab position 0, and Bookmarks starts one at position 1.
        assertEquals(0, history.getIntExtra("tabPosition", -1));
        menuItem(activity, "Bookmarks");
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("tabPosition", -1));
        menuItem(activity, "Downloads");
        Intent downloads = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadInfo.class.getName(), downloads.getComponent().getClassName());
        // Downloads opens the download list with COME_FROM set true.
        assertTrue(downloads.getBooleanExtra("COME_FROM", false));
        menuItem(activity, "Settings");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageMenuFindsInPageAndBookmarks() {
        start();
        browse("https://example.org/", "Example");
        tab().browserPopUpImg.performClick();
        // Adding a bookmark stores the current page once; find in page then swaps the search bar
        // for the find layout.
        tab().popupWindow.getContentView().findViewById(R.id.addToBookmarkTxtView).performClick();
        assertEquals(Collections.singletonList("https://example.org/"), urls("BOOKMARK"));

        tab().browserPopUpImg.performClick();
        tab().popupWindow.getContentView().findViewById(R.id.findInPageTxtView).performClick();
        assertEquals(View.VISIBLE, tab().searchTextLayout.getVisibility());
        assertEquals(View.GONE, tab().searchbar.getVisibility());
    }

    @Test
    public void linkLongPressShowsOneMenuForTheLinkTheWebViewHandsOverAndImageOpensInBackground() {
        MainActivity activity = start();
        browse("https://example.org/", "Example");
        // Kept so the test can confirm that the page's own client is back after each long press.
        WebViewClient pageClient = client();
        // a device's WebView hands a long press to its OnLongClickListener; Robolectric's does not
        shadowOf(tab().mWebView).setHitTestResult(
                org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/l"));
        // With a link under the finger, the long press alone shows no menu; the menu waits until
        // the address comes through the client.
        shadowOf(tab().mWebView).getOnLongClickListener().onLongClick(tab().mWebView);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // the WebView answers the click later, through the temporary client; the menu is for that address
        client().shouldOverrideUrlLoading(tab().mWebView, "https://example.org/l");
        // Once the temporary client has the address, the page client is in place again and exactly
        // one menu is shown.
        assertEquals(pageClient, client());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Share wraps a send intent in a chooser, and the inner EXTRA_TEXT is the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link).performClick();
        assertEquals("https://example.org/l", ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(tab().mWebView).setHitTestResult(
                org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/m"));
        shadowOf(tab().mWebView).getOnLongClickListener().onLongClick(tab().mWebView);
        // A second long press also waits: the count stays 1 until the client is called, then a
        // second menu appears for /m rather than /l.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        client().shouldOverrideUrlLoading(tab().mWebView, "https://example.org/m");
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link).performClick();
        assertEquals("https://example.org/m", ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(pageClient, client());

        BrowserFragment shown = tab();
        shadowOf(tab().mWebView).setHitTestResult(
                org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.org/i.png"));
        // An image press shows its menu at once; opening in the background raises the tab count to
        // 2 but keeps the same tab shown.
        shadowOf(tab().mWebView).getOnLongClickListener().onLongClick(tab().mWebView);
        ShadowDialog.getLatestDialog().findViewById(R.id.openinBackground).performClick();
        idle();
        assertEquals("2", activity.tabCountText.getText().toString());
        assertEquals(shown, tab());
    }

    @Test
    public void downloadDialogHandsTheFileToTheDownloadService() {
        // Storage permissions are granted first, so the tab does not stop to ask for them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        browse("https://example.org/", "Example");
        shadowOf(tab().mWebView).getDownloadListener().onDownloadStart("https://example.org/files/report.pdf",
                "agent", "attachment; filename=\"report.pdf\"", "application/pdf", 1234L);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first service start has no action; the real download request comes later, so the
        // test waits for a second start.
        Intent first = shadowOf(app()).getNextStartedService();
        assertNull(first.getAction());
        assertTrue(await(() -> shadowOf(app()).peekNextStartedService() != null));
        Intent download = shadowOf(app()).getNextStartedService();
        // The request carries the url, the file name from the Content-Disposition header, the mime
        // type and the length under these extra keys.
        assertEquals("download information", download.getAction());
        assertEquals("https://example.org/files/report.pdf", download.getStringExtra("download url"));
        assertEquals("report.pdf", download.getStringExtra("download filename"));
        assertEquals("application/pdf", download.getStringExtra("download mimetype"));
        assertEquals(1234L, download.getLongExtra("download contentLength", 0));
    }

    /** A name guessed as .bin is asked of the server off the main thread, whatever headers it answers with. */
    @Test
    public void binaryDownloadTakesTheServersNameWithoutBlockingTheMainThread() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every answer is held until the latch is released, so a main thread waiting on the server
        // would stall the test.
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only /named answers with a file-name header; /plain answers with none.
            if (exchange.getRequestURI().getPath().equals("/named")) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=report.pdf");
            }
            answered.set(true);
            // A length of -1 sends headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            start();
            browse("https://example.org/", "Example");
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            confirmDownload(base + "/named");
            // Right after confirming, the server has not answered yet, so the dialog returned
            // without waiting for the name.
            assertFalse(answered.get());
            release.countDown();
            // Once the server is released, the service request carries the file name the server
            // sent.
            assertEquals("report.pdf", downloadedName());
            confirmDownload(base + "/plain");
            // With no header, the last path segment plus .bin is used: /plain becomes plain.bin.
            assertEquals("plain.bin", downloadedName());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Starts an octet-stream download with no content disposition, confirms it, and discards the
     * first service start that comes before the download request.
     */
    private static void confirmDownload(String url) {
        shadowOf(tab().mWebView).getDownloadListener().onDownloadStart(url, "agent", null, "application/octet-stream", 0L);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(app()).getNextStartedService();
    }

    private static String downloadedName() {
        // Waits for the asynchronous download request, then returns its file name.
        assertTrue(await(() -> shadowOf(app()).peekNextStartedService() != null));
        return shadowOf(app()).getNextStartedService().getStringExtra("download filename");
    }

    @Test
    public void pageVideoButtonDownloadsWithTheMobileAgentOutsideDesktopMode() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        browse("https://example.org/", "Example");
        // Loading a resource with a video address shows the tab's download button, possibly after
        // asynchronous work, hence the wait.
        client().onLoadResource(tab().mWebView, "https://media.example/clip.mp4");
        View button = tab().fragment_view.findViewById(R.id.download_img_btn);
        assertTrue(await(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        // As with the dialog path, a first service start comes before the one carrying the
        // download.
        assertTrue(await(() -> shadowOf(app()).peekNextStartedService() != null));
        shadowOf(app()).getNextStartedService();
        assertTrue(await(() -> shadowOf(app()).peekNextStartedService() != null));
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals("https://media.example/clip.mp4", download.getStringExtra("download url"));
        // Outside desktop mode, the user agent sent with the download contains Mobile.
        assertTrue(download.getStringExtra("download userAgent").contains("Mobile"));
    }

    @Test
    public void voiceSearchAsksForTheMicrophoneThenLoadsWhatWasSaid() {
        MainActivity activity = start();
        tab().fragment_view.findViewById(R.id.miketospeech).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission result is fed to the activity by hand before the recognizer is started.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        ShadowActivity.IntentForResult recognizer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("example.org")));
        shadowOf(activity).receiveResult(recognizer.intent, Activity.RESULT_OK, said);
        assertEquals("http://www.example.org", lastLoaded());
    }

    @Test
    public void offlineFirstLaunchTileTapWithoutGridDataLoadsNothing() {
        // Offline with no saved grid data, the first home tile loads nothing and the home layout
        // stays shown.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        tab().homeDaynamicLayout1.performClick();
        assertNull(lastLoaded());
        assertEquals(View.VISIBLE, tab().homeFragLayout.getVisibility());
    }

    @Test
    public void homeStripShowsTheTopCategoriesMainActivitySaved() throws Exception {
        // Parsed with Gson into the app's own model and written with the app's utility before
        // start, so the strip has one item when the tab is created.
        ArrayList<TopCategory> categories = new Gson().fromJson(
                "[{\"name\":\"Phones\",\"image\":\"https://img.example/p.png\",\"link\":\"https://shop.example/phones\"}]",
                new TypeToken<ArrayList<TopCategory>>() { }.getType());
        Utility.writeTopCategory(app(), categories);
        start();
        androidx.recyclerview.widget.RecyclerView strip = tab().fragment_view.findViewById(R.id.activity_recycler_view);
        assertNotNull(strip.getAdapter());
        assertEquals(1, strip.getAdapter().getItemCount());
    }
}
