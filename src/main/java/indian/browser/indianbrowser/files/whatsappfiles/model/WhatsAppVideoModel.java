/*
 * Wraps a WhatsAppVideoRepository that owns the ExoPlayer and its media list, and exposes player
 * build, release and list update for the video screen. It also keeps the video URI list in
 * LiveData and reloads it when a message arrives on its static handler. The screen's delete path
 * sets observerLiveData, and its observer calls updateMediaPlayerList.
 */
package indian.browser.indianbrowser.files.whatsappfiles.model;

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

import indian.browser.indianbrowser.files.whatsappfiles.repository.WhatsAppVideoRepository;

import java.util.List;

public class WhatsAppVideoModel extends AndroidViewModel implements Player.EventListener, Handler.Callback {
    
    /**
     * Static, so the newest model replaces it, and messages are handled on the looper of the
     * thread that built the model.
     */
    public static Handler videoModelHandler;
    /**
     * The repository's first player; releasePlayer and initializePlayer replace it there, so
     * getSimpleExoPlayer asks the repository for its current one.
     */
    private final SimpleExoPlayer simpleExoPlayer;
    private final WhatsAppVideoRepository videoRepository;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<Boolean> observerLiveData;

    public WhatsAppVideoModel(Application application) {
        super(application);
        videoModelHandler = new Handler(this);
        observerLiveData = new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();
        videoRepository = new WhatsAppVideoRepository(application);
        videoUriListLiveData.setValue(videoRepository.getVideoUriList());
        simpleExoPlayer = videoRepository.getSimpleExoPlayer();
        videoRepository.getConcatenatingMediaSource();
        // The listener is added here only, so it is attached to the constructor's player.
        simpleExoPlayer.addListener(this);
    }

    public MutableLiveData<Boolean> getObserverLiveData() {
        return observerLiveData;
    }

    public MutableLiveData<List<Uri>> getVideoUriListLiveData() {
        return videoUriListLiveData;
    }

    /**
     * Reads the repository each time rather than the field, so callers get the player from the
     * latest build.
     */
    public SimpleExoPlayer getSimpleExoPlayer() {
        return videoRepository.getSimpleExoPlayer();
    }

    /**
     * The id is the selected file number from WhatsAppMainModel, passed as-is with the list.
     */
    public void initializePlayer(List<Uri> videoUriList, int id) {
        videoRepository.initializePlayer(videoUriList, id);
    }

    public void releasePlayer() {
        videoRepository.releasePlayer();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    /**
     * Delegates the list rebuild to the repository; the fragment calls this after a successful
     * delete.
     */
    public void updateMediaPlayerList() {
        videoRepository.updateVideoList();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Code 0 reloads the URI list, and codes 1 and 2 are consumed with no change. Other codes
        // return false.
        switch (message.what) {
            case 0:
                videoUriListLiveData.setValue(videoRepository.getVideoUriList());
                return true;
            case 1:
            case 2:
                return true;
        }
        return false;
    }
}
