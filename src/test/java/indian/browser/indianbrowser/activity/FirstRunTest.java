/*
 * Drives the first-run screens in Robolectric against StubServer, with the connection switched off
 * where a test needs that. The tests cover the language chooser, the intro slides, the country
 * chooser and the push message service. They read the outcome from the ggggbrowserpreference and
 * MyPrefrance preference files, from toasts and from the queue of started activities. Background
 * work is waited for with await, which alternates sleeping with idling the main looper. The order
 * of started activities is read newest first through next.
 */
package indian.browser.indianbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.services.MyFirebaseMessagingService;
import indian.browser.indianbrowser.utils.Utility;
import stubserver.StubServer;

/** First run, with the stand-in server or offline: language, intro slides, country chooser, push notification. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Sleeping lets background threads make progress, and idling then runs the callbacks they
        // posted to the main thread, so each round needs both.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the result reflects the state after the last round, including when
        // the loop runs out.
        return condition.getAsBoolean();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The latest activity started and not yet taken: the one on top comes first. */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null once every started activity has been taken, which tests use to assert that
        // nothing more was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void languagePickIsStoredAndOpensMainWithTheIntroOnTop() {
        ChooseLanguageActivity activity = Robolectric.setupActivity(ChooseLanguageActivity.class);
        ListView list = activity.findViewById(R.id.languageListView);
        // Seven languages are listed, and the one at position 4 is stored as Tamil below.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("தமிழ்", list.getAdapter().getItem(4));
        list.performItemClick(null, 4, 4);

        assertEquals("Tamil", prefs("ggggbrowserpreference").getString("newsLang", null));
        // The intro is taken first, so it was started after MainActivity and lies on top of it.
        assertEquals(AppIntroActivity.class.getName(), next(activity));
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunsSkipTheLanguageAndTheDoneIntro() {
        // Marks both the language and the intro as done, each in its own preference file.
        prefs("ggggbrowserpreference").edit().putBoolean("isLanguageSelected", true).apply();
        prefs("MyPrefrance").edit().putBoolean("isDonePressed", true).apply();
        ChooseLanguageActivity activity = Robolectric.setupActivity(ChooseLanguageActivity.class);
        assertEquals(MainActivity.class.getName(), next(activity));
        // Only MainActivity is started; no intro follows it.
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introOfflineSavesTheAdBlockListAndItsDoneOpensTheCountryChooser() throws Exception {
        offline();
        AppIntroActivity intro = Robolectric.setupActivity(AppIntroActivity.class);
        // With no connection, the intro shows this toast during setup.
        assertEquals("please check internet connection.", ShadowToast.getTextOfLatestToast());

        File list = new File(intro.getFilesDir(), "ad_block_list");
        // The list file may be written after setup returns, so the test waits for it to exist.
        assertTrue(await(list::exists));
        Set<String> hosts = Utility.readAdBlockTag(intro);
        assertTrue(hosts.contains("doubleclick.net"));
        // The set must hold no empty entry.
        assertFalse(hosts.contains(""));

        // The slide argument is null; the test only checks what done leads to.
        intro.onDonePressed(null);
        assertTrue(prefs("MyPrefrance").getBoolean("isDonePressed", false));
        assertEquals(ChooseCountryActivity.class.getName(), next(intro));
        // Done starts the country chooser but leaves the intro open.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void introWithTheStandInAnsweringIndiaFinishesOnDone() throws Exception {
        AppIntroActivity intro = Robolectric.setupActivity(AppIntroActivity.class);
        // Waits until the country answered by StubServer is stored as India.
        assertTrue(await(() -> "India".equals(prefs("ggggbrowserpreference").getString("USER_COUNTRY_NAME", null))));
        intro.onSkipPressed(null);
        assertTrue(intro.isFinishing());
        // With India stored, skip finishes the intro and starts nothing.
        assertNull(next(intro));
    }

    @Test
    public void countryChooserLooksTheCountryUpAndGoesOnForIndia() throws Exception {
        ChooseCountryActivity activity = Robolectric.setupActivity(ChooseCountryActivity.class);
        // The country lookup runs in the background, so the test waits until it has finished the
        // activity.
        assertTrue(await(activity::isFinishing));
        assertEquals("India", prefs("ggggbrowserpreference").getString("USER_COUNTRY_NAME", null));
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void countryChooserListsTheStandInsCountriesAndStoresThePick() throws Exception {
        // A stored country other than India keeps the chooser open and makes it fetch the list.
        prefs("ggggbrowserpreference").edit().putString("USER_COUNTRY_NAME", "Nepal").apply();
        ChooseCountryActivity activity = Robolectric.setupActivity(ChooseCountryActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.news_lang_recycler_view);
        // The adapter is set only once the list has arrived, and by then the progress view is
        // gone.
        assertTrue(await(() -> recycler.getAdapter() != null));
        assertEquals(View.GONE, activity.findViewById(R.id.country_progress).getVisibility());
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        // StubServer's reply holds four countries, with United States at position 2.
        assertEquals(4, recycler.getAdapter().getItemCount());
        View row = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("United States", ((android.widget.TextView) row.findViewById(R.id.countryName)).getText().toString());
        row.performClick();
        // A tap stores the picked country at once, before done is pressed.
        assertEquals("United States", prefs("ggggbrowserpreference").getString("USER_COUNTRY_NAME", null));

        // btn_done is read directly from the activity's field.
        activity.btn_done.performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void countryChooserGoesStraightToMainForIndia() {
        prefs("ggggbrowserpreference").edit().putString("USER_COUNTRY_NAME", "India").apply();
        ChooseCountryActivity activity = Robolectric.setupActivity(ChooseCountryActivity.class);
        // No waiting is needed: with India stored, MainActivity is started during setup.
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countryChooserOfflineOnlyToastsAndDoneStillLeadsOn() {
        offline();
        ChooseCountryActivity activity = Robolectric.setupActivity(ChooseCountryActivity.class);
        // This toast begins with a capital P, unlike the intro's toast, and the assertion compares
        // the text exactly.
        assertEquals("Please check internet connection.", ShadowToast.getTextOfLatestToast());
        // Offline, the chooser starts nothing until done is pressed.
        assertNull(next(activity));
        activity.btn_done.performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationShowsTitleAndMessageAndItsTapOpensTheLinkThroughSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The service reads the Title, Message and Link data keys.
        service.onMessageReceived(new RemoteMessage.Builder("sender")
                .addData("Title", "Big sale")
                .addData("Message", "Half price today")
                .addData("Link", "https://deals.example/sale")
                .build());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is posted under notification id 0.
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("Big sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap's saved intent targets SplashActivity and carries the message data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The splash runs with India stored and no network, so the test does not depend on any
        // server answer.
        prefs("ggggbrowserpreference").edit().putString("USER_COUNTRY_NAME", "India").apply();
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // This intent is taken first, so the web page with page_link was started last and lies
        // above the language chooser.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebVewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://deals.example/sale", page.getStringExtra("page_link"));
        assertEquals(ChooseLanguageActivity.class.getName(), next(splash));
    }

    @Test
    public void aSecondMessageBeforeTheTapIsTheOneTheTapOpens() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("Title", "First").addData("Link", "https://deals.example/1").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("Title", "Second").addData("Link", "https://deals.example/2").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        // Both messages use notification 0, and its tap intent carries the second message's
        // extras, so the first link can no longer be reached.
        assertEquals("Second", tap.getStringExtra("Title"));
        assertEquals("https://deals.example/2", tap.getStringExtra("Link"));
    }

    @Test
    public void aMessageWithoutDataPostsNothing() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no data posts no notification at all.
        assertEquals(0, shadowOf(nm).size());
    }
}
