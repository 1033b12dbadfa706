/*
 * Exposes the list of doc-file Uris from DocumentsListRepository as LiveData and reloads it when a
 * message arrives on a static Handler. The constructor builds the Handler on the calling thread's
 * Looper and loads the list once. Message 1 reloads the list, message 2 is accepted with no
 * effect, and any other what value is not handled.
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

public class DocListModel extends AndroidViewModel implements Handler.Callback {

    /**
     * Overwritten by each new instance, so senders reach whichever model was built last.
     */
    public static Handler docListHandler;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final DocumentsListRepository documentsListRepository;

    public DocListModel(@NonNull Application application) {
        super(application);
        docListHandler = new Handler(this);
        documentsListRepository = new DocumentsListRepository(application);

        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(documentsListRepository.getDocUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // setValue must run on the main thread, so this holds when the model, and thus the
                // Handler, was created there.
                listMutableLiveData.setValue(documentsListRepository.getDocUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
