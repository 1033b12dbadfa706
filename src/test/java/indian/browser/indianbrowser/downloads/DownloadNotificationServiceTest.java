/*
 * Exercises DownloadNotificationService end to end under Robolectric: a new DownloadTestHelper
 * gives each test fresh OkDownload and database singletons and a created service, start sends the
 * service's start intent, and waitUntil pumps the main looper and repository executor until a
 * condition on the observed rows holds. The tests check that downloads land byte for byte with
 * matching rows and entities, that pause and resume from the buttons or the notification actions
 * still finish a held download, that cancel deletes file, row and entity while remove keeps the
 * file, that missing.bin ends in ERROR with a retry, and how data: image urls are written or
 * refused. StubServer is started once for the class; where a test sets the gate latch, bodies wait
 * until the test opens it.
 */
package indian.browser.indianbrowser.downloads;

import static indian.browser.indianbrowser.downloads.DownloadTestHelper.fetch;
import static indian.browser.indianbrowser.downloads.DownloadTestHelper.file;
import static indian.browser.indianbrowser.downloads.DownloadTestHelper.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.graphics.Bitmap;
import android.util.Base64;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadTaskContent;
import indian.browser.indianbrowser.downloads.asyncTasks.InsertDownload;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.handlers.ButtonHandlers;
import indian.browser.indianbrowser.downloads.utility.DataUnitConverter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationServiceTest {
    /**
     * Base url of StubServer's files; each test appends a file name to it.
     */
    private final String files = DownloadTestHelper.FILES;
    private DownloadTestHelper h;

    @BeforeClass
    public static void server() {
        // Started once per class, since it outlives every helper's fresh singletons.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        h = new DownloadTestHelper();
    }

    @Test
    public void downloadsLandInTheFolderWithTheirRows() throws Exception {
        String url = files + "300kb.bin";
        // Here the content length is passed: 300 × 1024 = 307200 bytes, the value the row's
        // progress total and the entity's length are checked against below.
        h.start(url, "first.bin", 300 * 1024L);
        h.waitUntil(() -> h.completed("first.bin"));

        // fetch reads the same url directly, outside OkDownload, so the written file must equal
        // the served bytes exactly.
        assertArrayEquals(fetch(url), read(file("first.bin")));
        DownloadUpdateEntity row = h.row("first.bin");
        assertFalse(row.isRetryDownload());
        assertEquals(300 * 1024, row.getProgressBarTototalsize());
        // The displayed total is whatever DataUnitConverter produces for 307200, so this check
        // follows the converter's format instead of fixing a string.
        assertEquals(DataUnitConverter.convertSize(300 * 1024), row.getTotalSize());
        // The row's id also keys the stored DownloadEntity, which holds the url, the length and
        // the OkDownload task with its file name.
        DownloadEntity entity = h.repository.getDownloadEntity(row.getId());
        assertEquals(url, entity.getUrl());
        assertEquals(300 * 1024L, entity.getContentLength());
        assertEquals("first.bin", entity.getDownloadTask().getFilename());
        // the notification's text follows the service's broadcast on the main looper
        h.waitUntil(() -> "DOWNLOADING COMPLETED".equals(h.notificationText()));
        assertEquals("DOWNLOADING COMPLETED", h.notificationText());

        // A second download reads the stored tasks back to look for the same url.
        h.start(files + "200kb.pdf", "second.pdf", 200 * 1024L);
        h.waitUntil(() -> h.completed("second.pdf"));
        assertArrayEquals(fetch(files + "200kb.pdf"), read(file("second.pdf")));

        // The same url again is not added.
        h.start(url, "again.bin", 300 * 1024L);
        // A count of 0 incomplete downloads shows that repeating first.bin's url started nothing
        // new.
        assertEquals(0, (int) h.repository.getIncompeleteNumberDownloads());
        h.waitUntil(() -> true);
        // Two rows, first.bin and second.pdf: again.bin was never added.
        assertEquals(2, h.rows.size());
    }

    @Test
    public void pauseAndResumeFinishTheDownload() throws Exception {
        String url = files + "300kb.bin";
        // The gate is set before start, so the very first body read waits and the download is
        // still running when it is paused.
        DownloadTestHelper.gate = new CountDownLatch(1);
        h.start(url, "paused.bin", 300 * 1024L);
        // A total above zero shows the listeners have taken the size, so the task is active when
        // pause is pressed.
        h.waitUntil(() -> h.row("paused.bin") != null && h.row("paused.bin").getProgressBarTototalsize() > 0);

        ButtonHandlers buttons = new ButtonHandlers();
        int id = h.row("paused.bin").getId();
        // ButtonHandlers acts through the repository with the row id, as the list's buttons do.
        buttons.pauseDownload(h.repository, id);
        h.waitUntil(() -> h.row("paused.bin").isPauseResumeStatus());
        // Paused is not finished, so the row stays eligible for resume.
        assertFalse(h.row("paused.bin").isDownloadFinished());
        h.waitUntil(() -> "PAUSED".equals(h.notificationText()));
        assertEquals("PAUSED", h.notificationText());

        // The gate opens before resume, so the resumed connection's reads are not held.
        DownloadTestHelper.gate.countDown();
        buttons.resumeDownload(h.repository, id);
        h.waitUntil(() -> h.completed("paused.bin"));
        // The resumed file still equals the served bytes in full, so nothing was lost or written
        // twice across the pause.
        assertArrayEquals(fetch(url), read(file("paused.bin")));
    }

    @Test
    public void notificationStopAllStartAllAndExit() throws Exception {
        String url = files + "300kb.bin";
        DownloadTestHelper.gate = new CountDownLatch(1);
        h.start(url, "all.bin", 0);
        h.waitUntil(() -> h.row("all.bin") != null && h.row("all.bin").getProgressBarTototalsize() > 0);
        // The test relies on this order of actions: index 0 starts all, 1 stops all, 2 exits.
        Notification.Action[] actions = h.notification().actions;

        // send only queues the action; the service handles it while waitUntil pumps the main
        // looper.
        actions[1].actionIntent.send();
        h.waitUntil(() -> h.row("all.bin").isPauseResumeStatus());
        assertFalse(h.row("all.bin").isDownloadFinished());

        DownloadTestHelper.gate.countDown();
        actions[0].actionIntent.send();
        h.waitUntil(() -> h.completed("all.bin"));
        assertArrayEquals(fetch(url), read(file("all.bin")));

        actions[2].actionIntent.send();
        // Exit is seen as the service having called stopSelf.
        h.waitUntil(() -> shadowOf(h.service.get()).isStoppedBySelf());
    }

    @Test
    public void cancelRemovesFileAndRowsRemoveKeepsTheFile() throws Exception {
        h.start(files + "100kb.bin", "cancel.bin", 0);
        h.start(files + "120kb.bin", "remove.bin", 0);
        h.waitUntil(() -> h.completed("cancel.bin") && h.completed("remove.bin"));
        int cancelId = h.row("cancel.bin").getId();
        ButtonHandlers buttons = new ButtonHandlers();
        // Robolectric's media provider throws where a device's finds no row to delete.
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");

        // Cancel must remove the row, the file and the stored entity; each is checked once the row
        // has gone.
        buttons.cancelDownload(h.repository, cancelId);
        h.waitUntil(() -> h.row("cancel.bin") == null);
        assertFalse(file("cancel.bin").exists());
        assertNull(h.repository.getDownloadEntity(cancelId));
        // The cancel's broadcast carries no status: the notification keeps its last text.
        assertEquals("DOWNLOADING COMPLETED", h.notificationText());

        // Remove drops only the row and leaves the downloaded file on disk, unlike cancel.
        buttons.removeDownload(h.repository, h.row("remove.bin").getId());
        h.waitUntil(() -> h.rows.isEmpty());
        assertTrue(file("remove.bin").exists());
    }

    @Test
    public void notFoundEndsInErrorWithRetryOffered() throws Exception {
        h.start(files + "missing.bin", "missing.bin", 0);
        // retry, finished and the status are written one after another
        h.waitUntil(() -> h.row("missing.bin") != null && h.row("missing.bin").isRetryDownload()
                && h.row("missing.bin").isDownloadFinished() && "ERROR".equals(h.row("missing.bin").getDownloadStatus()));
        // Read once more after the wait, so every assert below looks at the same snapshot.
        DownloadUpdateEntity row = h.row("missing.bin");
        assertTrue(row.isDownloadFinished());
        assertEquals("ERROR", row.getDownloadStatus());

        // Cancel removes the download that never wrote a file.
        new ButtonHandlers().cancelDownload(h.repository, row.getId());
        h.waitUntil(() -> h.row("missing.bin") == null);
        assertNull(h.repository.getDownloadEntity(row.getId()));
    }

    @Test
    public void dataImageUrlIsWrittenAsAnImageFileWithoutARow() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 × 4 bitmap compressed to PNG gives real image bytes for the data url.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the encoded text free of line breaks, so the whole image sits in one url.
        h.start("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "x.png", 0);
        // This count runs on the same serial executor, after the insert.
        assertEquals(0, (int) h.repository.getIncompeleteNumberDownloads());
        // file("") is the download folder itself; listing it shows everything the service wrote.
        File[] written = file("").listFiles();
        // Exactly one file is expected in the folder.
        assertEquals(1, written.length);
        // The bytes are written as JPEG.
        assertTrue(written[0].getName().endsWith(".jpg"));
        assertTrue(written[0].length() > 0);
        // A data url gets no download row at all.
        assertEquals(0, (int) h.repository.getNumberOfDownloads());
    }

    @Test
    public void dataImageUrlsThatDoNotDecodeEndInTheWriteErrorWithoutAFile() throws Exception {
        // As on a device, bytes that are no bitmap decode to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\"/>";
        // A vector image, which the bitmap decoder cannot read, and one that is not base64-encoded.
        for (String url : new String[]{"data:image/svg+xml;base64," + Base64.encodeToString(svg.getBytes(), Base64.NO_WRAP),
                "data:image/svg+xml," + svg}) {
            // InsertDownload runs here outside the service, and get() waits for its result.
            DownloadTaskContent content = new DownloadTaskContent(url, "Mozilla/5.0", "", "image/svg+xml", 0);
            // Both urls must return the same result, 3, and neither may leave a file behind.
            assertEquals(3, (int) new InsertDownload(h.repository, "x.svg", h.app).execute(content).get());
        }
        // The folder is still empty after both attempts.
        assertEquals(0, file("").listFiles().length);
    }

    /** A media store with no rows. */
    public static class EmptyMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        /**
         * delete reports that no rows were removed, and every other method of the provider returns
         * null or 0.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
