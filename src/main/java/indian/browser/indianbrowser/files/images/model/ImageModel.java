/*
 * Holds the image Uri list for the full-screen image viewer and a flag for showing the floating
 * button. The list is loaded from ImgRepository at construction and reloaded when the static
 * handler receives what 0. What 1 is accepted and ignored, and any other code returns false. Its
 * codes differ from ImageListModel, where a reload is what 1.
 */
package indian.browser.indianbrowser.files.images.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.images.repository.ImgRepository;

import java.util.List;

public class ImageModel extends AndroidViewModel implements Handler.Callback {

    public static Handler imageModelhHandler;
    private final ImgRepository imageRepository;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final MutableLiveData<Boolean> fabVisibility;

    public ImageModel(@NonNull Application application) {
        super(application);
        // Static and replaced by each new instance, so only the most recently created model
        // receives messages sent through it.
        imageModelhHandler = new Handler(this);
        imageRepository = new ImgRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        fabVisibility = new MutableLiveData<>();
        // Starts true; no code in this class changes it afterwards.
        fabVisibility.setValue(true);
        listMutableLiveData.setValue(imageRepository.getImageUriList());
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
                // Rereads the repository and publishes the new list to observers such as
                // ImagesFragment's pager adapter.
                listMutableLiveData.setValue(imageRepository.getImageUriList());
                return true;

            case 1:
                return true;

            default:
                // Unknown codes are left to the Handler's own handleMessage.
                return false;
        }
    }
}
