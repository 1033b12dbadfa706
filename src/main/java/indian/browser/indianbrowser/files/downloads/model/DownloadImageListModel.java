/*
 * Exposes the downloaded image URIs as LiveData for a list screen. The list is loaded once at
 * construction and reloaded in full when code 1 is posted to imageListHandler. Because the handler
 * is bound to the constructing thread's Looper and updates use setValue, construction has to
 * happen on the main thread.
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

public class DownloadImageListModel extends AndroidViewModel implements Handler.Callback{

    /**
     * Each new instance reassigns this static handler, so senders always reach the latest model.
     */
    public static Handler imageListHandler;
    private final AppDownloadRepository downloadRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public DownloadImageListModel(@NonNull Application application) {
        super(application);
        imageListHandler = new Handler(this);

        downloadRepository = new AppDownloadRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(downloadRepository.getDownloadImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                listMutableLiveData.setValue(downloadRepository.getDownloadImageUriList());
                return true;
            // Code 2 is consumed with no effect, and unknown codes return false.
            case 2:
                return true;
            default:
                return false;
        }
    }
}
