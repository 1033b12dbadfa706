/*
 * Exposes the repository's pdf Uri list as LiveData and refreshes it when a message reaches its
 * static Handler. The Handler is bound to the constructing thread's Looper, and the list is loaded
 * once at construction. What 1 re-queries getPdfUriList, what 2 is accepted and ignored, and
 * anything else returns false.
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

public class PdfListModel extends AndroidViewModel implements Handler.Callback {
    /**
     * Replaced by each new instance; messages reach only the latest model.
     */
    public static Handler pdfListHandler;
    private final DocumentsListRepository documentsListRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public PdfListModel(@NonNull Application application) {
        super(application);
        pdfListHandler = new Handler(this);
        documentsListRepository = new DocumentsListRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(documentsListRepository.getPdfUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // setValue runs on the Handler's thread, so this needs the model to have been
                // built on the main thread.
                listMutableLiveData.setValue(documentsListRepository.getPdfUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
