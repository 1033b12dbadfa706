/*
 * Checks the file manager that DownloadInfo shows when opened with COME_FROM false. Each test
 * writes small files under Robolectric's external storage with file, which puts their modification
 * times a minute apart. It then opens the screen, picks a category and one of its sub-lists with
 * list, and checks the names, their order, the row fields, and what a click, share or delete does.
 * Before each test the media provider is installed and FileProvider's static root cache is
 * emptied, so shares resolve against this test's storage. Several tests read the view models'
 * private repositories by reflection to check which ExoPlayer a player view shows, how many items
 * its playlist holds, and that the screen's players are released on destroy.
 */
package indian.browser.indianbrowser.files;

import static indian.browser.indianbrowser.files.FileViewersTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadNotificationService;
import indian.browser.indianbrowser.downloads.backgroundService.MyBinder;
import indian.browser.indianbrowser.downloads.okDownloader.DownloadFragment;
import indian.browser.indianbrowser.files.documents.activity.OpenTxtFileActivity;
import indian.browser.indianbrowser.files.downloads.fragments.DownloadImageFragment;
import indian.browser.indianbrowser.files.downloads.fragments.DownloadVideoFragment;
import indian.browser.indianbrowser.files.downloads.model.DownloadVideoModel;
import indian.browser.indianbrowser.files.downloads.repository.DownloadVideoRepository;
import indian.browser.indianbrowser.files.documents.activity.PdfViewActivity;
import indian.browser.indianbrowser.files.images.fragments.ImagesFragment;
import indian.browser.indianbrowser.files.status.fragments.StatusImageFragment;
import indian.browser.indianbrowser.files.status.model.VideoModel;
import indian.browser.indianbrowser.files.status.repository.VideoRepository;
import indian.browser.indianbrowser.files.storage.activity.PlayVideoActivity;
import indian.browser.indianbrowser.files.telegramfiles.fragments.TelegramVideoFragment;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoListModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoModel;
import indian.browser.indianbrowser.files.telegramfiles.repository.TelegramVideoRepository;
import indian.browser.indianbrowser.files.videos.fragments.VideosFragment;
import indian.browser.indianbrowser.files.videos.model.VideosMainModel;
import indian.browser.indianbrowser.files.videos.model.VideosModel;
import indian.browser.indianbrowser.files.videos.repository.VideosRepository;

/** The files screen as the Files tile and the Downloads item open it, over files in external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * The external storage root for this test; every file is made under it.
     */
    private File root;
    /**
     * Starting modification time in milliseconds; file adds a minute before each new file, so each
     * file made later is newer.
     */
    private long time = 1_600_000_000_000L;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache across tests, each with its own storage folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        root = Environment.getExternalStorageDirectory();
        // Installs MediaProvider under MediaStore's authority, so media store calls made during
        // the test reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FileViewersTest.watchedFolders(root);
    }

    private File file(String folder, String name) throws IOException {
        // Adding 60000 ms before each file gives every file made later a strictly later time,
        // which the order checks rely on.
        time += 60_000;
        return make(new File(root, folder), name, name, time);
    }

    private DownloadInfo open(boolean comeFrom) {
        // COME_FROM selects which screen DownloadInfo opens on; setup takes the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", comeFrom);
        return Robolectric.buildActivity(DownloadInfo.class, intent).setup().get();
    }

    private Fragment shown(DownloadInfo activity) {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.download_info_container);
    }

    /** Opens a category of the file manager and one of its lists, and returns the list's grid. */
    private GridView list(DownloadInfo activity, String category, String list) {
        GridView categories = activity.findViewById(R.id.file_manager_grid);
        // A tile's index follows this list, so Video is index 2 and Others index 5; an unknown
        // category gives -1.
        int index = Arrays.asList("Music", "Images", "Video", "Document", "Zip", "Others").indexOf(category);
        // A null view with the index as both position and id clicks the tile as the grid's item
        // listener would see it.
        categories.performItemClick(null, index, index);
        View view = shown(activity).requireView();
        LinearLayout bar = view.findViewById(R.id.sub_list_bar);
        // Clicks each sub-list button whose text matches; if none matches, nothing is clicked and
        // the grid keeps whatever list the category opened with.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(list)) {
                bar.getChildAt(i).performClick();
            }
        }
        // Idled again, so items the list posts while loading are in the adapter before the grid is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return view.findViewById(R.id.file_list_grid);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is a Uri, and getLastPathSegment returns the decoded name, which
            // the escaped-name tests compare against plain strings.
            names.add(((Uri) grid.getAdapter().getItem(i)).getLastPathSegment());
        }
        return names;
    }

    /** Picks an item of the menu that the first row's action icon opens. */
    private static void pick(GridView grid, int action, int item) {
        // The first row's view is built afresh from the adapter and its action icon clicked; the
        // item is then fired through the popup's listener, because Robolectric does not display
        // the menu.
        grid.getAdapter().getView(0, null, grid).findViewById(action).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Checks that a share hands over a read grant and the file's type, and returns the content Uri it shares. */
    private static Uri shared(Intent share, String type) {
        assertEquals(type, share.getType());
        // The read grant must be set so the receiving app may open the content Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("indian.browser.indianbrowser.fileprovider", uri.getAuthority());
        return uri;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; the main looper is idled after each
        // sleep so results posted from other threads are delivered.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void eachCategoryListsJustItsFilesNewestFirst() throws IOException {
        // Files are made oldest first, so each later file is newer than the ones before it.
        file("Download", "a.pdf");
        file("WhatsApp/Media/WhatsApp Documents", "b.pdf");
        file("Download", "c.docx");
        File txt = file("Download", "d.txt");
        file("Download", "e.zip");
        file("Download", "f.mp3");
        file("WhatsApp/Media/WhatsApp Audio", "g.mp3");
        file("DCIM/Camera", "h.jpg");
        file("Download", "i.jpg");
        file("4GIndianBrowser", "k.jpg");
        file("4GIndianBrowser", "m.pdf");
        DownloadInfo activity = open(false);
        // Six tiles: Music, Images, Video, Document, Zip and Others.
        assertEquals(6, ((GridView) activity.findViewById(R.id.file_manager_grid)).getAdapter().getCount());

        // b.pdf from the messaging folder comes first, then the Download files newest first:
        // d.txt, c.docx, a.pdf. m.pdf from the app's own folder is not in this list.
        assertEquals(Arrays.asList("b.pdf", "d.txt", "c.docx", "a.pdf"), names(list(activity, "Document", "All")));
        // Back leaves the list for the category grid before the next list is opened.
        activity.onBackPressed();
        GridView pdfs = list(activity, "Document", "Pdf");
        assertEquals(Arrays.asList("b.pdf", "a.pdf"), names(pdfs));
        // Position 1 of the pdf list is a.pdf, which must open in PdfViewActivity with its
        // absolute path.
        pdfs.getAdapter().getView(1, null, pdfs).findViewById(R.id.parent_layout).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(new File(root, "Download/a.pdf").getAbsolutePath(), pdf.getStringExtra("file_path"));
        activity.onBackPressed();
        GridView txts = list(activity, "Document", "Txt");
        assertEquals(Arrays.asList("d.txt"), names(txts));
        // The single txt row opens OpenTxtFileActivity with the same file path.
        txts.getAdapter().getView(0, null, txts).findViewById(R.id.parent_layout).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenTxtFileActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(txt.getAbsolutePath(), text.getStringExtra("file_path"));
        activity.onBackPressed();

        assertEquals(Arrays.asList("e.zip"), names(list(activity, "Zip", "Zip")));
        activity.onBackPressed();
        // f.mp3 from Download comes before the messaging folder's g.mp3 although g is newer, so
        // the lists go folder by folder rather than by time alone.
        assertEquals(Arrays.asList("f.mp3", "g.mp3"), names(list(activity, "Music", "Music")));
        activity.onBackPressed();
        // Only the camera and Download images are listed here; k.jpg in the app's folder is not.
        assertEquals(Arrays.asList("h.jpg", "i.jpg"), names(list(activity, "Images", "All")));
        activity.onBackPressed();
        // The Others category lists the app's own download folder, here k.jpg alone.
        GridView downloaded = list(activity, "Others", "Images");
        assertEquals(Arrays.asList("k.jpg"), names(downloaded));
        // Clicking the downloaded image opens DownloadImageFragment; two backs then leave the
        // viewer and the list for the category grid.
        downloaded.performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof DownloadImageFragment);
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(Arrays.asList("m.pdf"), names(list(activity, "Others", "Documents")));
        activity.onBackPressed();
        // Recordings with no files gives an empty adapter rather than a failure.
        assertEquals(0, list(activity, "Music", "Recordings").getAdapter().getCount());
    }

    @Test
    public void anImageOpensInThePagerSharesThroughTheFileProviderAndDeleteRefreshesTheList() throws Exception {
        file("DCIM/Camera", "h1.jpg");
        file("DCIM/Camera", "h2.jpg");
        DownloadInfo activity = open(false);
        GridView grid = list(activity, "Images", "All");
        // h2 was made later, so it is shown first, and the click at position 1 opens h1.
        assertEquals(Arrays.asList("h2.jpg", "h1.jpg"), names(grid));
        grid.performItemClick(null, 1, 1);
        Fragment viewer = shown(activity);
        assertTrue(viewer instanceof ImagesFragment);
        // The pager opens on the clicked position, 1.
        assertEquals(1, ((ViewPager) viewer.requireView().findViewById(R.id.image_view_pager)).getCurrentItem());

        // An activity able to handle an image ACTION_SEND is registered, so the share finds a
        // target and starts it.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "sharer";
        sharer.activityInfo.name = "Sharer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), sharer);
        viewer.requireView().findViewById(R.id.fabShare).performClick();
        Uri shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("indian.browser.indianbrowser.fileprovider", shared.getAuthority());
        // The content Uri's path still ends with the file's place under the storage root.
        assertTrue(shared.getPath().endsWith("/DCIM/Camera/h1.jpg"));

        viewer.requireView().findViewById(R.id.fabDelete).performClick();
        // Delete removes the file right away; only the list's refresh is awaited below.
        assertFalse(new File(root, "DCIM/Camera/h1.jpg").exists());
        System.gc();
        // The list refresh after the delete arrives asynchronously, so the remaining name is
        // awaited.
        waitFor(() -> names(shown(activity).requireView().findViewById(R.id.file_list_grid)).equals(Arrays.asList("h2.jpg")));
    }

    @Test
    public void whatsAppTelegramAndStatusListsShowTheirFilesAndAStatusIsSaved() throws IOException {
        file("WhatsApp/Media/WhatsApp Images", "w1.jpg");
        file("WhatsApp Business/Media/WhatsApp Images", "wb1.jpg");
        file("WhatsApp/Media/WhatsApp Images", "w2.jpg");
        File video = file("WhatsApp/Media/WhatsApp Video", "wv.mp4");
        file("Telegram/Telegram Video", "t1.mp4");
        file("Telegram/Telegram Video", "t2.mp4");
        file("WhatsApp/Media/.Statuses", "s1.jpg");
        file("WhatsApp/Media/.Statuses", "s2.mp4");
        DownloadInfo activity = open(false);
        // The first folder's two images come newest first, then the second app's wb1.jpg, although
        // it was made between them.
        assertEquals(Arrays.asList("w2.jpg", "w1.jpg", "wb1.jpg"), names(list(activity, "Images", "WhatsApp")));
        activity.onBackPressed();
        // No image was made in the other messaging folder, so its list is empty.
        assertEquals(0, list(activity, "Images", "Telegram").getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(Arrays.asList("t2.mp4", "t1.mp4"), names(list(activity, "Video", "Telegram")));
        activity.onBackPressed();
        // Only the mp4 from the statuses folder is a status video; s1.jpg belongs to the image
        // list.
        assertEquals(Arrays.asList("s2.mp4"), names(list(activity, "Video", "Status")));
        activity.onBackPressed();
        GridView whatsAppVideos = list(activity, "Video", "WhatsApp");
        // A video row's image_item click starts PlayVideoActivity with the file path as video_url.
        whatsAppVideos.getAdapter().getView(0, null, whatsAppVideos).findViewById(R.id.image_item).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_url"));
        // Building the player activity from that intent checks that its player loads the same
        // path.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(video.getAbsolutePath(), ((PlayerView) player.findViewById(R.id.exoplayerView))
                .getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath());
        activity.onBackPressed();

        GridView statuses = list(activity, "Images", "Status");
        assertEquals(Arrays.asList("s1.jpg"), names(statuses));
        // Save must leave a file with the same name in the app's download folder.
        statuses.getAdapter().getView(0, null, statuses).findViewById(R.id.image_save).performClick();
        assertTrue(new File(root, "4GIndianBrowser/s1.jpg").exists());
        // Clicking the status opens StatusImageFragment over the list.
        statuses.performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof StatusImageFragment);
        // the viewer's own back arrow returns to the list
        shown(activity).requireView().findViewById(R.id.back_btn).performClick();
        assertTrue(shown(activity) instanceof DownloadInfo.FileListFragment);
    }

    @Test
    public void telegramFilesNamedWithEscapedCharactersShowOpenAndShareTheirOwnFiles() throws IOException {
        // A space and accented letters in the name exercise how the paths are encoded in Uris.
        file("Telegram/Telegram Documents", "résumé 1.docx");
        File video = file("Telegram/Telegram Video", "clip é.mp4");
        DownloadInfo activity = open(false);
        GridView documents = list(activity, "Document", "Telegram");
        View row = documents.getAdapter().getView(0, null, documents);
        // The date is formatted from the modification time that file set.
        assertEquals("2020-09-13", ((TextView) row.findViewById(R.id.document_date)).getText().toString());
        pick(documents, R.id.document_action, R.id.action_share);
        // Share must carry the docx type and a content Uri whose decoded path ends with the
        // original name.
        Uri shared = shared(shadowOf(activity).getNextStartedActivity(), "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        assertTrue(shared.getPath().endsWith("/Telegram Documents/résumé 1.docx"));
        activity.onBackPressed();
        GridView videos = list(activity, "Video", "Telegram");
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.image_item).performClick();
        // The video row also hands the real, unencoded path to the player.
        assertEquals(video.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void theTelegramVideoPlayerShowsItsNewPlayerOverTheSameListAfterAStopAndNoPlayerOutlivesTheScreen() throws Exception {
        file("Telegram/Telegram Video", "t1.mp4");
        file("Telegram/Telegram Video", "t2.mp4");
        ActivityController<DownloadInfo> controller = Robolectric.buildActivity(DownloadInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", false)).setup();
        DownloadInfo activity = controller.get();
        // Position 1 is t1.mp4, the older file.
        list(activity, "Video", "Telegram").performItemClick(null, 1, 1);
        Fragment viewer = shown(activity);
        assertTrue(viewer instanceof TelegramVideoFragment);
        // After a stop and start, the view, the model and the repository must all hold the same
        // player, and the repository's playlist must still hold both videos.
        controller.pause().stop().start().resume();
        TelegramVideoModel model = ViewModelProviders.of(viewer).get(TelegramVideoModel.class);
        // The repository is private to the model, so it is read by reflection.
        java.lang.reflect.Field repository = TelegramVideoModel.class.getDeclaredField("telegramVideoRepository");
        repository.setAccessible(true);
        TelegramVideoRepository videos = (TelegramVideoRepository) repository.get(model);
        assertSame(videos.getSimpleExoPlayer(), model.getSimpleExoPlayer());
        assertSame(videos.getSimpleExoPlayer(), ((PlayerView) viewer.requireView().findViewById(R.id.video_view)).getPlayer());
        assertEquals(2, videos.getConcatenatingMediaSource().getSize());

        // The list model's repository makes a player too, which goes with the screen.
        TelegramVideoListModel listModel = ViewModelProviders.of(activity).get(TelegramVideoListModel.class);
        repository = TelegramVideoListModel.class.getDeclaredField("telegramVideoRepository");
        repository.setAccessible(true);
        // Destroying the screen must leave the list repository's player null.
        controller.pause().stop().destroy();
        assertNull(((TelegramVideoRepository) repository.get(listModel)).getSimpleExoPlayer());
    }

    @Test
    public void theStatusVideoPlayerShowsItsNewPlayerOverTheSameListAfterAStop() throws Exception {
        file("WhatsApp/Media/.Statuses", "s1.mp4");
        file("WhatsApp/Media/.Statuses", "s2.mp4");
        ActivityController<DownloadInfo> controller = Robolectric.buildActivity(DownloadInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", false)).setup();
        // Position 1 opens the second status video.
        list(controller.get(), "Video", "Status").performItemClick(null, 1, 1);
        Fragment viewer = shown(controller.get());
        // After stop and start, the view must show the repository's current player, with both
        // statuses in its playlist.
        controller.pause().stop().start().resume();
        java.lang.reflect.Field repository = VideoModel.class.getDeclaredField("videoRepository");
        repository.setAccessible(true);
        VideoRepository videos = (VideoRepository) repository.get(ViewModelProviders.of(viewer).get(VideoModel.class));
        assertSame(videos.getSimpleExoPlayer(), ((PlayerView) viewer.requireView().findViewById(R.id.video_view)).getPlayer());
        assertEquals(2, videos.getConcatenatingMediaSource().getSize());
    }

    @Test
    public void whatsAppFilesWithAccentedNamesShowOpenAndShareTheirFiles() throws IOException {
        File pdf = file("WhatsApp/Media/WhatsApp Documents", "café menu.pdf");
        File video = file("WhatsApp/Media/WhatsApp Video", "café.mp4");
        DownloadInfo activity = open(false);
        GridView documents = list(activity, "Document", "WhatsApp");
        View row = documents.getAdapter().getView(0, null, documents);
        assertEquals("café menu.pdf", ((TextView) row.findViewById(R.id.document_name)).getText().toString());
        // Size is shown in KB with two decimals; this small file rounds to 0.01.
        assertEquals("0.01 KB", ((TextView) row.findViewById(R.id.document_size)).getText().toString());
        assertEquals("2020-09-13", ((TextView) row.findViewById(R.id.document_date)).getText().toString());
        row.findViewById(R.id.parent_layout).performClick();
        assertEquals(pdf.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("file_path"));
        // Share must carry the pdf type and the decoded path with the accented name.
        pick(documents, R.id.document_action, R.id.action_share);
        Uri shared = shared(shadowOf(activity).getNextStartedActivity(), "application/pdf");
        assertTrue(shared.getPath().endsWith("/WhatsApp/Media/WhatsApp Documents/café menu.pdf"));
        activity.onBackPressed();
        GridView videos = list(activity, "Video", "WhatsApp");
        // Here the row's play_btn starts playback rather than image_item.
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.play_btn).performClick();
        assertEquals(video.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void aVideoOfTheAllListPlaysInItsPlaylistADeleteRefreshesAndTheBackArrowReturnsToTheList() throws Exception {
        file("Download", "d1.mp4");
        File older = file("DCIM/Camera", "c1.mp4");
        file("DCIM/Camera", "c2.mp4");
        DownloadInfo activity = open(false);
        GridView grid = list(activity, "Video", "All");
        // Position 1 is c1.mp4, the file deleted below.
        assertEquals(Arrays.asList("c2.mp4", "c1.mp4", "d1.mp4"), names(grid));
        grid.performItemClick(null, 1, 1);
        Fragment viewer = shown(activity);
        assertTrue(viewer instanceof VideosFragment);
        Player player = ((PlayerView) viewer.requireView().findViewById(R.id.video_view)).getPlayer();
        // The playlist is filled asynchronously; all three items must arrive before the index is
        // checked.
        waitFor(() -> player.getCurrentTimeline().getWindowCount() == 3);
        assertEquals(1, player.getCurrentWindowIndex());
        // Each media item's tag is its file Uri, so this shows the player opened on the clicked
        // file.
        assertEquals(Uri.fromFile(older), player.getCurrentMediaItem().playbackProperties.tag);

        viewer.requireView().findViewById(R.id.fabDelete).performClick();
        assertFalse(older.exists());
        // The playlist the model's repository keeps (the files are no real videos, so the player stops on them).
        java.lang.reflect.Field repository = VideosModel.class.getDeclaredField("videoRepository");
        repository.setAccessible(true);
        // Only c1 is dropped: two items remain.
        assertEquals(2, ((VideosRepository) repository.get(ViewModelProviders.of(viewer).get(VideosModel.class)))
                .getConcatenatingMediaSource().getSize());
        // The viewer's back arrow returns to the list, which must refresh without the deleted
        // file.
        viewer.requireView().findViewById(R.id.video_back_btn).performClick();
        System.gc();
        waitFor(() -> names(shown(activity).requireView().findViewById(R.id.file_list_grid)).equals(Arrays.asList("c2.mp4", "d1.mp4")));
    }

    @Test
    public void anAppDownloadsVideoShowsInItsViewerWithItsPlaylistOnceAfterTheAppComesBack() throws Exception {
        file("4GIndianBrowser", "v1.mp4");
        file("4GIndianBrowser", "v2.mp4");
        ActivityController<DownloadInfo> controller = Robolectric.buildActivity(DownloadInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", false)).setup();
        list(controller.get(), "Others", "Videos").performItemClick(null, 0, 0);
        Fragment viewer = shown(controller.get());
        assertTrue(viewer instanceof DownloadVideoFragment);
        // After this background round trip the viewer must show the repository's player, and its
        // timeline must reach exactly two windows, one for each download.
        controller.pause().stop().restart().resume();
        java.lang.reflect.Field repository = DownloadVideoModel.class.getDeclaredField("videoRepository");
        repository.setAccessible(true);
        SimpleExoPlayer player = ((DownloadVideoRepository) repository.get(ViewModelProviders.of(viewer).get(DownloadVideoModel.class)))
                .getSimpleExoPlayer();
        assertSame(player, ((PlayerView) viewer.requireView().findViewById(R.id.video_view)).getPlayer());
        waitFor(() -> player.getCurrentTimeline().getWindowCount() == 2);
    }

    @Test
    public void filesWhoseNamesHoldEscapedCharactersShowTheirNamesAndDatesAndOpen() throws IOException {
        // ü, an ampersand, brackets, a hash and a percent sign all need escaping or change meaning
        // inside a Uri path.
        String name = "\u00fc & [1] #%";
        file("Download", name + ".zip");
        File pdf = file("4GIndianBrowser", name + ".pdf");
        File video = file("4GIndianBrowser", name + ".mp4");
        DownloadInfo activity = open(false);
        GridView zips = list(activity, "Zip", "Zip");
        View row = zips.getAdapter().getView(0, null, zips);
        // The row shows the name unescaped, exactly as the file was named.
        assertEquals(name + ".zip", ((TextView) row.findViewById(R.id.document_name)).getText().toString());
        assertEquals("2020-09-13", ((TextView) row.findViewById(R.id.document_date)).getText().toString());
        activity.onBackPressed();
        GridView documents = list(activity, "Others", "Documents");
        documents.getAdapter().getView(0, null, documents).findViewById(R.id.parent_layout).performClick();
        // Opening hands over the real path rather than an escaped form.
        assertEquals(pdf.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("file_path"));
        activity.onBackPressed();
        GridView videos = list(activity, "Others", "Videos");
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.image_item).performClick();
        assertEquals(video.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void aRowSharesItsFileThroughTheFileProviderWithItsTypeAndADeleteDropsTheRow() throws IOException {
        File docx = file("Download", "c.docx");
        file("Download", "e.zip");
        file("4GIndianBrowser", "m.xlsx");
        file("Download", "f.mp3");
        DownloadInfo activity = open(false);
        GridView documents = list(activity, "Document", "All");
        // The only document row is c.docx; m.xlsx lies in the app's folder and is shared from
        // Others below.
        pick(documents, R.id.document_action, R.id.action_share);
        assertTrue(shared(shadowOf(activity).getNextStartedActivity(),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document").getPath().endsWith("/Download/c.docx"));
        // Delete removes the file and the row at once, so the adapter count is read without
        // waiting.
        pick(documents, R.id.document_action, R.id.action_delete);
        assertFalse(docx.exists());
        assertEquals(0, documents.getAdapter().getCount());
        activity.onBackPressed();
        pick(list(activity, "Zip", "Zip"), R.id.document_action, R.id.action_share);
        shared(shadowOf(activity).getNextStartedActivity(), "application/zip");
        activity.onBackPressed();
        pick(list(activity, "Others", "Documents"), R.id.document_action, R.id.action_share);
        shared(shadowOf(activity).getNextStartedActivity(), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        activity.onBackPressed();
        pick(list(activity, "Music", "Music"), R.id.music_action, R.id.action_share);
        // The music share is wrapped: the started intent carries the actual share under
        // EXTRA_INTENT, as a chooser intent does.
        shared(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT), "audio/mpeg");
    }

    @Test
    public void theAllListPlayerComesBackWithItsPlaylistAfterAStopAndTheScreenReleasesItsPlayers() throws Exception {
        file("Download", "d1.mp4");
        file("DCIM/Camera", "c1.mp4");
        ActivityController<DownloadInfo> controller = Robolectric.buildActivity(DownloadInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", false)).setup();
        list(controller.get(), "Video", "All").performItemClick(null, 0, 0);
        Fragment viewer = shown(controller.get());
        controller.pause().stop().start().resume();
        // After the stop, the fragment's repository must still feed the view and hold both videos.
        VideosRepository repository = repository(VideosModel.class, "videoRepository", ViewModelProviders.of(viewer).get(VideosModel.class));
        assertSame(repository.getSimpleExoPlayer(), ((PlayerView) viewer.requireView().findViewById(R.id.video_view)).getPlayer());
        assertEquals(2, repository.getConcatenatingMediaSource().getSize());
        // The activity-scoped model's repository, whose player is checked after destroy.
        VideosRepository main = repository(VideosMainModel.class, "videosRepository", ViewModelProviders.of(controller.get()).get(VideosMainModel.class));
        controller.pause().stop().destroy();
        // Destroy must leave the activity-level repository without a player.
        assertNull(main.getSimpleExoPlayer());
    }

    private static VideosRepository repository(Class<?> model, String field, Object instance) throws ReflectiveOperationException {
        // Reads a private repository field by name from any model class and casts it to
        // VideosRepository.
        java.lang.reflect.Field repository = model.getDeclaredField(field);
        repository.setAccessible(true);
        return (VideosRepository) repository.get(instance);
    }

    @Test
    public void theStorageVideoPlayerReleasesItsPlayerAtStop() throws Exception {
        File video = file("Download", "v.mp4");
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video_url", video.getAbsolutePath())).setup();
        // The player's playback thread; it can only end once the player has been released.
        Thread playback = ((ExoPlayer) ((PlayerView) controller.get().findViewById(R.id.exoplayerView)).getPlayer()).getPlaybackLooper().getThread();
        controller.pause().stop();
        // Waits up to two seconds for the thread to end after the stop.
        playback.join(2000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void theDownloadsItemOpensOnTheDownloadsList() {
        Application app = RuntimeEnvironment.getApplication();
        // The bind is answered with a MyBinder around a newly created service, so the downloads
        // list can connect without any download running.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadNotificationService.class),
                new MyBinder(Robolectric.buildService(DownloadNotificationService.class).create().get()));
        // COME_FROM true lands on DownloadFragment instead of the file manager grid.
        assertTrue(shown(open(true)) instanceof DownloadFragment);
    }
}
