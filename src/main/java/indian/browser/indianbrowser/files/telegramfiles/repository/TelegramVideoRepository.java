/*
 * Owns an ExoPlayer and a shared concatenating playlist for the Telegram video folder, and lists
 * that folder's mp4 and 3gp files newest first. The constructor builds a player but does not
 * prepare it. initializePlayer fills the playlist from a URI list, prepares the player with it and
 * seeks to the chosen item, first recreating the player if releasePlayer dropped it. The playlist
 * object lives as long as the repository, so every rebuild or update edits the same instance.
 */
package indian.browser.indianbrowser.files.telegramfiles.repository;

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

public class TelegramVideoRepository {

    private final Context contexts;
    private final ConcatenatingMediaSource concatenatingMediaSource;
    /**
     * Not final, because releasePlayer sets it to null and initializePlayer can create a new one.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * These are the starting values for the first player. releasePlayer overwrites them with the
     * state of the player it releases.
     */
    private boolean playWhenReady = true;
    private long playbackPosition = 0;
    private int currentWindow = 0;

    public TelegramVideoRepository(Context context) {
        this.contexts = context;
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(contexts,
                new DefaultRenderersFactory(contexts),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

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

    public void initializePlayer(List<Uri> uriList, int index) {
        // The player is null only after releasePlayer. A recreated player starts with
        // playWhenReady true, at window 0 and position 0.
        if (simpleExoPlayer == null) {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(contexts,
                    new DefaultRenderersFactory(contexts),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl());

            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.seekTo(0, 0);
        }
        MediaSource mediaSource = buildMediaSource(uriList);
        simpleExoPlayer.prepare(mediaSource);
        // C.TIME_UNSET seeks to the default start of the chosen window, so index 1 plays the
        // second URI from its beginning.
        simpleExoPlayer.seekTo(index, C.TIME_UNSET);
      }


    private MediaSource buildMediaSource(List<Uri> uriList) {

        Collection<MediaSource> mediaSources = new LinkedList<>();
        for (int i = 0; i < uriList.size(); i++) {

            DataSource.Factory dataSourceFactory = new FileDataSourceFactory();
            ProgressiveMediaSource.Factory progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory);

            // Each source is tagged with its own URI, so a playing window can be matched back to
            // its file.
            MediaSource mediaSource = progressiveMediaSource.setTag(uriList.get(i)).createMediaSource(uriList.get(i));
            mediaSources.add(mediaSource);
        }

        // Replaces what earlier calls put in the shared playlist.
        concatenatingMediaSource.clear();
        concatenatingMediaSource.addMediaSources(mediaSources);

        // Returns the shared instance, so the player is prepared with the same object that the
        // update methods later edit.
        return concatenatingMediaSource;
    }

    public void releasePlayer() {
        if (simpleExoPlayer != null) {
            // The position, window and play flag are saved before release discards the player.
            // After release, getSimpleExoPlayer returns null until initializePlayer runs.
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }


    public void updateVideoList(List<Uri> uriList) {
        // A null or empty list leaves the playlist unchanged and only logs.
        if (uriList != null && uriList.size() != 0) {
            Log.e("VideoRepository ", "updateVideoList if");
            Collection<MediaSource> mediaSources = new LinkedList<>();
            for (int i = 0; i < uriList.size(); i++) {
                DataSource.Factory dataSourceFactory = new FileDataSourceFactory();
                ProgressiveMediaSource.Factory progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory);
                MediaSource mediaSource = progressiveMediaSource.setTag(uriList.get(i)).createMediaSource(uriList.get(i));
                mediaSources.add(mediaSource);
            }

            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one.
            Handler handler = new Handler();
            // This form of clear is asynchronous. The Runnable runs on that handler once clearing
            // finishes, so the new sources are added only after the old ones are gone.
            concatenatingMediaSource.clear(handler, new Runnable() {
                @Override
                public void run() {
                    concatenatingMediaSource.addMediaSources(mediaSources);
                }
            });
        } else {
            Log.e("VideoRepository ", "updateVideoList else");
        }
    }


    public void updateVideoList() {
        // Reads the current window index from the player, so the player must not have been
        // released.
        concatenatingMediaSource.removeMediaSource(getSimpleExoPlayer().getCurrentWindowIndex());
    }

    public List<Uri> getTelegramVideoUriList() {
        File[] allFiles = getTelegramVideoFileList();
        if (allFiles != null) {
            List<Uri> uriList = new ArrayList<>();
            for (File file : allFiles) {
                Uri uri = Uri.fromFile(file);
                String name = uri.toString();
                String fileFormat = name.substring(name.lastIndexOf(".") + 1);
                // The check is case-sensitive, so "clip.MP4" yields "MP4" and is skipped.
                if (fileFormat.equals("mp4") || fileFormat.equals("3gp"))
                    uriList.add(uri);
            }
            return uriList;
        } else {
            return null;
        }
    }

    //returning a list of file
    public File[] getTelegramVideoFileList() {
        File[] allFiles = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Video").listFiles();
        if (allFiles != null) {
            // Sorted newest first. If this URI list is passed to initializePlayer, position i in
            // the list is also playlist item i.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (allFiles.length != 0)
                return allFiles;
        } else {
            return null;
        }
        return null;
    }

}
