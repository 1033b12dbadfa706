/*
 * Holds the image status list for one screen, filled at construction from ImageRepository and
 * refreshed when a message with what 1 reaches the static imageListHandler. Each new instance
 * replaces that static handler, so senders reach only the latest model. The handler is bound to
 * the looper of the thread that built the model, so setValue runs on that thread.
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

public class ImageListModel extends AndroidViewModel implements Handler.Callback {
    private final ImageRepository imageRepository ;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
   public static Handler imageListHandler;

    public ImageListModel(@NonNull Application application) {
        super(application);
        imageListHandler=new Handler(this);
        imageRepository = new ImageRepository();
        listMutableLiveData = new MutableLiveData<>();

        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(imageRepository.getImageStatusUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 1 re-reads both status directories; what 2 is consumed with no change; any other
        // value returns false and is left unhandled.
        switch (msg.what){
            case 1:
              listMutableLiveData.setValue(imageRepository.getImageStatusUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
