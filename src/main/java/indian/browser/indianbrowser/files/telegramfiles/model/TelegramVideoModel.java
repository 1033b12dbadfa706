/*
 * Drives video playback for the Telegram video viewer. It exposes the video URI list as LiveData
 * and passes player set-up, release and playlist edits through to a TelegramVideoRepository that
 * owns the ExoPlayer. The expected order is initializePlayer with the list and a start index, then
 * playback, then releasePlayer. initializePlayer adds this model as a listener again because the
 * repository creates a new player after a release. Message 0 on the static videoModelHandler
 * reloads the URI list.
 */
package indian.browser.indianbrowser.files.telegramfiles.model;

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

import indian.browser.indianbrowser.files.telegramfiles.repository.TelegramVideoRepository;

import java.util.List;

@SuppressWarnings ( "deprecation" )
public class TelegramVideoModel extends AndroidViewModel implements Player.EventListener, Handler.Callback {
    private final TelegramVideoRepository telegramVideoRepository;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<Boolean> observerLiveData;
    // The repository owns this player, and this model registers itself as its listener and as the
    // listener of each player the repository makes again.
    private final SimpleExoPlayer simpleExoPlayer;
    // Static and overwritten by each constructor call, so messages reach only the newest model.
    public static Handler videoModelHandler;

    public TelegramVideoModel(@NonNull Application application) {
        super(application);

        //initializing telegram model handler
        videoModelHandler = new Handler(this);

        //initializing mutableLiveData
        observerLiveData = new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();

        //Instantiating telegram repository
        telegramVideoRepository = new TelegramVideoRepository(application);

        //Attaching telegram repository to live data
        videoUriListLiveData.setValue(telegramVideoRepository.getTelegramVideoUriList());

        simpleExoPlayer = telegramVideoRepository.getSimpleExoPlayer();
        telegramVideoRepository.getConcatenatingMediaSource();

        //Adding player an event listener
        simpleExoPlayer.addListener(this);
    }

        public MutableLiveData<Boolean> getObserverLiveData() {
        return observerLiveData;
    }

    public MutableLiveData<List<Uri>> getVideoUriListLiveData() {
        return videoUriListLiveData;
    }

    // Reads the repository's current player rather than the field. It therefore returns null after
    // releasePlayer, and returns the new player after a later initializePlayer.
    public SimpleExoPlayer getSimpleExoPlayer() {
        return telegramVideoRepository.getSimpleExoPlayer();
    }

    // index picks the playlist item to start with. For example, with a list of three URIs, index 2
    // starts the third file at its default position.
    public void initializePlayer(List<Uri> uriList, int index) {
        telegramVideoRepository.initializePlayer(uriList, index);
        telegramVideoRepository.getSimpleExoPlayer().addListener(this);
    }

    public void releasePlayer() {
        telegramVideoRepository.releasePlayer();
    }


    // Removes the currently playing item from the playlist. The repository reads the current
    // window from its player, so call this only while a player exists.
    public void updateMediaPlayerList() {
        telegramVideoRepository.updateVideoList();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Message 0 reloads the URI list, and messages 1 and 2 are consumed without change. Other
        // codes return false.
        switch (message.what) {
            case 0:
                videoUriListLiveData.setValue(telegramVideoRepository.getTelegramVideoUriList());
                return true;
            case 1:
                return true;
            case 2:
                return true;

        }
        return false;
    }
}
