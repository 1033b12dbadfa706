package indian.browser.indianbrowser.files;

import static indian.browser.indianbrowser.files.FileViewersTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.android.providers.media.MediaProvider;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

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

/** The WhatsApp video player: one delete removes one playlist item, however often it was resumed. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerSlipTest {

    @Test
    public void oneDeleteAfterSeveralResumesRemovesOnePlaylistItem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FileViewersTest.watchedFolders(root);
        File folder = new File(root, "WhatsApp/Media/WhatsApp Video");
        File first = make(folder, "v3.mp4", "v3", 1_700_000_000_000L);
        make(folder, "v2.mp4", "v2", 1_600_000_000_000L);
        make(folder, "v1.mp4", "v1", 1_500_000_000_000L);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        WhatsAppVideoFragment player = WhatsAppVideoFragment.getVideoFragmentInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume().pause().resume();
        // The playlist the model's repository keeps (the files are no real videos, so it is not played).
        Field repository = WhatsAppVideoModel.class.getDeclaredField("videoRepository");
        repository.setAccessible(true);
        ConcatenatingMediaSource playlist = ((WhatsAppVideoRepository) repository.get(
                ViewModelProviders.of(player).get(WhatsAppVideoModel.class))).getConcatenatingMediaSource();
        assertEquals(3, playlist.getSize());
        player.requireView().findViewById(R.id.fabDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(2, playlist.getSize());
    }
}
