/*
 * Exposes the repository's excel-file Uri list as LiveData and refreshes it when its static
 * Handler receives a message. The constructor creates the Handler on the current thread's Looper
 * and loads the list once. Message 1 re-reads getExcelUriList, message 2 is consumed with no
 * effect, and other codes return false.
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

public class ExcelListModel extends AndroidViewModel implements Handler.Callback {
    /**
     * Each new ExcelListModel overwrites this reference, so senders reach the latest instance.
     */
    public static Handler excelListHandler;
    private final DocumentsListRepository documentsListRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public ExcelListModel(@NonNull Application application) {
        super(application);
        excelListHandler = new Handler(this);
        documentsListRepository = new DocumentsListRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(documentsListRepository.getExcelUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Publishes a fresh repository result; setValue needs the main thread, which holds
                // when the model was built there.
                listMutableLiveData.setValue(documentsListRepository.getExcelUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
