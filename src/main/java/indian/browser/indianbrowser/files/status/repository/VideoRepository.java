/*
 * Builds and drives one ExoPlayer instance that plays local status videos one after another. Files
 * come from two fixed status directories under external storage, each sorted newest first,
 * filtered to mp4 and 3gp by extension and turned into file Uris. The Uris are wrapped as
 * progressive media sources inside a single ConcatenatingMediaSource that the repository owns and
 * reuses across players. The constructor creates a player at once; releasePlayer saves its state
 * and drops it, and initializePlayer rebuilds one if needed and prepares it with the shared
 * source. The update methods edit that source in place, so a prepared player picks up the new
 * list.
 */
package indian.browser.indianbrowser.files.status.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class VideoRepository {

    /**
     * Kept so initializePlayer can build a new player after releasePlayer has set the current one
     * to null.
     */
    private final Context contexts;
    /**
     * Null between releasePlayer and the next initializePlayer, and getSimpleExoPlayer hands it
     * out as is, so callers can receive null in that window.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Created once and never reassigned, so every prepared player and every list update work on
     * the same instance; its contents are cleared and refilled, never recreated.
     */
    private final ConcatenatingMediaSource concatenatingMediaSource;
    /**
     * These three values are written by releasePlayer from the outgoing player, but only the
     * constructor reads them, and it runs before any release.
     */
    private boolean playWhenReady = true;
    private long playbackPosition = 0;
    private int currentWindow = 0;

    public VideoRepository(Context contexts) {
        this.contexts = contexts;
        // The player is built eagerly, so the first initializePlayer call finds it non-null and
        // skips the rebuild branch.
        this.simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(contexts, new DefaultRenderersFactory(contexts),
                new DefaultTrackSelector(), new DefaultLoadControl());
        concatenatingMediaSource = new ConcatenatingMediaSource();
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    public ConcatenatingMediaSource getConcatenatingMediaSource() {
        return concatenatingMediaSource;
    }

    /**
     * currentPos is a window index into videoPath, and playback starts at that item's default
     * position (C.TIME_UNSET). The shared concatenating source is refilled with videoPath, so a
     * player rebuilt after releasePlayer gets each entry once.
     */
    public void initializePlayer(List<Uri> videoPath, int currentPos) {

        // True only after releasePlayer. The new player is set to play when ready and is placed at
        // window 0, position 0, like the constructor's first player.
        if (simpleExoPlayer == null) {

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(contexts, new DefaultRenderersFactory(contexts),
                    new DefaultTrackSelector(), new DefaultLoadControl());
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.seekTo(0, 0);
        }
        // buildMediaSource returns the shared concatenating source, so the player is bound to the
        // same instance that the update methods later change.
        MediaSource mediaSource = buildMediaSource(videoPath);
        simpleExoPlayer.prepare(mediaSource);
        // The seek comes after prepare so the index refers to the list just added; for example,
        // currentPos 2 with three Uris starts on the third video.
        simpleExoPlayer.seekTo(currentPos, C.TIME_UNSET);
    }

    /**
     * Creates one progressive source per Uri, in list order, each read through a file data source
     * and tagged with its Uri, then replaces the shared source's contents synchronously. An empty
     * list leaves the shared source empty.
     */
    private MediaSource buildMediaSource(List<Uri> videoPathsList) {

        Collection<MediaSource> mediaSourceList = new LinkedList<>();
        for (int i = 0; i < videoPathsList.size(); i++) {
            DataSource.Factory fileDataSourceFactory = new FileDataSourceFactory();
            MediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(fileDataSourceFactory)
                            .setTag(videoPathsList.get(i))
                            .createMediaSource(videoPathsList.get(i));
            mediaSourceList.add(mediaSource);
        }
        concatenatingMediaSource.clear();
        concatenatingMediaSource.addMediaSources(mediaSourceList);
        return concatenatingMediaSource;
    }

    public void releasePlayer() {
        if (simpleExoPlayer != null) {
            // The position, window and play flag are read before release because the field is
            // dropped right after.
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            simpleExoPlayer.release();
            // Setting the field to null is what makes the next initializePlayer build a fresh
            // player.
            simpleExoPlayer = null;
        }
    }

    /**
     * Builds the sources the same way as buildMediaSource but clears asynchronously, and the
     * lambda adds the new sources only after the clear has been applied. new Handler() binds to
     * the calling thread's Looper, so the caller needs one. A null or empty list leaves the
     * playlist untouched and only logs.
     */
    public void updateVideoList(List<Uri> uriPath) {

        if (uriPath != null && uriPath.size() != 0) {
            Log.e("VideoRepository ", "updateVideoList if");

            Collection<MediaSource> mediaSourceList = new LinkedList<>();
            for (int i = 0; i < uriPath.size(); i++) {
                DataSource.Factory fileDataSourceFactory = new FileDataSourceFactory();
                MediaSource mediaSource =
                        new ProgressiveMediaSource.Factory(fileDataSourceFactory)
                                .setTag(uriPath.get(i)).createMediaSource(uriPath.get(i));
                mediaSourceList.add(mediaSource);
            }
            concatenatingMediaSource.clear(new Handler(), () -> concatenatingMediaSource.addMediaSources(mediaSourceList));
        } else {
            Log.e("VideoRepository ", "updateVideoList else");
        }
    }

    public void updateVideoList() {
        // Drops the item the player is on, found by its current window index; the player must
        // exist here because it is dereferenced without a check.
        concatenatingMediaSource.removeMediaSource(getSimpleExoPlayer().getCurrentWindowIndex());
    }

    /**
     * Merges the regular directory's files first, then the business directory's files, each block
     * newest first as the listing methods return it. Returns null only when both listings are
     * null, meaning missing, unreadable or empty; otherwise it returns a list that is empty if no
     * name ends in mp4 or 3gp.
     */
    public List<Uri> getVideoStatusUriList() {

        File[] videoFileStatusList = getVideoStatusFileList();
        File[] bVideoFileStatusList = getBusinessVideoStatusFileList();

        if (videoFileStatusList != null || bVideoFileStatusList != null) {

            List<Uri> uriPathList = new ArrayList<>();

            if (videoFileStatusList != null) {

                for (File value : videoFileStatusList) {

                    Uri uri = Uri.fromFile(value);

                    String uriPath = uri.toString();
                    // The extension is the text after the last dot of the whole Uri string, and
                    // the match is case-sensitive. For example, a.MP4 gives MP4 and is skipped. A
                    // name with no dot takes text after the dot in the directory name, which
                    // contains a slash and is skipped too.
                    String videoExtension = uriPath.substring(uriPath.lastIndexOf(".") + 1);
                    if (videoExtension.equals("mp4") || videoExtension.equals("3gp")) {
                        uriPathList.add(uri);
                    }
                }
            }

            if (bVideoFileStatusList != null) {

                for (File value : bVideoFileStatusList) {

                    Uri uri = Uri.fromFile(value);
                    String uriPath = uri.toString();
                    String videoExtension = uriPath.substring(uriPath.lastIndexOf(".") + 1);
                    if (videoExtension.equals("mp4") || videoExtension.equals("3gp")) {
                        uriPathList.add(uri);
                    }

                }
            }
            return uriPathList;
        }
        return null;
    }

    /**
     * Returns null both when the directory cannot be listed and when it is empty, so callers need
     * only a null check. Otherwise the files are sorted in place by last-modified time, newest
     * first; every file is included, not only videos.
     */
    public File[] getVideoStatusFileList() {

        File homeDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses");

        File[] files_list = homeDir.listFiles();
        if (files_list != null) {

            Arrays.sort(files_list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files_list.length != 0) {
                return files_list;
            }
        }
        return null;
    }

    /**
     * Same listing, sorting and null rules as getVideoStatusFileList, applied to the business
     * status directory.
     */
    public File[] getBusinessVideoStatusFileList() {
        File homeDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/WhatsApp Business/Media/.Statuses");

        File[] files_list = homeDir.listFiles();
        if (files_list != null) {

            Arrays.sort(files_list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files_list.length != 0) {
                return files_list;
            }
        }
        return null;
    }
}
