/*
 * Publishes the list of music file URIs through LiveData and rescans on demand. The constructor
 * fills it from the repository, and a message with what 1 sent to the static handler repeats the
 * scan and replaces the value.
 */
package indian.browser.indianbrowser.files.music.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.music.repository.MusicListRepository;

import java.util.List;

public class MusicListModel extends AndroidViewModel implements Handler.Callback{
    /**
     * Reassigned by every constructor call, so only the newest model receives messages.
     */
    public static Handler musicListHandler;

    private final MutableLiveData<List<Uri>> listMutableLiveData;

    private final MusicListRepository musicListRepository;
    public MusicListModel(@NonNull Application application) {
        super(application);
        musicListHandler = new Handler(this);
        musicListRepository = new MusicListRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        // Observers attach only after construction, so they see just the scanned list, which may
        // itself be null when no music folder has files.
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(musicListRepository.getMusicUriList());

    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }


    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what)
        {
            case 1:
                listMutableLiveData.setValue(musicListRepository.getMusicUriList());
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }
}
