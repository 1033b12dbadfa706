/*
 * Connects a video status screen to VideoRepository. It publishes the video URI list and exposes
 * the repository's ExoPlayer instance. Playback setup, release and playlist updates are forwarded
 * straight to the repository. The model registers itself as a player listener and as the callback
 * of the static videoModelHandler, where message 0 re-reads the list. Each new instance overwrites
 * that static handler.
 */
package indian.browser.indianbrowser.files.status.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import indian.browser.indianbrowser.files.status.repository.VideoRepository;

import java.util.List;

public class VideoModel extends AndroidViewModel implements Player.EventListener,Handler.Callback{

    private final VideoRepository videoRepository;
    private final MutableLiveData<Boolean> observerLiveData;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final SimpleExoPlayer simpleExoPlayer;


    public static Handler videoModelHandler;

    public VideoModel(@NonNull Application application) {
        super(application);
        videoModelHandler=new Handler(this);
        observerLiveData=new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();
        videoRepository=new VideoRepository(application);
        videoUriListLiveData.setValue(videoRepository.getVideoStatusUriList());
        // The player is owned by the repository, so this model and the repository drive the same
        // instance.
        simpleExoPlayer=videoRepository.getSimpleExoPlayer();
        videoRepository.getConcatenatingMediaSource();
        // Registers this model for player events. Only onTimelineChanged is overridden, and it
        // does nothing, so the other events keep the interface defaults.
        simpleExoPlayer.addListener(this);

    }

    public MutableLiveData<Boolean> getObserverLiveData() {
        return observerLiveData;
    }

    public MutableLiveData<List<Uri>> getVideoUriListLiveData() {
        return videoUriListLiveData;
    }

    /**
     * The repository's current player, which it rebuilds after releasePlayer, or null in between.
     */
    public SimpleExoPlayer getSimpleExoPlayer() {
        return videoRepository.getSimpleExoPlayer();
    }

    /**
     * All player work goes through the repository, so callers never configure simpleExoPlayer
     * directly.
     */
    public void initializePlayer(List<Uri> uris, int position){
        videoRepository.initializePlayer(uris,position);
    }

    public void releasePlayer(){
        videoRepository.releasePlayer();
    }

    public void updateMediaPlayerList(){
        videoRepository.updateVideoList();
    }

    /**
     * Timeline changes are received but ignored.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 0 re-scans, what 1 and 2 are consumed with no change, and any other value returns
        // false.
        switch (msg.what){
            case 0:
                videoUriListLiveData.setValue(videoRepository.getVideoStatusUriList());
                return true;
            case 1:
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
