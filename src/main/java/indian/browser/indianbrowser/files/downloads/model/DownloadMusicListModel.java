/*
 * Exposes the downloaded music URIs as LiveData. The list is read from AppDownloadRepository at
 * construction and read again when code 1 is posted to musicListHandler. Code 2 is accepted
 * without effect. Because updates use setValue on the handler's Looper, the model must be built on
 * the main thread.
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

public class DownloadMusicListModel extends AndroidViewModel implements Handler.Callback{

    /**
     * Drives the music list. Each new instance replaces it, and it runs on the constructing
     * thread's Looper.
     */
    public static Handler musicListHandler;
    private final AppDownloadRepository downloadRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;

    public DownloadMusicListModel(@NonNull Application application) {
        super(application);
        musicListHandler = new Handler(this);

        downloadRepository = new AppDownloadRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        // No observer can be attached yet inside the constructor, so later observers see only the
        // list set on the next line.
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(downloadRepository.getDownloadMusicUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Replaces the whole list with a fresh read rather than editing the old one.
                listMutableLiveData.setValue(downloadRepository.getDownloadMusicUriList());
                return true;
            case 2:
                return true;
            // Unknown codes return false, leaving the message unhandled.
            default:
                return false;
        }
    }
}
