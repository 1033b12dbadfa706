/*
 * Drives the file manager screen, DownloadInfo, under Robolectric with a MediaProvider over the
 * emulated external storage. The tests check that file lists follow deletes on disk, that an
 * album's photo pager reaches its last image, and that the album list takes a second scan and
 * later additions. Each test first creates files through file, which spaces their times one minute
 * apart. It then builds the activity with files, opens a category and sub-list through list, and
 * reads counts from the adapters. shown, list and waitFor idle the main looper so that fragment
 * commits and posted refreshes land before the assertions.
 */
package indian.browser.indianbrowser.files;

import static indian.browser.indianbrowser.files.FileViewersTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.files.images.activity.AlbumPhotosActivity;
import indian.browser.indianbrowser.files.images.adapter.AlbumAdapter;
import indian.browser.indianbrowser.files.images.fragments.ImageAlbumsListFragment;
import indian.browser.indianbrowser.files.images.model.AlbumListModel;

/** The slips of the files issues: refreshes that never came, the album pager's index and the album list. */
@RunWith(RobolectricTestRunner.class)
public class FilesSlipsTest {
    /**
     * The emulated external storage directory, set before each test; every file the tests make is
     * under it.
     */
    private File root;
    /**
     * Starting time handed to make; file adds 60_000 before each use, so files made in order get
     * strictly increasing times. JUnit makes a new instance per test, so this restarts for every
     * test.
     */
    private long time = 1_600_000_000_000L;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // Registers MediaProvider under the MediaStore authority so the screens' MediaStore
        // queries reach a provider inside the test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FileViewersTest.watchedFolders(root);
    }

    /**
     * Makes folder/name under root with the next time, e.g. file("Pictures/Trip", "p1.jpg") gives
     * root/Pictures/Trip/p1.jpg.
     */
    private File file(String folder, String name) throws IOException {
        time += 60_000;
        return make(new File(root, folder), name, name, time);
    }

    /**
     * Idles first so a pending fragment commit runs, then returns the fragment now in the
     * container, or null if there is none.
     */
    private static Fragment shown(DownloadInfo activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.download_info_container);
    }

    /**
     * Clicks cell category in the file manager grid, then clicks each button in the shown
     * fragment's sub-list bar whose text equals list, and returns that fragment's file grid. If no
     * label matches, nothing more is clicked. A bar child that is not a Button throws
     * ClassCastException.
     */
    private static GridView list(DownloadInfo activity, int category, String list) {
        ((GridView) activity.findViewById(R.id.file_manager_grid)).performItemClick(null, category, category);
        View view = shown(activity).requireView();
        LinearLayout bar = view.findViewById(R.id.sub_list_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(list)) {
                bar.getChildAt(i).performClick();
            }
        }
        // Idles again so the clicked sub-list has filled the grid before the caller counts it.
        shadowOf(Looper.getMainLooper()).idle();
        return view.findViewById(R.id.file_list_grid);
    }

    /**
     * Checks, then sleeps 50 ms and idles, up to 100 rounds or about 5 s. The sleep lets work off
     * the main thread finish, and the idle delivers what it posted. The final assert fails the
     * test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Creates, starts and resumes DownloadInfo with COME_FROM set to false.
     */
    private static ActivityController<DownloadInfo> files() {
        return Robolectric.buildActivity(DownloadInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfo.class).putExtra("COME_FROM", false)).setup();
    }

    @Test
    public void theAppDownloadsListRefreshesAfterADeleteInItsFolderEvenAfterACollection() throws Exception {
        // Two images in the same folder, so the list starts at two.
        File first = file("4GIndianBrowser", "k1.jpg");
        file("4GIndianBrowser", "k2.jpg");
        DownloadInfo activity = files().get();
        GridView grid = list(activity, 5, "Images");
        assertEquals(2, grid.getAdapter().getCount());
        // A collection and finalizers run before the delete, so the refresh awaited below must
        // come from something that is still reachable after a collection.
        System.gc();
        System.runFinalization();
        assertTrue(first.delete());
        // The count must drop from 2 to 1 with no further clicks or lifecycle calls.
        waitFor(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void theTelegramVideoListRefreshesAfterADelete() throws Exception {
        File video = file("Telegram/Telegram Video", "t1.mp4");
        DownloadInfo activity = files().get();
        GridView grid = list(activity, 2, "Telegram");
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(video.delete());
        // Deleting the only video must take the list from 1 to 0.
        waitFor(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void anAlbumPagesToItsLastImage() throws IOException {
        // Three images in one folder and one in another make the two albums counted below.
        file("Pictures/Trip", "p1.jpg");
        file("Pictures/Trip", "p2.jpg");
        file("Pictures/Trip", "p3.jpg");
        file("DCIM/Camera", "c1.jpg");
        DownloadInfo activity = files().get();
        list(activity, 1, "Albums");
        GridView albums = shown(activity).requireView().findViewById(R.id.album_list_grid);
        assertEquals(2, albums.getAdapter().getCount());
        // Album position 1 must be the three-image album, since its pager below has three pages.
        albums.performItemClick(null, 1, 1);
        // Robolectric only records the started intent; the photos activity is built from that same
        // intent next.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPhotosActivity.class.getName(), intent.getComponent().getClassName());
        AlbumPhotosActivity photos = Robolectric.buildActivity(AlbumPhotosActivity.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.album_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to index 2, the last of 0..2, without animation, and idles so the pager creates
        // that page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The page made last is the third one, which loads the album's third (oldest) image.
        ImageView third = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.imageView);
        // The Glide request on the image view must name p1.jpg, the first file made and so the one
        // with the earliest time.
        assertTrue(new DrawableImageViewTarget(third).getRequest().toString().contains("/Pictures/Trip/p1.jpg"));
    }

    @Test
    public void theAlbumsScanAgainAndTakeAlbumsAddedLater() throws IOException {
        file("Pictures/Trip", "p1.jpg");
        file("Pictures/Trip", "p2.jpg");
        file("DCIM/Camera", "c1.jpg");
        DownloadInfo activity = files().get();
        list(activity, 1, "Albums");
        ImageAlbumsListFragment albums = (ImageAlbumsListFragment) shown(activity);
        // the last row of the first scan joined an album already made
        albums.fn_imagesPath();
        GridView grid = albums.requireView().findViewById(R.id.album_list_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Adds three albums one at a time through the adapter, idling after each, so 2 + 3 gives
        // the 5 below.
        for (String folder : new String[]{"A", "B", "C"}) {
            AlbumListModel album = new AlbumListModel();
            album.setStr_folder(folder);
            album.setAl_imagepath(new ArrayList<>(Arrays.asList("/x.jpg")));
            ((AlbumAdapter) grid.getAdapter()).add(album);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // GridView.getCount reports the count the grid last took from its adapter, so it reaches 5
        // only if each add reached the grid.
        assertEquals(5, grid.getCount());
    }
}
