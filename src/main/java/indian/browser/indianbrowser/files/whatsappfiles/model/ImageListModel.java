/*
 * Holds the WhatsApp image URI list for a list screen and reloads it from WhatsAppRepository when
 * a message arrives on its static handler.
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

public class ImageListModel extends AndroidViewModel implements Handler.Callback {

    /**
     * Static, so the last model built replaces it and senders reach only that instance. It is
     * bound to the constructing thread's looper, so handleMessage runs there.
     */
    public static Handler imageListHandler;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final WhatsAppRepository whatsAppRepository;

    public ImageListModel(@NonNull Application application) {
        super(application);
        imageListHandler = new Handler(this);
        whatsAppRepository = new WhatsAppRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(whatsAppRepository.getWhatsAppImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Code 1 reloads the list from the repository and code 2 is consumed with no change. Any
        // other code returns false, so the Handler's own handleMessage runs.
        switch (message.what) {
            case 1:
                listMutableLiveData.setValue(whatsAppRepository.getWhatsAppImageUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
