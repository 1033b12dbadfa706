/*
 * Holds the image status list and a floating button visibility flag, both exposed as LiveData for
 * a screen to observe. The list is read from ImageRepository at construction and re-read when a
 * message with what 0 reaches the static imageModelhHandler. Each new instance overwrites that
 * handler, and the handler runs on the looper of the thread that built the model.
 */
package indian.browser.indianbrowser.files.status.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.status.repository.ImageRepository;

import java.util.List;

public class ImageModel extends AndroidViewModel implements Handler.Callback{
    private final ImageRepository imageRepository ;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final MutableLiveData<Boolean> fabVisibility;
   public static Handler imageModelhHandler;

    public ImageModel(@NonNull Application application) {
        super(application);
        imageModelhHandler=new Handler(this);
        imageRepository = new ImageRepository();
        listMutableLiveData = new MutableLiveData<>();
        fabVisibility=new MutableLiveData<>();


        // Visibility starts true; no code in this class changes it afterwards.
        fabVisibility.setValue(true);
        listMutableLiveData.setValue(imageRepository.getImageStatusUriList());

    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Boolean> getFabVisibility() {
        return fabVisibility;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // What 0 re-scans, what 1 is consumed without effect, and any other value returns false.
        switch (msg.what){
            case 0:
                listMutableLiveData.setValue(imageRepository.getImageStatusUriList());
                return true;
            case 1:
                return true;
        }
        return false;
    }
}
