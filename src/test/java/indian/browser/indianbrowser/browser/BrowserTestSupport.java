/*
 * Gives the browser tests one set of static helpers: they start MainActivity under Robolectric,
 * reach the current tab through the static MainActivity.browserFrag, run the main looper, and fire
 * the WebView callbacks a device would fire. A test usually starts the activity, acts on tab(),
 * then calls idle or await so posted work runs before it checks lastLoaded or the database rows
 * that urls reads. Every helper acts on whichever tab is current at the moment it is called, so a
 * tab switch between two calls changes what they touch.
 */
package indian.browser.indianbrowser.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.fragment.BrowserFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity as the app does and fires what a device would fire on its views. */
final class BrowserTestSupport {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private BrowserTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<MainActivity> start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity's views and
        // its first tab exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static MainActivity start() {
        return start(new Intent(app(), MainActivity.class)).get();
    }

    static BrowserFragment tab() {
        // Reads a static field, so after a tab switch or a second start it returns the tab the app
        // last set, not one tied to a given activity.
        return MainActivity.browserFrag;
    }

    static String lastLoaded() {
        // The shadow records the argument of the last loadUrl call, so this is null while the tab
        // has loaded nothing.
        return shadowOf(tab().mWebView).getLastLoadedUrl();
    }

    /** A device's WebView that has shown nothing yet has the title "" (Robolectric's has null). */
    static void blankTitle() {
        // Tests call this right before tapping the menu button.
        shadowOf(tab().mWebView).pushEntryToHistory("");
    }

    static void idle() {
        // Runs every task due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    static boolean await(BooleanSupplier condition) {
        // The condition is checked before each round, and each round moves looper time 50 ms and
        // sleeps 30 ms of wall time so background threads can progress; the worst case is 300
        // rounds, that is 15 s of looper time and 9 s of wall time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false and skips the final check.
                return false;
            }
        }
        // One last check, so a condition that came true during the last round still counts.
        return condition.getAsBoolean();
    }

    /** Loads the address as the address bar does and fires the page's start and finish. */
    static void browse(String address, String title) {
        // onFilterUrl turns the typed text into the address it loads, and lastLoaded then gives
        // that final form, which the history entry and callbacks below reuse; they fire in the
        // order history entry, title, page start, page finish.
        tab().onFilterUrl(address, address);
        String url = lastLoaded();
        shadowOf(tab().mWebView).pushEntryToHistory(url);
        shadowOf(tab().mWebView).getWebChromeClient().onReceivedTitle(tab().mWebView, title);
        tab().mWebView.getWebViewClient().onPageStarted(tab().mWebView, url, null);
        tab().mWebView.getWebViewClient().onPageFinished(tab().mWebView, url);
        idle();
    }

    static List<String> urls(String table) {
        List<String> urls = new ArrayList<>();
        // The cursor is closed by try-with-resources; rows come back in the order getAllData
        // returns them, one URL per row, duplicates kept.
        try (Cursor cursor = new RecordsDatabase(app()).getAllData(table)) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(cursor.getColumnIndex("URL")));
            }
        }
        return urls;
    }

    static void clickDialogButton(int which) {
        // which is a DialogInterface.BUTTON_* constant; the latest dialog must be an androidx
        // AlertDialog or the cast throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void layOut(View view) {
        // A RecyclerView makes no view holders until it is measured and laid out, so it gets a
        // fixed 1080 by 1920 pixel size with room for its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void clickRow(RecyclerView list, int position) {
        layOut(list);
        // The position must be a row that fits in that size, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Depth-first in child order, returning the first match at any depth; the root itself is never
     * tested and null means no match.
     */
    static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static WebResourceRequest request(String url) {
        // Describes a main-frame GET made with a user gesture, not a redirect and with no headers,
        // for WebViewClient callbacks that take a request.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
