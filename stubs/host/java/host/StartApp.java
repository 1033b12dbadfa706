package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import com.android.providers.media.MediaProvider;

import indian.browser.indianbrowser.activity.SplashActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the start command (tools/start.sh): Robolectric stands in for an Android device.
 * It starts the stand-in server, launches SplashActivity as the launcher would, then follows each
 * activity that the app itself starts, printing its name and the texts it shows, until the app
 * waits for the user. The server is stopped at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int MAX_SCREENS = 12;
    private static final long SETTLE_MILLIS = 3000;
    private static final String[] WATCHED_FOLDERS = {"DCIM/Camera", "4GIndianBrowser",
            "Telegram/Telegram Images", "Telegram/Telegram Video", "Telegram/Telegram Documents",
            "WhatsApp/Media/WhatsApp Images", "WhatsApp/Media/WhatsApp Video", "WhatsApp/Media/WhatsApp Documents",
            "WhatsApp/Media/.Statuses", "WhatsApp Business/Media/WhatsApp Images",
            "WhatsApp Business/Media/WhatsApp Video", "WhatsApp Business/Media/WhatsApp Documents",
            "WhatsApp Business/Media/.Statuses"};

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
            // the folders that the file screens watch, as a device's storage has them
            File storage = Environment.getExternalStorageDirectory();
            for (String folder : WATCHED_FOLDERS) {
                new File(storage, folder).mkdirs();
            }
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, SplashActivity.class.getName());
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            for (int screen = 0; activity != null && screen < MAX_SCREENS; screen++) {
                settle();
                show(activity);
                activity = next(app);
            }
        } finally {
            StubServer.stop();
        }
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    private static Activity next(Application app) throws ClassNotFoundException {
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("-> hands to another app: " + intent);
            } else {
                last = intent;
            }
        }
        if (last == null) {
            System.out.println("-> the app waits for the user here");
            return null;
        }
        Class<? extends Activity> type = Class.forName(last.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> starts " + type.getSimpleName());
        return Robolectric.buildActivity(type, last).setup().get();
    }

    /** Lets the main looper run while network answers arrive. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
