/*
 * Keeps the downloaded document URIs in LiveData. The list is loaded from AppDownloadRepository
 * when the model is built and read again whenever message code 1 reaches the static handler.
 * Handler callbacks run on the Looper of the thread that built the model, and the refresh uses
 * setValue, so the model must be created on the main thread.
 */
package indian.browser.indianbrowser.files.downloads.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.downloads.repository.AppDownloadRepository;

import java.util.List;

public class DownloadDocumentListModel extends AndroidViewModel implements Handler.Callback{

    /**
     * Each new instance overwrites this handler, so messages sent to it reach only the most
     * recently constructed model.
     */
    public static Handler documentsListHandler;
    private final AppDownloadRepository downloadRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public DownloadDocumentListModel(@NonNull Application application) {
        super(application);
        documentsListHandler = new Handler(this);

        downloadRepository = new AppDownloadRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(downloadRepository.getDownloadDocumentsUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                listMutableLiveData.setValue(downloadRepository.getDownloadDocumentsUriList());
                return true;
            // Code 2 counts as handled but changes nothing. Any other code returns false, which
            // tells Handler the message went unhandled.
            case 2:
                return true;
            default:
                return false;
        }
    }
}
