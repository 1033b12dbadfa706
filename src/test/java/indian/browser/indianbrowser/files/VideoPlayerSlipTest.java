/*
 * Checks the video fragment's ExoPlayer playlist and player while the host activity goes through
 * pause, resume, stop and start, and after the delete button is clicked. setUp makes three video
 * files in one folder with falling times and hosts a new fragment in a plain AppCompatActivity. It
 * then idles so the fragment is built. repository reaches the playlist and player that the
 * fragment's view model keeps, by reflection on a private field, so renaming that field breaks
 * every test.
 */
package indian.browser.indianbrowser.files;

import static indian.browser.indianbrowser.files.FileViewersTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.android.providers.media.MediaProvider;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import indian.browser.indianbrowser.R;

import indian.browser.indianbrowser.files.whatsappfiles.fragments.WhatsAppVideoFragment;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppVideoModel;
import indian.browser.indianbrowser.files.whatsappfiles.repository.WhatsAppVideoRepository;

/** The WhatsApp video player: its playlist and player over pauses, stops and a delete. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerSlipTest {
    /**
     * The file with the latest time; the delete test asserts that this is the file removed from
     * disk.
     */
    private File first;
    /**
     * Kept so each test can drive the activity's lifecycle after setUp.
     */
    private ActivityController<AppCompatActivity> controller;
    private WhatsAppVideoFragment player;

    @Before
    public void setUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FileViewersTest.watchedFolders(root);
        File folder = new File(root, "WhatsApp/Media/WhatsApp Video");
        // Times fall from v3 to v1, so v3 is the newest of the three.
        first = make(folder, "v3.mp4", "v3", 1_700_000_000_000L);
        make(folder, "v2.mp4", "v2", 1_600_000_000_000L);
        make(folder, "v1.mp4", "v1", 1_500_000_000_000L);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        player = WhatsAppVideoFragment.getVideoFragmentInstance();
        // The commit is asynchronous; the idle after it runs the commit so the fragment has a view
        // before a test starts.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The repository of the player's model, which keeps the playlist (the files are no real videos, so it is not played). */
    private WhatsAppVideoRepository repository() throws ReflectiveOperationException {
        Field repository = WhatsAppVideoModel.class.getDeclaredField("videoRepository");
        repository.setAccessible(true);
        // ViewModelProviders.of(player) returns the view model already scoped to that fragment, so
        // this is the repository the fragment filled.
        return (WhatsAppVideoRepository) repository.get(ViewModelProviders.of(player).get(WhatsAppVideoModel.class));
    }

    @Test
    public void oneDeleteAfterSeveralResumesRemovesOnePlaylistItem() throws Exception {
        // Two pause-resume rounds before the delete; the playlist must still shrink by exactly
        // one, from 3 to 2.
        controller.pause().resume().pause().resume();
        // Read once and kept, so the size after the delete is checked on this same playlist
        // object.
        ConcatenatingMediaSource playlist = repository().getConcatenatingMediaSource();
        assertEquals(3, playlist.getSize());
        // The click must remove the file from disk and also its item from the playlist.
        player.requireView().findViewById(R.id.fabDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(2, playlist.getSize());
    }

    @Test
    public void aStopAndStartKeepsThePlaylistAndShowsTheRebuiltPlayer() throws Exception {
        // A full stop and start, not only a pause, before the checks.
        controller.pause().stop().start().resume();
        assertEquals(3, repository().getConcatenatingMediaSource().getSize());
        // Compared by identity: the view must show the very player the repository holds after the
        // restart.
        assertSame(repository().getSimpleExoPlayer(), ((PlayerView) player.requireView().findViewById(R.id.video_view)).getPlayer());
    }
}
