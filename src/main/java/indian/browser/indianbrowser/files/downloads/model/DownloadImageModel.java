/*
 * Holds the downloaded image URIs and a Boolean for a floating action button, both as LiveData.
 * The list loads at construction and reloads when message code 0 arrives on imageModelhHandler.
 * Unlike the list models, code 0 reloads here and code 1 is a no-op.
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

public class DownloadImageModel extends AndroidViewModel implements Handler.Callback{

    /**
     * This static handler is replaced by each new instance and bound to the constructing thread's
     * Looper.
     */
    public static Handler imageModelhHandler;
    private final AppDownloadRepository downloadRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final MutableLiveData<Boolean> fabVisibility;


    public DownloadImageModel(@NonNull Application application) {
        super(application);
        imageModelhHandler = new Handler(this);

        downloadRepository = new AppDownloadRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        fabVisibility = new MutableLiveData<>();
        // The button starts out visible. Only callers holding the LiveData from getFabVisibility
        // can change it.
        fabVisibility.setValue(true);
        listMutableLiveData.setValue(downloadRepository.getDownloadImageUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Boolean> getFabVisibility() {
        return fabVisibility;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0:
                listMutableLiveData.setValue(downloadRepository.getDownloadImageUriList());
                return true;
            case 1:
                return true;
            // Codes other than 0 and 1 return false, so Handler treats them as unhandled.
            default:
                return false;
        }
    }
}
