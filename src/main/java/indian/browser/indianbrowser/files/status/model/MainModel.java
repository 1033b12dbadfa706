/*
 * Keeps the main screen's status state: image and video URI lists read through MainRepository, an
 * integer for fragment add/remove, and a count of selected files, all exposed as LiveData. Other
 * components change this state by posting messages to the static mainActivityHandler, which runs
 * handleMessage on the looper of the thread that built the model. Each construction replaces that
 * static handler and starts watchers on the two .Statuses directories under external storage.
 * Message 4 is the only path that re-reads both lists after construction.
 */
package indian.browser.indianbrowser.files.status.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.status.repository.MainRepository;
import indian.browser.indianbrowser.files.status.utilities.SharedPreferencesData;
import indian.browser.indianbrowser.files.status.utilities.WhatsAppBusinessObserver;
import indian.browser.indianbrowser.files.status.utilities.WhatsAppStatusObserver;

import java.io.File;
import java.util.List;

public class MainModel extends AndroidViewModel implements Handler.Callback{

    private final MainRepository mainRepository;
    private final MutableLiveData<List<Uri>>imageUriListLiveData;
    private final MutableLiveData<List<Uri>>videoUriListLiveData;
    private final MutableLiveData<Integer>fragmentAddRemoveLiveData;
    private final MutableLiveData<Integer>selectedFileNumber;

    public static Handler mainActivityHandler;

    public MainModel(@NonNull Application application) {
        super(application);
        // Hands the shared static context the Application, which outlives this view model.
        SharedPreferencesData.context=application;
        mainActivityHandler=new Handler(this);
        mainRepository=new MainRepository(application);
        fragmentAddRemoveLiveData=new MutableLiveData<>();
        imageUriListLiveData=new MutableLiveData<>();
        // A list starts as null, not empty, when both status directories are missing or empty, so
        // observers must handle null.
        imageUriListLiveData.setValue(mainRepository.getImageStatusUriList());

        videoUriListLiveData=new MutableLiveData<>();
        videoUriListLiveData.setValue(mainRepository.getVideoStatusUriList());

        selectedFileNumber=new MutableLiveData<>();
        // Starts at 0 so observers see a count before any message 3 arrives.
        selectedFileNumber.setValue(0);

        // These are the same two directories MainRepository lists, so the watchers cover exactly
        // the folders the lists come from.
        String whatsappObserverPath= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses").getAbsolutePath();
        String whatsappBusinessObserverPath=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp Business/Media/.Statuses").getAbsolutePath();

        WhatsAppStatusObserver whatsAppStatusObserver =new WhatsAppStatusObserver(whatsappObserverPath);
        WhatsAppBusinessObserver whatsAppBusinessObserver=new WhatsAppBusinessObserver(whatsappBusinessObserverPath);

        // Every new MainModel starts another pair of watchers on the same paths.
        whatsAppStatusObserver.startWatching();
        whatsAppBusinessObserver.startWatching();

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
        // Cases 1 and 2 behave the same; for cases 1 to 3, msg.obj must be an Integer or null, or
        // the cast throws ClassCastException. Case 4 ignores obj and re-reads both directories.
        // Known cases break and return true, and anything else returns false.
        switch (msg.what){

            case 1:
                fragmentAddRemoveLiveData.setValue((Integer)msg.obj);
                break;
            case 2:
                fragmentAddRemoveLiveData.setValue((Integer)msg.obj);
                break;
            case 3:
                selectedFileNumber.setValue((Integer)msg.obj);
                break;
            case 4:
                Log.e("MainModel ","handleMessage case 4");
                imageUriListLiveData.setValue(mainRepository.getImageStatusUriList());
                videoUriListLiveData.setValue(mainRepository.getVideoStatusUriList());
                break;
            default:
                return false;

        }
        return true;
    }
}
