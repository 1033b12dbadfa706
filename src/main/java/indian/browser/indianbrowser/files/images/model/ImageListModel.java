/*
 * Holds the list of image Uris from ImgRepository, loaded at construction and reloaded when the
 * static handler receives a message with what equal to 1. A message with what 2 is accepted but
 * changes nothing. Any other code returns false, so the Handler falls back to its own
 * handleMessage. Each new instance replaces the static handler, so messages reach the latest
 * model.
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

public class ImageListModel extends AndroidViewModel implements Handler.Callback {

    public static Handler imageListHandler;
    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final ImgRepository imgRepository;

    public ImageListModel(@NonNull Application application) {
        super(application);
        // Handler(Callback) binds to the looper of the thread that builds the model, and messages
        // run on that thread.
        imageListHandler = new Handler(this);
        imgRepository = new ImgRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        // Replaced by the repository list on the next line, so later observers only ever receive
        // the list.
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(imgRepository.getImageUriList());
    }


    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                listMutableLiveData.setValue(imgRepository.getImageUriList());
                return true;

            case 2:
                return true;

            default:
                // False tells the Handler the message was not handled here.
                return false;
        }
    }
}
