/*
 * Holds the WhatsApp image URI list and a floating-button visibility flag, and reloads the list
 * when its static handler gets a message.
 */
package indian.browser.indianbrowser.files.whatsappfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.whatsappfiles.repository.WhatsAppRepository;

import java.util.List;

public class ImageModel extends AndroidViewModel implements Handler.Callback {

    public static Handler imageModelhHandler;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final MutableLiveData<Boolean> fabVisibility;
    private final WhatsAppRepository imageRepository;

    public ImageModel(@NonNull Application application) {
        super(application);
        // Static, so each new model takes it over and messages reach only the newest instance, on
        // the looper of the thread that built it.
        imageModelhHandler = new Handler(this);
        imageRepository = new WhatsAppRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        fabVisibility = new MutableLiveData<>();
        // Starts visible; this class sets it only here, and callers change it through
        // getFabVisibility.
        fabVisibility.setValue(true);
        listMutableLiveData.setValue(imageRepository.getWhatsAppImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Boolean> getFabVisibility() {
        return fabVisibility;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // The codes differ from ImageListModel: here 0 reloads and 1 is a no-op, so a sender must
        // use the code of the handler it targets. Other codes return false.
        switch (message.what) {
            case 0:
                listMutableLiveData.setValue(imageRepository.getWhatsAppImageUriList());
                return true;
            case 1:
                return true;
        }
        return false;
    }
}
