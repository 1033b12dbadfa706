/*
 * Helpers shared by the news and games tests for driving Robolectric: reading the app's
 * preferences, idling the main looper until a condition holds or a time passes, tapping
 * RecyclerView rows with touch events, selecting pager pages, reading started intents, going
 * offline, and running the splash screen once. await and settle alternate idling and sleeping, so
 * results produced off the main thread are posted and then delivered.
 */
package indian.browser.indianbrowser.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import indian.browser.indianbrowser.activity.SplashActivity;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;

/** Shared steps of the news, games and shopping tests. */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    static SharedPreferences prefs() {
        // The preferences file that the tests seed and read for cache keys and newsLang.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, for at most 30 s. */
    static void await(BooleanSupplier condition) {
        await("condition not met in time", condition);
    }

    static void await(String message, BooleanSupplier condition) {
        // A wall-clock deadline; the condition is checked after each idle, so a condition that
        // already holds returns after a single idle.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError(message);
            try {
                // Sleeps 20 ms between rounds so background work can post results; an interrupt
                // fails the test.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued requests run for a while without a condition to wait for. */
    static void settle(long millis) {
        // Unlike await, this always runs until the time is up, in 20 ms rounds; a zero or negative
        // time returns at once without idling.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger tap on the item at position, as RecyclerTouchListener sees it. */
    static void tap(RecyclerView recyclerView, int position) {
        // The item must already be laid out; otherwise findViewByPosition returns null and the
        // next line throws.
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        // The centre of the child in the RecyclerView's coordinates, e.g. a child at x 0 that is
        // 200 wide gives x 100.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, a short press; the idle then runs whatever the
        // tap posted.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(ViewPager viewPager, int position) {
        // Jumps without animation and idles so the pager builds that page, then returns the
        // adapter's fragment for it; a non-ViewPagerAdapter adapter makes the cast throw.
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPagerAdapter) viewPager.getAdapter()).getItem(position);
    }

    static Intent nextStarted() {
        // Takes the next intent started through the application; each call consumes one, and null
        // means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline to code that checks getActiveNetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The first run: SplashActivity caches the shopping categories, the category deals and the games. */
    static void firstRun() {
        // Builds the splash activity, then waits up to 30 s until all three cache keys exist.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> prefs().contains("COUNTRY_CAT") && prefs().contains("CATEGORY_DEALS_OFFERS_JSON")
                && prefs().contains("GAMES_DATA_JSON_VALUE"));
    }
}
