/*
 * Activity-wide state for the WhatsApp file screens: the image, video and document URI lists, the
 * selected file number and a fragment add or remove code. Other code changes this state by sending
 * messages to the static handler, which publishes the new values through LiveData. The constructor
 * also fills the static SharedPreferencesData context and starts watching both WhatsApp image
 * folders.
 */
package indian.browser.indianbrowser.files.whatsappfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.whatsappfiles.repository.WhatsAppRepository;
import indian.browser.indianbrowser.files.whatsappfiles.utilities.SharedPreferencesData;
import indian.browser.indianbrowser.files.whatsappfiles.utilities.WhatsAppObserver;

import java.io.File;
import java.util.List;

public class WhatsAppMainModel extends AndroidViewModel implements Handler.Callback {

    private final WhatsAppRepository mainRepository;
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    private final MutableLiveData<List<Uri>> imageUriListLiveData;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<List<Uri>> documentsUriListLiveData;
    private final MutableLiveData<Integer> selectedFileNumber;
    // Held here so the watching goes on while this model lives.
    private final WhatsAppObserver whatsAppImagesObserver, whatsAppBusinessObserver;

    /**
     * Static, so the newest model replaces it. Handler(this) binds to the constructing thread's
     * looper, so messages posted from other threads are handled there, where setValue may run.
     */
    public static Handler mainActivityHandler;

    public WhatsAppMainModel(Application context) {
        super(context);
        // Set before the repository is built, so anything using SharedPreferencesData from here on
        // has the application context.
        SharedPreferencesData.context = context;
        mainActivityHandler = new Handler(this);
        mainRepository = new WhatsAppRepository(context);
        fragmentAddRemoveLiveData = new MutableLiveData<>();
        imageUriListLiveData = new MutableLiveData<>();
        imageUriListLiveData.setValue(mainRepository.getWhatsAppImageUriList());
        videoUriListLiveData = new MutableLiveData<>();
        videoUriListLiveData.setValue(mainRepository.getWhatsAppVideoUriList());
        documentsUriListLiveData = new MutableLiveData<>();
        documentsUriListLiveData.setValue(mainRepository.getDocumentsUriList());
        selectedFileNumber = new MutableLiveData<>();
        // Starts at 0, so a video opened before any code-3 message starts from the first item.
        selectedFileNumber.setValue(0);

        // Built from the external storage root. For example, a root of /sdcard gives
        // /sdcard/WhatsApp/Media/WhatsApp Images, and the line below gives the same under
        // /sdcard/WhatsApp Business.
        String whatsAppImagesPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images").getAbsolutePath();
        String whatsAppBusinessImagesPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Images").getAbsolutePath();
        whatsAppImagesObserver = new WhatsAppObserver(whatsAppImagesPath);
        whatsAppBusinessObserver = new WhatsAppObserver(whatsAppBusinessImagesPath);
        whatsAppImagesObserver.startWatching();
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
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {

            // Codes 1 and 2 both publish message.obj, which must be an Integer or the cast throws;
            // observers tell them apart only by that value.
            case 1:
            case 2:
                fragmentAddRemoveLiveData.setValue((Integer) message.obj);
                return true;
            // Sets the selected file number, which the video screen passes to initializePlayer
            // with the video list.
            case 3:
                selectedFileNumber.setValue((Integer) message.obj);
                return true;
            // Reloads all three lists at once, so each observer of those lists gets a fresh list
            // even if only one folder changed.
            case 4:
                Log.e("MainModel ", "handleMessage case 4");
                imageUriListLiveData.setValue(mainRepository.getWhatsAppImageUriList());
                videoUriListLiveData.setValue(mainRepository.getWhatsAppVideoUriList());
                documentsUriListLiveData.setValue(mainRepository.getDocumentsUriList());
                return true;
        }
        return false;
    }
}
