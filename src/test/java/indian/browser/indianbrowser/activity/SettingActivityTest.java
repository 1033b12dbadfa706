/*
 * Exercises the settings screen and the screens it opens: the cookie and script checkboxes, the
 * three clear rows with their confirm dialogs, the language picker, and the rows that start the
 * privacy page, the system default-apps settings and the font-size screen. The clear-data screen's
 * bookmark button is tested too. setUp gives each test a fresh settings activity, the app's
 * preferences file and a database handle. confirm and count are the shared ways to answer a dialog
 * and read a table size. tearDown clears three static flags that these screens set for the browser
 * screen to act on.
 */
package indian.browser.indianbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.database.RecordsDatabase;

/** Settings, font size, clear data and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Rebuilt in setUp before each test, so no test sees another test's activity, preferences
     * handle or database handle.
     */
    private SettingActivity settings;
    private SharedPreferences prefs;
    private RecordsDatabase db;

    @Before
    public void setUp() {
        settings = Robolectric.setupActivity(SettingActivity.class);
        prefs = settings.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // A second handle on the same records database the app writes, used both to seed rows and
        // to count them.
        db = new RecordsDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks a button on the newest dialog, then drains the main looper so any work the click
     * posted is finished before the caller asserts.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Row count of one table; try-with-resources closes the cursor, so repeated counts leave no
     * cursor open.
     */
    private int count(String table) {
        try (Cursor cursor = db.getAllData(table)) {
            return cursor.getCount();
        }
    }

    @After
    public void tearDown() {
        // static flags: MainActivity in a later test would apply them
        Accessibility.isChangeFontSize = false;
        SettingActivity.isJavaScriptEnabled = false;
        SettingActivity.isLanguageChanges = false;
    }

    @Test
    public void cookiesCheckboxTurnsTheCookieManagerOffAndOnAgain() {
        CheckBox cookies = settings.findViewById(R.id.checkboxCookieEnabled);
        // The box starts checked, and the cookie manager is forced to accept so the first click's
        // effect can be seen.
        assertTrue(cookies.isChecked());
        CookieManager.getInstance().setAcceptCookie(true);

        // One click turns cookie acceptance off and stores isCookies as true; the second click
        // reverses both, so the box and the stored value move in opposite directions.
        cookies.performClick();
        assertFalse(CookieManager.getInstance().acceptCookie());
        assertTrue(prefs.getBoolean("isCookies", false));

        cookies.performClick();
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertFalse(prefs.getBoolean("isCookies", true));
    }

    @Test
    public void javascriptCheckboxIsStoredInvertedAndFlaggedForTheBrowser() {
        // Cleared first so the true asserted below can only come from this click.
        SettingActivity.isJavaScriptEnabled = false;
        CheckBox javascript = settings.findViewById(R.id.checkboxJavascriptEnabled);
        // The click unchecks the box yet stores isjavascript as true, and raises the static flag
        // for the browser screen.
        javascript.performClick();
        assertFalse(javascript.isChecked());
        assertTrue(prefs.getBoolean("isjavascript", false));
        assertTrue(SettingActivity.isJavaScriptEnabled);

        // A new instance reads the stored true back as an unchecked box, so the stored value is
        // the inverse of the box both when writing and when reading.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.checkboxJavascriptEnabled)).isChecked());
    }

    @Test
    public void eachClearEmptiesWhatItNamesOnlyAfterOk() throws Exception {
        // One row in each table lets the test prove that clearing history leaves bookmarks alone.
        db.insertData("Page", "https://page.example/", "HISTORY");
        db.insertData("Mark", "https://mark.example/", "BOOKMARK");
        settings.findViewById(R.id.clearHistoryRLayout).performClick();
        // Cancel comes first and the row must survive, so deletion happens only on the positive
        // button.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count("HISTORY"));
        settings.findViewById(R.id.clearHistoryRLayout).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("HISTORY"));
        assertEquals(1, count("BOOKMARK"));

        // A file created in the cache directory shows whether the cache clear deletes files there.
        File cached = new File(settings.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clearCacheRLayout).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());

        // A cookie set for the page must be gone after the cookie clear, so getCookie returns
        // null.
        CookieManager.getInstance().setCookie("https://page.example/", "session=1");
        settings.findViewById(R.id.clearCookiesRLayout).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertNull(CookieManager.getInstance().getCookie("https://page.example/"));
    }

    @Test
    public void languagePickStoresNewsLangAndShowsTheNativeName() {
        SettingActivity.isLanguageChanges = false;
        settings.findViewById(R.id.languageChangeLayout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.languageListView);
        // Position 2 is Telugu in the picker's list, as the next assertion confirms.
        list.performItemClick(null, 2, 2);

        assertEquals("Telugu", prefs.getString("newsLang", null));
        // The pick also resets NEWS_CHECK to false and raises the static language flag.
        assertFalse(prefs.getBoolean("NEWS_CHECK", true));
        assertTrue(SettingActivity.isLanguageChanges);
        // The summary row shows the language in its own script, while preferences hold the English
        // name.
        assertEquals("తెలుగు", ((TextView) settings.findViewById(R.id.txtSelectedLanguage)).getText().toString());
        assertEquals("4G Indian Browser V1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void rowsOpenPrivacyPolicyDefaultAppsAndTheFontSizeThatIsStoredOnRelease() {
        // Each row only starts an intent; the privacy screen is then built from the captured
        // intent to check which address it loads.
        settings.findViewById(R.id.privacypolicyRLayout).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        PrivacyPolicy policyScreen = Robolectric.buildActivity(PrivacyPolicy.class, policy).setup().get();
        assertEquals("http://app-homepage.example/browserprivacy-policy.html",
                shadowOf((WebView) policyScreen.findViewById(R.id.privacyPolicyWebView)).getLastLoadedUrl());

        settings.findViewById(R.id.defaultBrowserRLayout).performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.accessbilityRLayout).performClick();
        Intent font = shadowOf(settings).getNextStartedActivity();
        // The font screen is built from the intent the row started, so it sees whatever extras the
        // row passed.
        Accessibility accessibility = Robolectric.buildActivity(Accessibility.class, font).setup().get();
        SeekBar seekBar = accessibility.findViewById(R.id.fontSeekbar);
        // With no size stored, the bar starts at 7.
        assertEquals(7, seekBar.getProgress());
        // Only onStopTrackingTouch saves, so it is called by hand: progress 12 is stored as 120,
        // ten times the bar value, and the static font flag is raised.
        seekBar.setProgress(12);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(Accessibility.isChangeFontSize);
        assertEquals(120, prefs.getInt("webviewFontSize", 0));

        // A fresh screen reads 120 back and shows 12, so the stored value is divided by ten on the
        // way in.
        Accessibility reopened = Robolectric.setupActivity(Accessibility.class);
        assertEquals(12, ((SeekBar) reopened.findViewById(R.id.fontSeekbar)).getProgress());
    }

    @Test
    public void clearDataBookmarkButtonDeletesTheBookmarksAfterOk() {
        db.insertData("Mark", "https://mark.example/", "BOOKMARK");
        db.insertData("Page", "https://page.example/", "HISTORY");
        // The bookmark button on this screen empties only the bookmark table after OK, leaving the
        // history row in place.
        ClearDataActivity clearData = Robolectric.setupActivity(ClearDataActivity.class);
        clearData.findViewById(R.id.clear_bookMark).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("BOOKMARK"));
        assertEquals(1, count("HISTORY"));
    }
}
