/*
 * Publishes two LiveData values for an image screen: the Telegram image URIs, newest first, and a
 * visibility flag for a floating button. The constructor registers this model as the callback of a
 * static handler, loads the list once from its own repository and sets the flag to true. After
 * that, message 0 on imageModelhHandler reloads the list.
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

public class ImageModel extends AndroidViewModel implements Handler.Callback {
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final MutableLiveData<Boolean> fabVisibility;
    private final TelegramRepository imageRepository;
    /**
     * Static and overwritten by each constructor call, so messages reach only the most recently
     * built model.
     */
    public static Handler imageModelhHandler;

    public ImageModel(@NonNull Application application) {
        super(application);

        //initializing telegram model handler
        imageModelhHandler =  new Handler(this);

        //Instantiating telegram repository
        imageRepository = new TelegramRepository(application);

        //Instantiating mutableLiveData
        listMutableLiveData = new MutableLiveData<>();
        fabVisibility = new MutableLiveData<>();

        //Initializing values
        fabVisibility.setValue(true);

        //Attaching telegram repository to live data
        listMutableLiveData.setValue(imageRepository.getTelegramImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Boolean> getFabVisibility() {
        return fabVisibility;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Message 0 reloads the list and message 1 is consumed with no change. Any other code
        // returns false and falls back to the Handler's own handleMessage.
        switch (message.what) {
            case 0: // refresh cycle
                listMutableLiveData.setValue(imageRepository.getTelegramImageUriList());
                return true;
            case 1:
                return true;
        }
        return false;
    }


}
