/*
 * Central state for the Telegram files screen. It loads the image, video and document URI lists,
 * tracks a fragment add/remove code and a selected-file count, and starts watchers on the three
 * Telegram folders. Other code drives it by sending messages to the static mainActivityHandler,
 * which is created in the constructor on the constructing thread's looper. Messages 1 and 2 set
 * the fragment code, 3 sets the count, and 4 reloads all three lists.
 */
package indian.browser.indianbrowser.files.telegramfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.telegramfiles.repository.TelegramRepository;
import indian.browser.indianbrowser.files.telegramfiles.utilities.SharedPreferencesData;
import indian.browser.indianbrowser.files.telegramfiles.utilities.TelegramObserver;

import java.io.File;
import java.util.List;

public class TelegramMainModel extends AndroidViewModel implements Handler.Callback {
    private final TelegramRepository mainRepository;
    /**
     * Holds no value until message 1 or 2 arrives. Both messages write message.obj, which must be
     * an Integer or null, or the cast throws ClassCastException.
     */
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    private final MutableLiveData<List<Uri>> imageUriListLiveData;
    private final MutableLiveData<List<Uri>> videoUriListLiveData;
    private final MutableLiveData<List<Uri>> documentsUriListLiveData;
    /**
     * Starts at 0 and is replaced only by message 3.
     */
    private final MutableLiveData<Integer> selectedFileNumber;
    // Held here so the watching goes on while this model lives.
    private final TelegramObserver imagesObserver, videoObserver, documentsObserver;
    /**
     * Static and reassigned by every constructor call, so senders reach only the most recently
     * created model.
     */
    public static Handler mainActivityHandler;

    public TelegramMainModel(@NonNull Application application) {
        super(application);

        //Saving context to global scope for Shared preference access
        SharedPreferencesData.context = application;
        mainActivityHandler = new Handler(this);

        //Initializing Telegram repository
        mainRepository = new TelegramRepository(application);

        //Initializing mutableLiveData
        fragmentAddRemoveLiveData = new MutableLiveData<>();

        imageUriListLiveData = new MutableLiveData<>();
        imageUriListLiveData.setValue(mainRepository.getTelegramImageUriList());

        videoUriListLiveData = new MutableLiveData<>();
        videoUriListLiveData.setValue(mainRepository.getTelegramVideoUriList());

        documentsUriListLiveData = new MutableLiveData<>();
        documentsUriListLiveData.setValue(mainRepository.getTelegramDocumentsUriList());

        selectedFileNumber = new MutableLiveData<>();
        selectedFileNumber.setValue(0);


        // Each path is the external storage root plus a fixed Telegram subfolder. These are the
        // same three folders that the repository lists.
        String imagesPath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Images").getAbsolutePath();
        String videoPath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Video").getAbsolutePath();
        String documentsPath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Documents").getAbsolutePath();

        // watch the Telegram folders for changes
        imagesObserver = new TelegramObserver(imagesPath);
        videoObserver = new TelegramObserver(videoPath);
        documentsObserver = new TelegramObserver(documentsPath);

        imagesObserver.startWatching();    // Start listening for events
        videoObserver.startWatching();    // Start listening for events
        documentsObserver.startWatching();    // Start listening for events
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
        // Returning true marks the message as handled. Any unknown code returns false and falls
        // back to the Handler's own handleMessage.
        switch (message.what) {
            case 1:
                fragmentAddRemoveLiveData.setValue((Integer) message.obj);
                return true;
            case 2:
                fragmentAddRemoveLiveData.setValue((Integer) message.obj);
                return true;
            case 3: // selected file count
                selectedFileNumber.setValue((Integer) message.obj);
                return true;
            case 4:
                Log.e("MainModel ", "handleMessage case 4");
                // Re-reads all three folders synchronously on the handler's thread. Each list
                // becomes null when its folder is missing or empty.
                imageUriListLiveData.setValue(mainRepository.getTelegramImageUriList());
                videoUriListLiveData.setValue(mainRepository.getTelegramVideoUriList());
                documentsUriListLiveData.setValue(mainRepository.getTelegramDocumentsUriList());
                return true;

        }
        return false;
    }
}
