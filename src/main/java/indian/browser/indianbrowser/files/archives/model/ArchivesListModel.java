/*
 * Holds the archive URI list as LiveData for the UI. The list is filled from
 * ArchivesListRepository when the model is built and again each time message 1 reaches the static
 * archivesListHandler. The handler is bound to the Looper of the thread building the model, so
 * reloads and setValue run on that thread.
 */
package indian.browser.indianbrowser.files.archives.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.archives.repository.ArchivesListRepository;

import java.util.List;

public class ArchivesListModel extends AndroidViewModel implements Handler.Callback {

    private final MutableLiveData<List<Uri>> listMutableLiveData;
    private final ArchivesListRepository archivesListRepository;

    public ArchivesListModel(@NonNull Application application) {
        super(application);

        // Each new model replaces the static handler, so messages always reach the most recently
        // built model.
        archivesListHandler = new Handler(this);
        archivesListRepository = new ArchivesListRepository(application);
        listMutableLiveData = new MutableLiveData<>();
        listMutableLiveData.setValue(null);
        listMutableLiveData.setValue(archivesListRepository.getArchivesUriList());
    }

    public MutableLiveData<List<Uri>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public static Handler archivesListHandler;

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Message 1 reloads the list from disk on the handler thread, message 2 is accepted with
        // no action, and any other value is reported as unhandled.
        switch (message.what){
            case 1:
                listMutableLiveData.setValue(archivesListRepository.getArchivesUriList());
                // falls through: both messages are handled
            case 2:
                return true;
            default:
                return false;
        }
    }
}
