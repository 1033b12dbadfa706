/*
 * Owns one ExoPlayer instance and one concatenating playlist that lists the mp4 and 3gp files
 * found in the WhatsApp and WhatsApp Business video folders. The constructor creates the player
 * right away. initializePlayer fills the shared playlist afresh with the given URIs, prepares the
 * player on it and jumps to the chosen item. updateVideoList rebuilds or trims that playlist in place.
 * releasePlayer frees the player and sets the reference to null, so the next initializePlayer call
 * has to build a fresh one. The file-listing half works without the player and follows the same
 * folder rules as WhatsAppRepository.
 */
package indian.browser.indianbrowser.files.whatsappfiles.repository;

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

public class WhatsAppVideoRepository {
    private final Context contexts;
    /**
     * Null after releasePlayer until initializePlayer runs again, so getSimpleExoPlayer can return
     * null in that window.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * The single playlist shared by every prepare call; it is final, so all updates go through its
     * add, clear and remove calls.
     */
    private final ConcatenatingMediaSource concatenatingMediaSource;
    private boolean playWhenReady = true;
    private long playbackPosition = 0;
    private int  currentWindow = 0;

    /**
     * The player is built here and seeked to window 0 at position 0. It plays as soon as it is
     * prepared because playWhenReady starts true.
     */
    public WhatsAppVideoRepository(Context contexts) {
        this.contexts = contexts;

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

    /**
     * Each call replaces the playlist's items with the URIs, so calling it twice with the same 3
     * URIs leaves 3 items and position indexes uriList.
     */
    public void initializePlayer(List<Uri> uriList, int position) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.prepare(buildMediaSource(uriList));
            // C.TIME_UNSET seeks to the default start of the chosen window instead of to a fixed
            // millisecond offset.
            simpleExoPlayer.seekTo(position, C.TIME_UNSET);

        } else {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(contexts,
                    new DefaultRenderersFactory(contexts),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl());
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.seekTo(0, 0);
            simpleExoPlayer.prepare(buildMediaSource(uriList));
            simpleExoPlayer.seekTo(position, C.TIME_UNSET);
        }
    }


    /**
     * Creates one progressive source per URI, reading through a file data source, empties the
     * shared playlist and adds them to it in list order. It returns that same playlist object.
     */
    private MediaSource buildMediaSource(List<Uri> uriList) {
        ProgressiveMediaSource.Factory factory;
        Collection<MediaSource> mediaSourcesList = new LinkedList<>();

        for (int index = 0; index < uriList.size(); index++) {
            DataSource.Factory dataSourceFactory = new FileDataSourceFactory();
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
            // The URI is set as the tag, so the tag of the current item identifies which file is
            // playing.
            mediaSourcesList.add(factory.setTag(uriList.get(index)).createMediaSource(uriList.get(index)));
        }

        concatenatingMediaSource.clear();
        concatenatingMediaSource.addMediaSources(mediaSourcesList);

        return concatenatingMediaSource;
    }

    /**
     * Stores position, window index and play state in the fields before release, then sets the
     * player to null so later calls can detect the released state.
     */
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
     * Replaces the whole playlist with sources built from uriList. A null or empty list leaves the
     * playlist untouched and only logs.
     */
    public void updateVideoList(List<Uri> uriList) {
        if (uriList != null && uriList.size() != 0) {
            Log.e("VideoRepository " , "updateVideoList if");
            ProgressiveMediaSource.Factory factory;
            Collection<MediaSource> mediaSourcesList = new LinkedList<>();

            for (int index = 0; index < uriList.size(); index++) {
                DataSource.Factory dataSourceFactory = new FileDataSourceFactory();
                factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                mediaSourcesList.add(factory.setTag(uriList.get(index)).createMediaSource(uriList.get(index)));
            }

            // Clearing is asynchronous, so the new sources are added in the completion callback
            // once the old ones are gone. new Handler() binds to the calling thread, which needs a
            // Looper.
            concatenatingMediaSource.clear(new Handler(), () -> concatenatingMediaSource.addMediaSources(mediaSourcesList));
        } else {
            Log.e("VideoRepository " , "updateVideoList else");

        }

    }

    /**
     * Removes the currently playing item from the playlist. It reads the player's window index, so
     * the player must not have been released.
     */
    public void updateVideoList() {
        concatenatingMediaSource.removeMediaSource(getSimpleExoPlayer().getCurrentWindowIndex());
    }

    /**
     * Same merge as the repository's video method, WhatsApp entries first and then Business
     * entries, but it accepts both "mp4" and "3gp". It returns null only when both folders are
     * missing or empty.
     */
    public List<Uri> getVideoUriList() {
        File[] watsAppFileList = getWhatsAppVideoFileList();
        File[] watsAppBusinessFileList = getWhatsAppBusinessVideoFileList();

        if(watsAppFileList == null && watsAppBusinessFileList == null) {
            return null;
        }

        List<Uri> list = new ArrayList<>();

        if(watsAppFileList != null) {
            for(File file: watsAppFileList) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String extension = uriString.substring(index + 1);

                if(extension.equals("mp4")
                        || extension.equals("3gp")) {
                    list.add(uri);
                }
            }
        }

        if(watsAppBusinessFileList != null) {
            for(File file: watsAppBusinessFileList) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String extension = uriString.substring(index + 1);

                if(extension.equals("mp4")
                        || extension.equals("3gp")) {
                    list.add(uri);
                }
            }
        }

        return list;
    }

    /**
     * Reads the personal WhatsApp video folder. It returns null or a non-empty array sorted
     * newest-first.
     */
    public File[] getWhatsAppVideoFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video");
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the WhatsApp Business video folder, with the same null and sorting contract as the
     * personal reader.
     */
    public File[] getWhatsAppBusinessVideoFileList() {
        File filesWA = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Video");
        File listFile[] = filesWA.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

}
