/*
 * Holds three LiveData values for a main video screen: the scanned video Uri list, a fragment
 * add/remove code and a selected-file count that starts at 0. The constructor loads the list from
 * VideosRepository, stores the Application in SharedPreferencesData and starts four VideoObserver
 * instances on folders under external storage. Other components drive updates by sending messages
 * to the static mainActivityHandler, and handleMessage dispatches them on the Looper of the
 * constructing thread.
 */
package indian.browser.indianbrowser.files.videos.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.videos.repository.VideosRepository;
import indian.browser.indianbrowser.files.videos.utilities.SharedPreferencesData;
import indian.browser.indianbrowser.files.videos.utilities.VideoObserver;

import java.io.File;
import java.util.List;

public class VideosMainModel extends AndroidViewModel implements Handler.Callback{

    private final VideosRepository videosRepository;
    /**
     * Static and overwritten by each new instance, so messages posted here reach only the latest
     * model.
     */
    public static Handler mainActivityHandler;

    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    private final MutableLiveData<Integer> selectedFileNumber;
    // Held here so the watching goes on while this model lives; onCleared stops it.
    private final VideoObserver cameraVideosFileObserver, whatsAppVideosFileObserver, whatsAppBusinessVideosFileObserver, telegramVideosFileObserver;

    public VideosMainModel(Application application) {
        super(application);
        SharedPreferencesData.context = application;
        mainActivityHandler = new Handler(this);
        videosRepository = new VideosRepository(application);
        fragmentAddRemoveLiveData = new MutableLiveData<>();
        videoUriListLiveData = new MutableLiveData<>();
        videoUriListLiveData.setValue(videosRepository.getVideoUriList());
        selectedFileNumber = new MutableLiveData<>();
        selectedFileNumber.setValue(0);

        // Each path is the external storage root plus a fixed subfolder, so a root of
        // "/storage/emulated/0" gives "/storage/emulated/0/DCIM/Camera". Wrapping the string in
        // File and calling getAbsolutePath only normalises a path that is already absolute.
        String strCameraFilePath = (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera")).getAbsolutePath();
        String strWhatsappFilePath = (new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/WhatsApp/Media/WhatsApp Video")).getAbsolutePath();
        String strWhatsappBusinessFilePath = (new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/WhatsApp Business/Media/WhatsApp Video")).getAbsolutePath();
        String strTelegramFilePath = (new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Telegram/Telegram Video")).getAbsolutePath();
        cameraVideosFileObserver = new VideoObserver(strCameraFilePath);
        whatsAppVideosFileObserver = new VideoObserver(strWhatsappFilePath);
        whatsAppBusinessVideosFileObserver = new VideoObserver(strWhatsappBusinessFilePath);
        telegramVideosFileObserver = new VideoObserver(strTelegramFilePath);

        cameraVideosFileObserver.startWatching();
        whatsAppVideosFileObserver.startWatching();
        whatsAppBusinessVideosFileObserver.startWatching();
        telegramVideosFileObserver.startWatching();

    }

    public MutableLiveData<List<Uri>> getVideoUriListLiveData() {
        return videoUriListLiveData;
    }

    public MutableLiveData<Integer> getFragmentAddRemoveLiveData() {
        return fragmentAddRemoveLiveData;
    }
    public MutableLiveData<Integer> getSelectedFileNumber() {
        return selectedFileNumber;
    }

    @Override
    protected void onCleared() {
        cameraVideosFileObserver.stopWatching();
        whatsAppVideosFileObserver.stopWatching();
        whatsAppBusinessVideosFileObserver.stopWatching();
        telegramVideosFileObserver.stopWatching();
        videosRepository.releasePlayer();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Codes 1 and 2 share one branch, so both forward msg.obj unchanged. msg.obj must be an
        // Integer or null, or the cast throws ClassCastException; the same holds for code 3.
        switch (msg.what){
            case 1:
            case 2:
                fragmentAddRemoveLiveData.setValue((Integer) msg.obj);
                return true;
            case 3:
                selectedFileNumber.setValue((Integer) msg.obj);
                return true;
            // Code 4 rescans every folder through the repository, so the list is rebuilt from disk
            // rather than patched.
            case 4:
                Log.e("MainModel ", "handleMessage case 4");
                videoUriListLiveData.setValue(videosRepository.getVideoUriList());
                return true;
        }
        // Unknown codes return false, so the Handler treats the message as not handled.
        return false;
    }
}
