/*
 * Exposes the downloaded video URIs as LiveData for a list screen. The list loads at construction
 * and reloads when code 1 is posted to videoListHandler. Code 2 is consumed without effect. The
 * model must be created on the main thread, since the handler uses the constructing thread's
 * Looper and updates call setValue.
 */
package indian.browser.indianbrowser.files.downloads.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.downloads.repository.AppDownloadRepository;

import java.util.List;

public class DownloadVideoListModel extends AndroidViewModel implements Handler.Callback {

    /**
     * Reassigned by every new instance, so only the latest model receives messages.
     */
    public static Handler videoListHandler;
    private final AppDownloadRepository downloadRepository;
    private final MutableLiveData<List<Uri>> uriLiveData;

    public DownloadVideoListModel(@NonNull Application application) {
        super(application);
        videoListHandler = new Handler(this);

        downloadRepository = new AppDownloadRepository(application);
        uriLiveData = new MutableLiveData<>();
        uriLiveData.setValue(downloadRepository.getDownloadVideoUriList());
    }

    public MutableLiveData<List<Uri>> getUriLiveData() {
        return uriLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case 1:
                // Every refresh logs at error level.
                Log.e("VideoListModel ", "case 1");
                uriLiveData.setValue(downloadRepository.getDownloadVideoUriList());
                return true;
            case 2:

                return true;
            default:
                // Codes other than 1 and 2 are reported as unhandled.
                return false;
        }
    }
}
