/*
 * Holds the WhatsApp document URI list for a list screen and reloads it from WhatsAppRepository
 * when a message arrives on its static handler.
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

public class WhatsAppDocumentListModel extends AndroidViewModel implements Handler.Callback {

    public static Handler documentsListHandler;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final WhatsAppRepository whatsAppRepository;

    public WhatsAppDocumentListModel(@NonNull Application application) {
        super(application);
        // Static, so the newest model replaces it, and messages are handled on the looper of the
        // thread that built the model.
        documentsListHandler = new Handler(this);
        whatsAppRepository = new WhatsAppRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(whatsAppRepository.getDocumentsUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Code 1 reloads the documents list and code 2 is consumed with no change. Other codes
        // return false, so the Handler's own handleMessage runs.
        switch (message.what) {
            case 1:
                listMutableLiveData.setValue(whatsAppRepository.getDocumentsUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
