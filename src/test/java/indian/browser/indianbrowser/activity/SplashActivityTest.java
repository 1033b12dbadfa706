/*
 * Checks the startup screen: it shows the app name, finishes and starts the language chooser. In
 * the background it also stores four answers fetched from the local stub server. That server is
 * started once for the class in a BeforeClass method, so it is running before any splash activity
 * is created.
 */
package indian.browser.indianbrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import indian.browser.indianbrowser.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsSplashStoresTheFourAnswersAndStartsChooseLanguage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash layout is the first child of the content frame, and its second child holds
        // the title text.
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) splashLayout.getChildAt(1)).getText().toString());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // Polls at most 100 times, 50 ms apart (about five seconds), idling the main looper on
        // each pass so posted callbacks can write their answers; it stops as soon as all four keys
        // exist.
        for (int i = 0; i < 100 && !(prefs.contains("USER_COUNTRY_NAME") && prefs.contains("COUNTRY_CAT")
                && prefs.contains("CATEGORY_DEALS_OFFERS_JSON") && prefs.contains("GAMES_DATA_JSON_VALUE")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(prefs.getString("USER_COUNTRY_NAME", null));
        // COUNTRY_CAT is the number of stored categories, and the last one sits at index count
        // minus 1: a count of 3 means CATEGORY2 and LINK2 must both be present.
        int categories = prefs.getInt("COUNTRY_CAT", 0);
        assertTrue(categories > 0);
        assertNotNull(prefs.getString("CATEGORY" + (categories - 1), null));
        assertNotNull(prefs.getString("LINK" + (categories - 1), null));
        // Both JSON answers are stored as raw text, and a leading { shows an object was saved.
        assertTrue(prefs.getString("CATEGORY_DEALS_OFFERS_JSON", "").startsWith("{"));
        assertTrue(prefs.getString("GAMES_DATA_JSON_VALUE", "").startsWith("{"));
    }
}
