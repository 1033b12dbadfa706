/*
 * Owns one ExoPlayer instance and one concatenating playlist for the videos the app downloaded,
 * as the WhatsApp, Telegram and status video repositories do. The list of files comes from
 * AppDownloadRepository in the model, so this class scans no folder.
 */
package indian.browser.indianbrowser.files.downloads.repository;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class DownloadVideoRepository {
    private final Context contexts;
    /**
     * Null after releasePlayer until initializePlayer builds a new one.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private final ConcatenatingMediaSource concatenatingMediaSource;
    private boolean playWhenReady = true;
    private long playbackPosition = 0;
    private int currentWindow = 0;

    /**
     * The player is built here, so DownloadVideoModel can add its listener right away.
     */
    public DownloadVideoRepository(Context contexts) {
        this.contexts = contexts;
        simpleExoPlayer = newPlayer();
        concatenatingMediaSource = new ConcatenatingMediaSource();
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
    }

    private SimpleExoPlayer newPlayer() {
        return ExoPlayerFactory.newSimpleInstance(contexts,
                new DefaultRenderersFactory(contexts),
                new DefaultTrackSelector(),
                new DefaultLoadControl());
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    /**
     * Fills the playlist afresh with one file source per URI, tagged with its URI, prepares the
     * player on it and jumps to the chosen item. A released player is built again first.
     */
    public void initializePlayer(List<Uri> uriList, int playPosition) {
        if (simpleExoPlayer == null) {
            simpleExoPlayer = newPlayer();
            simpleExoPlayer.setPlayWhenReady(playWhenReady);
        }
        Collection<MediaSource> mediaSourcesList = new LinkedList<>();
        for (Uri uri : uriList) {
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new FileDataSourceFactory());
            mediaSourcesList.add(factory.setTag(uri).createMediaSource(uri));
        }
        concatenatingMediaSource.clear();
        concatenatingMediaSource.addMediaSources(mediaSourcesList);
        simpleExoPlayer.prepare(concatenatingMediaSource);
        simpleExoPlayer.seekTo(playPosition, C.TIME_UNSET);
    }

    public void releasePlayer() {
        if (simpleExoPlayer != null) {
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * Removes the item that is playing, after its file was deleted.
     */
    public void updateVideoList() {
        concatenatingMediaSource.removeMediaSource(simpleExoPlayer.getCurrentWindowIndex());
    }
}
