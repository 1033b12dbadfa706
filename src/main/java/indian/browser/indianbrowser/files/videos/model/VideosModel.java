/*
 * Backs a playback screen by exposing the SimpleExoPlayer built inside its own VideosRepository.
 * Initialize, release and playlist-removal calls are forwarded to that repository. A video Uri
 * list is loaded once at construction and reloaded when message 0 arrives on the static
 * videoModelHandler. The model registers itself as a player event listener, but its timeline
 * callback does nothing.
 */
package indian.browser.indianbrowser.files.videos.model;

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

import indian.browser.indianbrowser.files.videos.repository.VideosRepository;

import java.util.List;

public class VideosModel extends AndroidViewModel implements Player.EventListener, Handler.Callback{

    private final SimpleExoPlayer simpleExoPlayer;
    private final VideosRepository videoRepository;
    /**
     * Overwritten by each new VideosModel, so posted messages reach only the latest instance.
     */
    public static Handler videoModelHandler;

    private final MutableLiveData<List<Uri>> videoUriListLiveData;

    private final MutableLiveData<Boolean> observerLiveData;

    public VideosModel(@NonNull Application application) {
        super(application);

        videoModelHandler = new Handler(this);

        observerLiveData = new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();
        videoRepository = new VideosRepository(application);
        videoUriListLiveData.setValue(videoRepository.getVideoUriList());

        simpleExoPlayer = videoRepository.getSimpleExoPlayer();
        videoRepository.getConcatenatingMediaSource();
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
     * index picks the playlist entry to start from; the repository refills the playlist and seeks
     * there.
     */
    public void initializePlayer(List<Uri> uriList, int index) {
        videoRepository.initializePlayer(uriList, index);
    }

    public void releasePlayer() {
        videoRepository.releasePlayer();
    }

    /**
     * Removes the entry the player is currently on from the repository's shared playlist.
     */
    public void updateMediaPlayerList(){
        videoRepository.updateVideoList();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Code 0 reloads the list from disk, codes 1 and 2 are consumed with no effect, and
        // anything else returns false.
        switch (msg.what){
            case 0:
                videoUriListLiveData.setValue(videoRepository.getVideoUriList());
                return true;
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }
}
