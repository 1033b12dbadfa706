/*
 * Central model for the downloads screen. It loads the image, video and document URI lists from
 * AppDownloadRepository, tracks a fragment add/remove code and a selected-file count, and starts a
 * DownloadObserver on the app's download folder. Every later change arrives as a message on the
 * static mainActivityHandler. Code 4 reloads all three lists together, so one message refreshes
 * every tab. Because handleMessage calls setValue on the constructing thread's Looper, the model
 * must be built on the main thread.
 */
package indian.browser.indianbrowser.files.downloads.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.downloads.repository.AppDownloadRepository;
import indian.browser.indianbrowser.files.downloads.utilities.DownloadObserver;
import indian.browser.indianbrowser.files.downloads.utilities.SharedPreferencesData;

import java.io.File;
import java.util.List;

public class DownloadMainModel extends AndroidViewModel implements Handler.Callback {

    /**
     * Each new instance replaces this static handler.
     */
    public static Handler mainActivityHandler;
    /**
     * Holds the Integer carried by messages 1 and 2. This model does not distinguish between the
     * two codes.
     */
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    private final AppDownloadRepository mainRepository;
    private final MutableLiveData<List<Uri>> imageUriListLiveData;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<List<Uri>> documentsUriListLiveData;
    /**
     * Starts at 0 and changes only through message 3's payload.
     */
    private final MutableLiveData<Integer> selectedFileNumber;
    private final DownloadObserver mDownloadObserver;

    public DownloadMainModel(@NonNull Application application) {
        super(application);
        // Stores the Application rather than an Activity, so the static reference outlives any
        // single screen.
        SharedPreferencesData.context = application;

        mainActivityHandler = new Handler(this);

        mainRepository = new AppDownloadRepository(application);
        fragmentAddRemoveLiveData = new MutableLiveData<>();

        imageUriListLiveData = new MutableLiveData<>();
        imageUriListLiveData.setValue(mainRepository.getDownloadImageUriList());

        videoUriListLiveData  = new MutableLiveData<>();
        videoUriListLiveData.setValue(mainRepository.getDownloadVideoUriList());

        documentsUriListLiveData = new MutableLiveData<>();
        documentsUriListLiveData.setValue(mainRepository.getDownloadDocumentsUriList());

        selectedFileNumber = new MutableLiveData<>();
        selectedFileNumber.setValue(0);

        // This is the app's "4GIndianBrowser" folder under the external storage root, which every
        // download list reads. The field keeps the observer watching while this model lives.
        String MEDIA_PATH = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/4GIndianBrowser").getAbsolutePath();
        mDownloadObserver = new DownloadObserver(MEDIA_PATH);
        mDownloadObserver.startWatching();
    }

    public MutableLiveData<List<Uri>> getImageUriListLiveData() {
        return imageUriListLiveData;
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
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case 1:
            case 2:
                // msg.obj must be an Integer or null, otherwise the cast throws
                // ClassCastException. For example, what=2 with obj=5 sets the LiveData to 5.
                fragmentAddRemoveLiveData.setValue((Integer) msg.obj);
                return true;
            case 3:
                // For example, what=3 with obj=2 sets the count to 2. As with codes 1 and 2, a
                // non-Integer obj throws here.
                selectedFileNumber.setValue((Integer) msg.obj);
                return true;
            case 4:
                Log.e("MainModel ", "handleMessage "+"case 4");
                // Each of the three lists is read from the repository in full, so one code-4
                // message makes three repository reads.
                imageUriListLiveData.setValue(mainRepository.getDownloadImageUriList());
                videoUriListLiveData.setValue(mainRepository.getDownloadVideoUriList());
                documentsUriListLiveData.setValue(mainRepository.getDownloadDocumentsUriList());
                return true;
            default:
                return false;
        }
    }
}
