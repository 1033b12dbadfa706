/*
 * Robolectric tests that write small files into the emulated external storage and then build the
 * app's activities to check what they list, play, show or delete. Before each test, setUp takes
 * the storage root and registers the media provider, so the activities and the tests can reach the
 * media store through a content resolver. Each test creates its own files with make. The My Videos
 * test follows one file from its place in the list, to the intent the tap sends, to the player
 * that intent opens.
 */
package indian.browser.indianbrowser.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MyVideos;
import indian.browser.indianbrowser.activity.PlayingVideo;
import indian.browser.indianbrowser.files.documents.activity.OpenTxtFileActivity;
import indian.browser.indianbrowser.files.telegramfiles.activity.ImageViewActivity;
import indian.browser.indianbrowser.model.VideoInfo;
import indian.browser.indianbrowser.utils.Utils;

/** The single-file viewers and My Videos, over files made in external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileViewersTest {
    /**
     * External storage root, set in setUp; every path the tests create hangs below it.
     */
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // Binds MediaProvider to the MediaStore authority, so content resolver calls on media
        // URIs, such as the one opened in the first test, reach a working provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Robolectric's FileObserver cannot watch a folder that is missing (a device's can), so the
     * tests make the watched folders, empty.
     */
    static void watchedFolders(File root) {
        // Seven fixed folders, then the nested loop adds six more (two apps by three kinds), such
        // as "WhatsApp Business/Media/WhatsApp Video"; mkdirs creates any missing parents and its
        // false result for an existing folder is ignored.
        for (String folder : new String[]{"DCIM/Camera", "4GIndianBrowser", "Telegram/Telegram Images", "Telegram/Telegram Video",
                "Telegram/Telegram Documents", "WhatsApp/Media/.Statuses", "WhatsApp Business/Media/.Statuses"}) {
            new File(root, folder).mkdirs();
        }
        for (String app : new String[]{"WhatsApp", "WhatsApp Business"}) {
            for (String folder : new String[]{"Images", "Video", "Documents"}) {
                new File(root, app + "/Media/WhatsApp " + folder).mkdirs();
            }
        }
    }

    /**
     * Creates the folder if needed, writes the text as UTF-8 and stamps the modification time.
     */
    static File make(File folder, String name, String text, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // Set after the stream is closed, so the writes cannot overwrite the chosen stamp; the
        // boolean result is not checked.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void myVideosListsTheDeviceVideosNewestFirstAndPlaysTheTappedOne() throws IOException {
        // Times are milliseconds since the epoch: old 1.0e12, middle 1.5e12, newest 1.7e12. The
        // mp3 is the newest file of all at 1.8e12, but it must be left out, so the count is 3,
        // index 0 is newest.mp4 and index 2 is old.mp4.
        make(new File(root, "DCIM/Camera"), "old.mp4", "old video", 1_000_000_000_000L);
        File newest = make(new File(root, "Download"), "newest.mp4", "newest video", 1_700_000_000_000L);
        make(new File(root, "Movies"), "middle.mp4", "middle video", 1_500_000_000_000L);
        make(new File(root, "Download"), "song.mp3", "not a video", 1_800_000_000_000L);

        MyVideos myVideos = Robolectric.buildActivity(MyVideos.class).setup().get();
        ListView list = myVideos.findViewById(R.id.localVideoList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("newest.mp4", ((VideoInfo) list.getAdapter().getItem(0)).getTitle());
        assertEquals("old.mp4", ((VideoInfo) list.getAdapter().getItem(2)).getTitle());

        // Tapping row 0 must start PlayingVideo for a result, carrying the title and URI of that
        // row as string extras.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(myVideos).getNextStartedActivityForResult().intent;
        assertEquals(PlayingVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("newest.mp4", intent.getStringExtra("title"));
        // The handed URI is the newest file's row in the media store.
        try (InputStream in = myVideos.getContentResolver().openInputStream(android.net.Uri.parse(intent.getStringExtra("uri")))) {
            // The bytes behind the URI must read "newest video", which proves the URI points at
            // the tapped file and not just at some media row.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            assertEquals("newest video", bytes.toString("UTF-8"));
        }
        // PlayingVideo is built from the same intent. Its player must hold all three videos, stand
        // at index 0 and have the handed URI as its current item.
        PlayingVideo playing = Robolectric.buildActivity(PlayingVideo.class, intent).setup().get();
        Player player = ((PlayerView) playing.findViewById(R.id.playing_video_view)).getPlayer();
        assertEquals(3, player.getMediaItemCount());
        assertEquals(0, player.getCurrentWindowIndex());
        assertEquals(intent.getStringExtra("uri"), player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("newest.mp4", ((TextView) playing.findViewById(R.id.playing_video_title)).getText().toString());
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myVideosKeepsItsListWhenTheSystemRecreatesIt() throws IOException {
        make(new File(root, "Movies"), "clip.mp4", "a clip", 1_500_000_000_000L);
        org.robolectric.android.controller.ActivityController<MyVideos> controller = Robolectric.buildActivity(MyVideos.class).setup();
        // recreate tears the activity down and rebuilds it as the system does on a configuration
        // change; the rebuilt list must still hold the one clip.
        controller.recreate();
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.localVideoList)).getAdapter().getCount());
    }

    @Test
    public void myVideosWithNoVideosIsEmpty() {
        MyVideos myVideos = Robolectric.buildActivity(MyVideos.class).setup().get();
        assertEquals(0, ((ListView) myVideos.findViewById(R.id.localVideoList)).getAdapter().getCount());
    }

    @Test
    public void aFileTheMediaStoreDoesNotListIsStillDeleted() throws IOException {
        // The file sits in a folder whose name starts with a dot. deleteRequestedFile must still
        // return true and remove it from disk.
        File status = make(new File(root, "WhatsApp/Media/.Statuses"), "status.mp4", "a status", 1_600_000_000_000L);
        assertTrue(Utils.deleteRequestedFile(RuntimeEnvironment.getApplication(), status));
        assertFalse(status.exists());
    }

    @Test
    public void aTextFileShowsItsText() throws IOException {
        // The embedded newline must survive, so the view shows the whole text and not only its
        // first line.
        File txt = make(new File(root, "Download"), "notes.txt", "first line\nsecond line", 1_600_000_000_000L);
        OpenTxtFileActivity activity = Robolectric.buildActivity(OpenTxtFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenTxtFileActivity.class).putExtra("file_path", txt.getAbsolutePath())).setup().get();
        assertEquals("first line\nsecond line", ((TextView) activity.findViewById(R.id.txt_file_text)).getText().toString());
    }

    @Test
    public void anImageFileIsShown() throws IOException {
        File image = new File(root, "Telegram/Telegram Images/photo.png");
        image.getParentFile().mkdirs();
        // Written with Bitmap.compress so that the file holds real PNG bytes, unlike the plain
        // text that make writes. The test only checks that a drawable was set on the view.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("file_path", image.getAbsolutePath())).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.image_view_full)).getDrawable());
    }
}
