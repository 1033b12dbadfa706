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

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import indian.browser.indianbrowser.adapter.ViewPagerAdapter;

/** Shared steps of the news, games and shopping tests. */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, for at most 30 s. */
    static void await(BooleanSupplier condition) {
        await("condition not met in time", condition);
    }

    static void await(String message, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError(message);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued requests run for a while without a condition to wait for. */
    static void settle(long millis) {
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
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(ViewPager viewPager, int position) {
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPagerAdapter) viewPager.getAdapter()).getItem(position);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The first run's caches, as SplashActivity stores them: the shopping categories of India, the
     * category deals and the games list, fetched from the stand-in.
     */
    static void firstRun() {
        try {
            JSONArray categories = new JSONObject(get("https://shop-api.example/WorldShopping/getCountryCategory.php/?country_code=india91")).getJSONArray("result");
            SharedPreferences.Editor editor = prefs().edit().putInt("COUNTRY_CAT", categories.length());
            for (int i = 0; i < categories.length(); i++) {
                editor.putString("CATEGORY" + i, categories.getJSONObject(i).getString("countrycategory"));
                editor.putString("LINK" + i, categories.getJSONObject(i).getString("jsonlink"));
            }
            editor.putString("CATEGORY_DEALS_OFFERS_JSON", get("https://deals-api.example/online_shopping/getCategoryDeals.php"))
                    .putString("GAMES_DATA_JSON_VALUE", get("https://pub.gamezop.com/v3/games?id=YOUR_GAMEZOP_ID"))
                    .apply();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
