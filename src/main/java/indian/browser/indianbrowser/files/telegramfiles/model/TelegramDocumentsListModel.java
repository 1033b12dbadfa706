/*
 * Publishes, as LiveData, the URIs of the pdf, xlsx and docx files in the Telegram documents
 * folder, and refreshes them on request. The constructor points the static documentsListHandler at
 * this instance and loads the list once. handleMessage then runs on that handler's looper thread,
 * which is where the refreshed list is set.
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

/**
 * Holds the Telegram document list, and message 1 reloads it.
 */
public class TelegramDocumentsListModel extends AndroidViewModel implements Handler.Callback {
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final TelegramRepository telegramRepository;
    /**
     * Static, so the handler built by the last constructed instance wins and earlier instances
     * stop receiving messages.
     */
    public static Handler documentsListHandler;

    public TelegramDocumentsListModel(@NonNull Application application) {
        super(application);

        //initializing telegram model handler
        documentsListHandler =  new Handler(this);

        //Instantiating telegram repository
        telegramRepository = new TelegramRepository(application);

        //Instantiating mutableLiveData
        listMutableLiveData = new MutableLiveData<>();

        //Initializing values
        listMutableLiveData.setValue(null);
        // The value is null when the folder is missing or empty, and an empty list when the folder
        // holds only other file types. The order is whatever listFiles returns, because this list
        // is not sorted.
        listMutableLiveData.setValue(telegramRepository.getTelegramDocumentsUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1: // refresh cycle
                listMutableLiveData.setValue(telegramRepository.getTelegramDocumentsUriList());
                return true;
            case 2:
                return true;

        }
        return false;
    }
}
