/*
 * Exposes the repository's txt-file Uri list as LiveData and refreshes it through messages on a
 * static Handler. The constructor attaches the Handler to the current thread's Looper and loads
 * the list once. Message 1 reloads via getTxtUriList, message 2 is consumed with no change, and
 * other codes report unhandled.
 */
package indian.browser.indianbrowser.files.documents.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.documents.repository.DocumentsListRepository;

import java.util.List;

public class TxtListModel extends AndroidViewModel implements Handler.Callback {
    /**
     * Overwritten by every new TxtListModel, so only the newest one receives messages.
     */
    public static Handler txtListHandler;
    private final DocumentsListRepository documentsListRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public TxtListModel(@NonNull Application application) {
        super(application);
        txtListHandler = new Handler(this);
        documentsListRepository = new DocumentsListRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(documentsListRepository.getTxtUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Swaps in a freshly queried list; LiveData allows setValue only on the main
                // thread.
                listMutableLiveData.setValue(documentsListRepository.getTxtUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
