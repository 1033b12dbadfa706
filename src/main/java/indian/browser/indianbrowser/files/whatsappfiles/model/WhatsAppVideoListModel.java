/*
 * Holds the video URI list for the video list screen and reloads it from WhatsAppVideoRepository
 * when a message arrives on its static handler.
 */
package indian.browser.indianbrowser.files.whatsappfiles.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.whatsappfiles.repository.WhatsAppVideoRepository;

import java.util.List;

public class WhatsAppVideoListModel extends AndroidViewModel implements Handler.Callback {

    /**
     * Static, so the newest model replaces it, and messages are handled on the looper of the
     * thread that built the model.
     */
    public static Handler videoListHandler;
    private final MutableLiveData<List<Uri>> uriLiveData;
    private final WhatsAppVideoRepository videoListRepository;

    public WhatsAppVideoListModel(Application application) {
        super(application);
        videoListHandler = new Handler(this);
        videoListRepository = new WhatsAppVideoRepository(application);
        uriLiveData = new MutableLiveData<>();
        uriLiveData.setValue(videoListRepository.getVideoUriList());
    }

    public MutableLiveData<List<Uri>> getUriLiveData() {
        return uriLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Code 1 reloads the list from the repository and code 2 is consumed with no change.
            // Other codes return false, so the Handler's own handleMessage runs.
            case 1:
                Log.e("VideoListModel ", "case 1");
                uriLiveData.setValue(videoListRepository.getVideoUriList());
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
