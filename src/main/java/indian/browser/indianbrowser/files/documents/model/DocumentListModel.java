/*
 * Exposes the repository's combined documents Uri list as LiveData and refreshes it through
 * messages on a static Handler. The constructor ties the Handler to the current thread's Looper
 * and loads the list once. A message with what 1 re-reads getDocumentsUriList, what 2 is consumed
 * without doing anything, and other values return false.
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

public class DocumentListModel extends AndroidViewModel implements Handler.Callback {
    /**
     * Each new instance replaces this shared reference, so messages go to the newest model.
     */
    public static Handler documentListHandler;
    private final DocumentsListRepository documentsListRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public DocumentListModel(@NonNull Application application) {
        super(application);
        documentListHandler=new Handler(this);
        documentsListRepository =new DocumentsListRepository(application);

        listMutableLiveData =new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(documentsListRepository.getDocumentsUriList());

    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Replaces the whole list with a fresh repository query; LiveData requires the
                // main thread for setValue.
                listMutableLiveData.setValue(documentsListRepository.getDocumentsUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
