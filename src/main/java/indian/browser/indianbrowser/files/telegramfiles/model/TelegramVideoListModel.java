/*
 * Exposes the Telegram video URIs, newest first, as LiveData for a list screen, backed by its own
 * TelegramVideoRepository. Building that repository also creates a media player, which onCleared
 * releases when the model is discarded. Message 1 on the static videoListHandler reloads the list,
 * and message 2 is consumed with no effect.
 */
package indian.browser.indianbrowser.files.telegramfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.telegramfiles.repository.TelegramVideoRepository;

import java.util.List;

public class TelegramVideoListModel extends AndroidViewModel implements Handler.Callback {
    private final MutableLiveData<List<Uri>> uriLiveData;
    private final TelegramVideoRepository telegramVideoRepository;
    /**
     * Static and replaced by each constructor call, so only the latest instance handles messages.
     */
    public static Handler videoListHandler;

    public TelegramVideoListModel(@NonNull Application application) {
        super(application);

        //initializing telegram model handler
        videoListHandler = new Handler(this);

        //Instantiating telegram repository
        telegramVideoRepository = new TelegramVideoRepository(application);

        uriLiveData = new MutableLiveData<>();
        // Only mp4 and 3gp files are included. The value is null when the folder is missing or
        // empty.
        uriLiveData.setValue(telegramVideoRepository.getTelegramVideoUriList());
    }

    public MutableLiveData<List<Uri>> getUriLiveData() {
        return uriLiveData;
    }

    // The repository's player is not used for the list, so it goes with the model.
    @Override
    protected void onCleared() {
        super.onCleared();
        telegramVideoRepository.releasePlayer();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {

        // Any code other than 1 or 2 returns false and is left to the Handler's own handleMessage.
        switch (message.what) {
            case 1:
                Log.e("VideoListModel ", "case 1");
                uriLiveData.setValue(telegramVideoRepository.getTelegramVideoUriList());
                return true;
            case 2:

                return true;
        }
        return false;
    }
}
