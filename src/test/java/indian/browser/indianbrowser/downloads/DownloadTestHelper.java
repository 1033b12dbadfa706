/*
 * Shared setup for the download tests. The constructor clears OkDownload's and the database's
 * static singletons and installs an OkDownload that uses one block per task and a connection
 * factory that can hold response bodies. It also creates the download folder with reported free
 * space, creates the service, and copies each list of rows the service's repository posts into
 * rows. start sends the start intent the browser sends; waitUntil advances the main looper,
 * Robolectric's clock and the repository's executor until a condition holds; the remaining helpers
 * read files, rows and the notification back. The static gate is shared by every connection, and
 * the constructor clears it so one test's latch cannot hold the next test's bodies.
 */
package indian.browser.indianbrowser.downloads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.liulishuo.okdownload.core.download.DownloadStrategy;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadNotificationService;
import indian.browser.indianbrowser.downloads.database.DownloadDatabase;
import indian.browser.indianbrowser.downloads.downloadExecutor.CustomExecutor;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** What the download tests share: a fresh start, the service's start intent, waiting, and reading rows back. */
final class DownloadTestHelper {
    /**
     * Prefix of every StubServer url the tests download or fetch.
     */
    static final String FILES = "https://files.example/files/";

    /** While set, each connection's body waits until the latch opens. */
    static volatile CountDownLatch gate;

    /**
     * The Robolectric application, used as the context for intents, OkDownload and the
     * notification manager.
     */
    final Context app = RuntimeEnvironment.getApplication();
    ServiceController<DownloadNotificationService> service;
    DownloadRepository repository;
    /**
     * Replaced wholesale by each LiveData emission rather than appended to, so conditions always
     * see the most recently posted list.
     */
    List<DownloadUpdateEntity> rows = new ArrayList<>();
    /**
     * Incremented before each start, so the first startCommand gets start id 1 and each later one
     * a new id.
     */
    private int startId;

    /** The app keeps OkDownload and the database in static singletons: start each test with new ones. */
    DownloadTestHelper() throws Exception {
        // Cleared so that a latch left by an earlier test cannot hold this test's bodies.
        gate = null;
        // Nulled first so the instance built below becomes the singleton instead of the previous
        // test's.
        setStatic(OkDownload.class, "singleton", null);
        // With the database singleton nulled, the service's repository opens a new database with
        // no rows.
        setStatic(DownloadDatabase.class, "INSTANCE", null);
        // One connection per file: OkDownload 1.0.7 can park a finished block of a multi-block
        // download for good (its file-sync thread misses the wake-up), which a fast local server hits.
        OkDownload.setSingletonInstance(new OkDownload.Builder(app).connectionFactory(this::gatedConnection)
                .downloadStrategy(new DownloadStrategy() {
                    @Override
                    public int determineBlockCount(DownloadTask task, long totalLength) {
                        // Always one block, so each file is fetched over a single connection and
                        // one gated stream.
                        return 1;
                    }
                }).build());
        // BrowserFragment makes the folder before it starts the service.
        File folder = new File(Environment.getExternalStorageDirectory(), "4GIndianBrowser");
        // mkdirs returns false when the folder already exists; the result is not needed.
        folder.mkdirs();
        // Robolectric reports no free space unless told; OkDownload checks it before writing.
        ShadowStatFs.registerStats(folder, 1 << 20, 1 << 19, 1 << 19);
        service = Robolectric.buildService(DownloadNotificationService.class).create();
        // The tests use the service's own repository, so their reads and writes and the service's
        // go to the same database.
        repository = service.get().getDownloadRepository();
        // observeForever needs no lifecycle owner and is never removed; each new helper adds its
        // own observer.
        repository.getListLiveData().observeForever(list -> rows = list);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // Found on the exact class and opened past private access; null is the target because the
        // field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The intent that BrowserFragment.callDownloadServices sends. */
    void start(String url, String fileName, long contentLength) {
        Intent intent = new Intent(app, DownloadNotificationService.class);
        intent.setAction("download information");
        intent.putExtra("download url", url);
        intent.putExtra("download filename", fileName);
        intent.putExtra("download userAgent", "Mozilla/5.0");
        intent.putExtra("download contentDispo", "");
        intent.putExtra("download mimetype", "application/octet-stream");
        // A boxed Long picks Intent's Serializable overload of putExtra rather than the long one;
        // the extra still holds a Long.
        intent.putExtra("download contentLength", Long.valueOf(contentLength));
        // withIntent sets the intent the controller delivers, and startCommand calls
        // onStartCommand with flags 0 and the new start id.
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Linear search by download name; returns null when no row has that name, as before the insert
     * is posted or after a cancel.
     */
    DownloadUpdateEntity row(String name) {
        for (DownloadUpdateEntity row : rows) {
            if (name.equals(row.getDownloadname())) return row;
        }
        return null;
    }

    boolean completed(String name) {
        DownloadUpdateEntity row = row(name);
        // Needs both the finished flag and the COMPLETED status, because a finished row can also
        // carry ERROR.
        return row != null && row.isDownloadFinished() && "COMPLETED".equals(row.getDownloadStatus());
    }

    /**
     * Runs the main looper one message at a time and lets the repository's writes of each finish
     * before the next, so that the rows end as the callbacks were issued.
     */
    void waitUntil(BooleanSupplier condition) throws Exception {
        // The executor behind the repository's writes, read from its private static field.
        CustomExecutor executor = (CustomExecutor) getStatic(DownloadRepository.class, "customExecutorr");
        // 20 seconds of wall time; after that the loop stops and the final assert reports the
        // timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // When the main looper has nothing queued, time moves on instead; otherwise exactly
            // one message runs, so the callbacks' writes are applied in the order they were
            // posted.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // Robolectric's clock stands still; OkDownload times its flushes and callbacks by it.
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            while (executor.getNoOfTask() > 0 || !executor.getQueue().isEmpty()) Thread.sleep(2);
        }
        // Checks the condition once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static File file(String name) {
        // A path in the download folder; file("") is the folder itself.
        return new File(Environment.getExternalStorageDirectory(), "4GIndianBrowser/" + name);
    }

    static byte[] fetch(String url) throws IOException {
        // Reads the url directly, outside OkDownload, to get the bytes the server serves for
        // comparison.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification the service posted under id 95, read from Robolectric's shadow manager;
        // null if none has been posted yet.
        return shadowOf(manager).getNotification(95);
    }

    /** The text the service's notification shows in queue_length. */
    String notificationText() {
        // Inflates the notification's RemoteViews, so the text read is the text it currently
        // shows.
        View view = notification().contentView.apply(app, null);
        return String.valueOf(((TextView) view.findViewById(R.id.queue_length)).getText());
    }

    /** OkDownload's own connection, with its body held back while the gate is closed. */
    private DownloadConnection gatedConnection(String url) throws IOException {
        // The real connection from OkDownload's own url-connection factory; every proxied call is
        // forwarded to it.
        final DownloadConnection real = new DownloadUrlConnection.Factory().create(url);
        return (DownloadConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DownloadConnection.class, DownloadConnection.Connected.class}, (proxy, method, args) -> {
                    Object result;
                    try {
                        result = method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper, so callers see the real connection's own
                        // exception.
                        throw e.getCause();
                    }
                    // Returning the proxy instead of the real connected object sends the later
                    // getInputStream call through this handler too.
                    if (method.getName().equals("execute")) return proxy;
                    // Only the body stream is wrapped; response codes and headers pass through
                    // unchanged.
                    if (method.getName().equals("getInputStream")) return gated((InputStream) result);
                    return result;
                });
    }

    /**
     * gate is read again on every read, so a latch set or opened after the connection was made
     * still applies. Only the array read is overridden: FilterInputStream's single-byte read goes
     * straight to the wrapped stream without waiting.
     */
    private static InputStream gated(InputStream in) {
        return new FilterInputStream(in) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                CountDownLatch latch = gate;
                if (latch != null) {
                    try {
                        // Blocks until the test counts the latch down; an interrupt becomes an
                        // InterruptedIOException, so the download sees an I/O failure.
                        latch.await();
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
                return super.read(b, off, len);
            }
        };
    }
}
