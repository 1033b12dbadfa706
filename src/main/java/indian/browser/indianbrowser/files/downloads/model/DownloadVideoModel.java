/*
 * Backs a video player screen. It exposes the downloaded video URI list as LiveData and delegates
 * player setup, release and playlist updates to DownloadVideoRepository, which owns the
 * SimpleExoPlayer. At construction the model registers itself as a Player.EventListener on the
 * player it receives, and its onTimelineChanged override is empty. List reloads arrive as message
 * code 0 on videoModelHandler; codes 1 and 2 are consumed without effect.
 */
package indian.browser.indianbrowser.files.downloads.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import indian.browser.indianbrowser.files.downloads.repository.AppDownloadRepository;
import indian.browser.indianbrowser.files.downloads.repository.DownloadVideoRepository;

import java.util.List;

public class DownloadVideoModel extends AndroidViewModel implements Player.EventListener, Handler.Callback{

    /**
     * Each new instance replaces this static handler, and it runs on the constructing thread's
     * Looper.
     */
    public static Handler videoModelHandler;
    private final MutableLiveData<Boolean> observerLiveData;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final DownloadVideoRepository videoRepository;
    private final AppDownloadRepository downloadRepository;
    /**
     * Captured once at construction, and the listener below is attached to this instance only.
     */
    private final SimpleExoPlayer simpleExoPlayer;

    public DownloadVideoModel(@NonNull Application application) {
        super(application);
        videoModelHandler = new Handler(this);
        observerLiveData = new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();
        videoRepository = new DownloadVideoRepository(application);

        downloadRepository = new AppDownloadRepository(application);
        videoUriListLiveData.setValue(downloadRepository.getDownloadVideoUriList());

        simpleExoPlayer = videoRepository.getSimpleExoPlayer();
        // Registers this model for the player's events. The overridden callback does nothing, so
        // registration has no visible effect here.
        simpleExoPlayer.addListener(this);
    }

    public MutableLiveData<Boolean> getObserverLiveData() {
        return observerLiveData;
    }

    public MutableLiveData<List<Uri>> getVideoUriListLiveData() {
        return videoUriListLiveData;
    }

    /**
     * The repository's current player, which it builds again after each release.
     */
    public SimpleExoPlayer getSimpleExoPlayer() {
        return videoRepository.getSimpleExoPlayer();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Passes the URI list and the start position to the repository unchanged.
     */
    public void initializePlayer(List<Uri> uriList, int playPosition) {
        videoRepository.initializePlayer(uriList, playPosition);
    }

    public void releasePlayer() {
        videoRepository.releasePlayer();
    }

    /**
     * Asks the repository to refresh the player's video list. This is separate from
     * videoUriListLiveData, which changes only through message code 0.
     */
    public void updateMediaPlayerList() {
        videoRepository.updateVideoList();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0:
                // Replaces the list with a fresh repository read, so observers get the full
                // current set.
                videoUriListLiveData.setValue(downloadRepository.getDownloadVideoUriList());
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }
}
