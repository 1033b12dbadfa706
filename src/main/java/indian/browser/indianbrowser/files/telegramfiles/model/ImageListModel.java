/*
 * Keeps the list of image URIs from the Telegram images folder, newest first, in LiveData for a
 * list screen. The constructor creates the handler on the constructing thread's looper, builds its
 * own repository and loads the list once. Other code then sends message 1 to imageListHandler,
 * which makes handleMessage read the folder again and publish the result.
 */
package indian.browser.indianbrowser.files.telegramfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.telegramfiles.repository.TelegramRepository;

import java.util.List;

public class ImageListModel extends AndroidViewModel implements Handler.Callback {
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final TelegramRepository telegramRepository;
    /**
     * Static, so each new instance replaces it and only the most recently built model receives
     * messages sent through it.
     */
    public static Handler imageListHandler;

    public ImageListModel(@NonNull Application application) {
        super(application);

        //initializing telegram model handler
        imageListHandler =  new Handler(this);

        //Instantiating telegram repository
        telegramRepository = new TelegramRepository(application);

        //Instantiating mutableLiveData
        listMutableLiveData = new MutableLiveData<>();

        //Attaching telegram repository to live data
        listMutableLiveData.setValue(null);
        // The repository gives null when the folder is missing or empty, so observers can receive
        // null here rather than an empty list.
        listMutableLiveData.setValue(telegramRepository.getTelegramImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Message 1 re-reads the folder on the handler's thread and message 2 is consumed without
        // change. Any other code returns false, which leaves it to the Handler's own
        // handleMessage.
        switch (message.what) {
            case 1: // refresh cycle
                listMutableLiveData.setValue(telegramRepository.getTelegramImageUriList());
                return true;
            case 2:
                return true;

        }
        return false;
    }
}
