/*
 * Drives the downloads screen under Robolectric against StubServer. The first test starts three
 * downloads through DownloadTestHelper and waits until two are complete and one offers a retry. It
 * then opens DownloadInfo bound to the running service and checks each row's size, status and
 * buttons, what Open starts, and that Remove drops a row. The second test checks that the screen
 * keeps exactly one service binding through a trip to the background and releases it when
 * destroyed. Both read rows only after the helper's waitUntil has pumped the main looper and the
 * repository's executor.
 */
package indian.browser.indianbrowser.downloads;

import static indian.browser.indianbrowser.downloads.DownloadTestHelper.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadNotificationService;
import indian.browser.indianbrowser.files.documents.activity.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    @Test
    public void listShowsEachDownloadWithTheActionsItsStateAllows() throws Exception {
        // FileProvider keeps its roots in a static cache across tests, each with its own storage folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        StubServer.start();
        String files = DownloadTestHelper.FILES;
        // Builds fresh OkDownload and database singletons and creates the service, so the row list
        // starts empty for this test.
        DownloadTestHelper h = new DownloadTestHelper();
        // The bodies wait until the listeners have taken the sizes in: OkDownload hands infoReady the
        // live BreakpointInfo, so bytes written before it is handled would be counted twice.
        DownloadTestHelper.gate = new java.util.concurrent.CountDownLatch(1);
        // With the gate already closed, each served file connects and reports its size but reads
        // no body bytes until the latch opens.
        h.start(files + "200kb.pdf", "report.pdf", 0);
        h.start(files + "100kb.bin", "data.bin", 0);
        h.start(files + "missing.bin", "missing.bin", 0);
        h.waitUntil(() -> h.row("report.pdf") != null && h.row("report.pdf").getProgressBarTototalsize() > 0
                && h.row("data.bin") != null && h.row("data.bin").getProgressBarTototalsize() > 0);
        // The latch drops to zero here and stays open, so every held read and any later read
        // proceed for the rest of the test.
        DownloadTestHelper.gate.countDown();
        // missing.bin never reaches COMPLETED, so its row is awaited by its retry flag instead of
        // by completed().
        h.waitUntil(() -> h.completed("report.pdf") && h.completed("data.bin")
                && h.row("missing.bin") != null && h.row("missing.bin").isRetryDownload());

        // The notification opens the downloads list, which binds to the running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(h.app, DownloadNotificationService.class), h.service.get().onBind(null));
        // COME_FROM true makes DownloadInfo open on the downloads list rather than the file
        // manager.
        Intent intent = new Intent(h.app, DownloadInfo.class).putExtra("COME_FROM", true);
        DownloadInfo activity = Robolectric.buildActivity(DownloadInfo.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.downloaded_files_list);
        // The adapter is filled asynchronously; a count of three means the failed download is
        // listed too.
        h.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Robolectric does no layout pass by itself; measuring and laying out at 1080 by 4000
        // pixels makes the RecyclerView create a child view for each of the three rows, which
        // rowView searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View pdf = rowView(list, "report.pdf");
        // Downloaded over total, both 200 KiB formatted with two decimals in lower-case kb.
        assertEquals("200.00 kb / 200.00 kb", text(pdf, R.id.download_size));
        assertEquals("COMPLETED", text(pdf, R.id.download_status));
        // A completed row offers Open only, with neither Retry nor Pause/Resume.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.download_open).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.download_retry).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.download_pause_resume).getVisibility());
        // The failed row is the reverse: Retry is shown and Open is hidden.
        View missing = rowView(list, "missing.bin");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.download_retry).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.download_open).getVisibility());

        // Open hands a pdf to the pdf viewer, and an unknown type to another app through the FileProvider.
        pdf.findViewById(R.id.download_open).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is the one
        // started by the click just above.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file("report.pdf").getAbsolutePath(), started.getStringExtra("file_path"));
        // Robolectric has no activity for data.bin's type, so the app's fallback toast is expected
        // instead of a started intent.
        rowView(list, "data.bin").findViewById(R.id.download_open).performClick();
        assertEquals(h.app.getString(R.string.you_donnot_have_app), ShadowToast.getTextOfLatestToast());

        missing.findViewById(R.id.download_remove).performClick();
        // Removal goes through the repository and reaches the adapter later, so the new count is
        // awaited rather than read at once.
        h.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void listStaysBoundInTheBackgroundAndUnbindsAtDestroy() throws Exception {
        DownloadTestHelper h = new DownloadTestHelper();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(
                new ComponentName(h.app, DownloadNotificationService.class), h.service.get().onBind(null));
        Intent intent = new Intent(h.app, DownloadInfo.class).putExtra("COME_FROM", true);
        ActivityController<DownloadInfo> controller = Robolectric.buildActivity(DownloadInfo.class, intent).setup();
        // The user sends the app to the background and comes back.
        controller.pause().stop().restart().start().resume();
        // One connection after the restart means coming back from the background neither dropped
        // the binding nor added a second one.
        assertEquals(1, app.getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        // Destroy must leave no bound connection behind.
        assertTrue(app.getBoundServiceConnections().isEmpty());
    }

    /**
     * Matches on the download_name text of the laid-out children only, so a row outside the
     * laid-out area would not be found; the tall measure above keeps all rows inside it. A miss
     * throws AssertionError naming the row, failing the test.
     */
    private static View rowView(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.download_name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
