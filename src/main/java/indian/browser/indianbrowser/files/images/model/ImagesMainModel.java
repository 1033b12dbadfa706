/*
 * Keeps state shared across an image activity: the full Uri list, the selected file position
 * (starting at 0) and an Integer used for fragment add and remove events. These are changed by
 * messages sent to the static mainActivityHandler: 1 and 2 publish msg.obj as the add/remove
 * value, 3 publishes it as the selected position, and 4 reloads the list. The model also starts an
 * ImagesObserver on the camera folder when built and stops it in onCleared, so watching lasts as
 * long as the model.
 */
package indian.browser.indianbrowser.files.images.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.images.repository.ImgRepository;
import indian.browser.indianbrowser.files.images.utilities.ImagesObserver;
import indian.browser.indianbrowser.files.images.utilities.SharedPreferencesData;

import java.io.File;
import java.util.List;

public class ImagesMainModel extends AndroidViewModel implements Handler.Callback {

    public static Handler mainActivityHandler;
    private final MutableLiveData<List<Uri>> imageUriListLiveData;
    private final MutableLiveData<Integer> selectedFileNumber;
    private final ImgRepository mainRepository;
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    // Held here so the watching goes on while this model lives; onCleared stops it.
    private final ImagesObserver imagesObserver;

    public ImagesMainModel(Application application) {
        super(application);
        // Gives SharedPreferencesData the application context before anything else here runs; that
        // context lives as long as the process, not the activity.
        SharedPreferencesData.context = application;
        mainActivityHandler = new Handler(this);

        mainRepository = new ImgRepository(application);
        fragmentAddRemoveLiveData = new MutableLiveData<>();

        imageUriListLiveData = new MutableLiveData<>();
        imageUriListLiveData.setValue(mainRepository.getImageUriList());

        selectedFileNumber = new MutableLiveData<>();
        // Starts at 0 so the image pager opens at the first item when no position has been posted.
        selectedFileNumber.setValue(0);
        // Watch the camera folder for changes
        File watchFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
        // The path is external storage root plus "/DCIM/Camera"; File.getAbsolutePath returns that
        // same absolute string.
        imagesObserver = new ImagesObserver(watchFile.getAbsolutePath());
        imagesObserver.startWatching();

    }

    public MutableLiveData<List<Uri>> getImageUriListLiveData() {
        return imageUriListLiveData;
    }

    public MutableLiveData<Integer> getFragmentAddRemoveLiveData() {
        return fragmentAddRemoveLiveData;
    }

    public MutableLiveData<Integer> getSelectedFileNumber() {
        return selectedFileNumber;
    }

    @Override
    protected void onCleared() {
        // onCleared runs once the owning activity is finished for good, so the watch stops with
        // the model.
        imagesObserver.stopWatching();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                // Both codes store msg.obj, which must be an Integer or the cast throws
                // ClassCastException; the what value itself is not kept, so observers cannot tell
                // 1 from 2.
                fragmentAddRemoveLiveData.setValue((Integer) msg.obj);
                return true;
            case 3:
                // For example what 3 with obj 5 sets the position to 5, which ImagesFragment uses
                // as its pager's starting item.
                selectedFileNumber.setValue((Integer) msg.obj);
                return true;
            case 4:
                Log.e("MainModel ", "handleMessage case 4");
                // setValue must run on the main thread, which holds when the handler was created
                // there, as the Handler(Callback) constructor uses the creating thread's looper.
                imageUriListLiveData.setValue(mainRepository.getImageUriList());
                return true;

            default:
                // False lets the Handler's own handleMessage deal with unknown codes.
                return false;
        }
    }
}
