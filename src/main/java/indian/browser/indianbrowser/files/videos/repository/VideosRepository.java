/*
 * Scans fixed folders under external storage for .mp4 and .3gp files and drives one
 * SimpleExoPlayer over a single ConcatenatingMediaSource built from them. getVideoUriList gathers
 * file Uris folder by folder, with each folder newest-first. initializePlayer turns a Uri list
 * into progressive file sources that refill the shared playlist, prepares the player and seeks to
 * a chosen entry. releasePlayer records position state and frees the player, after which
 * initializePlayer creates a fresh one. updateVideoList either replaces the playlist contents or
 * removes the current entry.
 */
package indian.browser.indianbrowser.files.videos.repository;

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
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class VideosRepository {

    /**
     * Not final because releasePlayer sets it to null and initializePlayer rebuilds it.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * One playlist instance lives for the whole repository; every build and update mutates it
     * rather than replacing it.
     */
    private final ConcatenatingMediaSource concatenatingMediaSource;
    private final Context contexts;

    /**
     * Written by releasePlayer; the constructor applies the starting values true, 0 and 0.
     */
    private boolean playWhenReady = true;
    private long playbackPosition = 0;
    private int currentWindow = 0;

    public VideosRepository(Context context) {
        contexts = context;

        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
                contexts,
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

    public void initializePlayer(List<Uri> fileList, int index) {
        // Null only after releasePlayer. The rebuilt player plays when ready and starts at window
        // 0, position 0.
        if (simpleExoPlayer == null) {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
                    contexts,
                    new DefaultRenderersFactory(contexts),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl());
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.seekTo(0, 0L);
        }

        MediaSource mediaSource = buildMediaSource(fileList);

        // prepare receives the shared concatenating source, which now holds just the entries of
        // fileList.
        simpleExoPlayer.prepare(mediaSource);

        // C.TIME_UNSET seeks to the default start of the given window. For example, index 2 with
        // three entries starts the third video.
        simpleExoPlayer.seekTo(index, C.TIME_UNSET);
    }

    private MediaSource buildMediaSource(List<Uri> fileList) {
        LinkedList<MediaSource> mediaSources = new LinkedList<>();
        // Each Uri becomes its own ProgressiveMediaSource reading the local file, tagged with that
        // Uri so the player's current tag identifies which file is playing.
        for (int i = 0; i < fileList.size(); i++) {
            FileDataSourceFactory fileDataSourceFactory = new FileDataSourceFactory();
            mediaSources.add(new ProgressiveMediaSource.Factory(fileDataSourceFactory).setTag(fileList.get(i)).createMediaSource(fileList.get(i)));
        }
        // The shared playlist starts afresh, so a player rebuilt after releasePlayer gets each
        // entry once.
        concatenatingMediaSource.clear();
        concatenatingMediaSource.addMediaSources(mediaSources);
        return concatenatingMediaSource;
    }

    public void releasePlayer() {
        if (simpleExoPlayer != null) {
            // Window, position and play flag are read before release, since the player cannot be
            // queried afterwards. Setting the field to null is what makes initializePlayer build a
            // new player.
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    public void updateVideoList(List<Uri> fileList) {
        // A null or empty list returns early and leaves the current playlist unchanged.
        if(fileList == null || fileList.size() == 0){
            Log.e("VideoRepository ", "updateVideoList else");
            return;
        }

        Log.e("VideoRepository ", "updateVideoList if");
        LinkedList<MediaSource> mediaSources = new LinkedList<>();
        for (int i = 0; i < fileList.size(); i++) {
            FileDataSourceFactory fileDataSourceFactory = new FileDataSourceFactory();
            mediaSources.add(new ProgressiveMediaSource.Factory(fileDataSourceFactory).setTag(fileList.get(i)).createMediaSource(fileList.get(i)));
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one; the runnable is delivered there.
        Handler videoRepositoryHandler = new Handler();
        // Refill the playlist once the clear has completed
        Runnable runnable = () -> {
            concatenatingMediaSource.addMediaSources(mediaSources);
        };
        concatenatingMediaSource.clear(videoRepositoryHandler, runnable);
    }

    public void updateVideoList() {
        // Uses the live player's current window index, so this removes whichever entry is playing
        // right now.
        concatenatingMediaSource.removeMediaSource(getSimpleExoPlayer().getCurrentWindowIndex());
    }

    public List<Uri> getVideoUriList() {
        File[] cameraList = getCameraVideoFileList();
        File[] downloadList = getDownloadVideoFileList();
        File[] whatsAppList = getWhatsAppVideoFileList();
        File[] whatsAppBusinessList = getWhatsAppBusinessVideoFileList();
        File[] telegramList = getTelegramVideoFileList();
        // Returns null only when every folder is missing or empty. If folders exist but hold no
        // matching files, an empty list is returned instead, so callers must handle both.
        if (cameraList == null && downloadList == null && whatsAppList == null && whatsAppBusinessList == null && telegramList == null) {
            return null;
        }

        // Uris are appended folder by folder, in the order camera, download, then the other three.
        // Each folder is newest-first, so the whole list is not sorted by date overall.
        List<Uri> uriFileList = new ArrayList<>();
        Uri tempUri;
        String tempExtension;
        if (cameraList != null) {
            for (File file : cameraList) {
                tempUri = Uri.fromFile(file);
                String uriString = tempUri.toString();
                // The extension is the text after the last dot of the Uri string, compared
                // case-sensitively. ".../clip.mp4" gives "mp4" and is kept, while ".../clip.MP4"
                // gives "MP4" and is skipped.
                tempExtension = uriString.substring(uriString.lastIndexOf(".") + 1);
                if (tempExtension.equals("mp4") || tempExtension.equals("3gp")) {
                    uriFileList.add(tempUri);
                }
            }
        }
        if (downloadList != null) {
            for (File file : downloadList) {
                tempUri = Uri.fromFile(file);
                String uriString = tempUri.toString();
                tempExtension = uriString.substring(uriString.lastIndexOf(".") + 1);
                if (tempExtension.equals("mp4") || tempExtension.equals("3gp")) {
                    uriFileList.add(tempUri);
                }
            }
        }
        if (whatsAppList != null) {
            for (File file : whatsAppList) {
                tempUri = Uri.fromFile(file);
                String uriString = tempUri.toString();
                tempExtension = uriString.substring(uriString.lastIndexOf(".") + 1);
                if (tempExtension.equals("mp4") || tempExtension.equals("3gp")) {
                    uriFileList.add(tempUri);
                }
            }
        }
        if (whatsAppBusinessList != null) {
            for (File file : whatsAppBusinessList) {
                tempUri = Uri.fromFile(file);
                String uriString = tempUri.toString();
                tempExtension = uriString.substring(uriString.lastIndexOf(".") + 1);
                if (tempExtension.equals("mp4") || tempExtension.equals("3gp")) {
                    uriFileList.add(tempUri);
                }
            }
        }
        if (telegramList != null) {
            for (File file : telegramList) {
                tempUri = Uri.fromFile(file);
                String uriString = tempUri.toString();
                tempExtension = uriString.substring(uriString.lastIndexOf(".") + 1);
                if (tempExtension.equals("mp4") || tempExtension.equals("3gp")) {
                    uriFileList.add(tempUri);
                }
            }
        }
        return uriFileList;
    }

    /**
     * Returns the folder's entries, both files and subfolders, sorted by last-modified time with
     * the newest first. It returns null when listFiles yields null or the folder is empty; the
     * other four listers follow the same pattern.
     */
    public File[] getCameraVideoFileList() {
        File cameraStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
        File[] list = cameraStorage.listFiles();
        if (list != null) {
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;

    }

    public File[] getDownloadVideoFileList() {
        File downloadStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        File[] list = downloadStorage.listFiles();
        if (list != null) {
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;

    }

    /**
     * Same null-on-missing-or-empty contract and newest-first order as getCameraVideoFileList.
     */
    private File[] getWhatsAppVideoFileList() {
        File whatsAppStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video");
        File[] list = whatsAppStorage.listFiles();
        if (list != null) {
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;

    }

    private File[] getWhatsAppBusinessVideoFileList() {
        File whatsAppBusinessStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Video");
        File[] list = whatsAppBusinessStorage.listFiles();
        if (list != null) {
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;

    }

    /**
     * Same contract as the other listers; the caller skips this folder when null comes back.
     */
    private File[] getTelegramVideoFileList() {
        File telegramStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram/Telegram Video");
        File[] list = telegramStorage.listFiles();
        if (list != null) {
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;

    }

}
