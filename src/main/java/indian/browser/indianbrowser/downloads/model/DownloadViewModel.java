/*
 * Builds its own DownloadRepository from the application and keeps the LiveData that the
 * repository returns. The list lives as long as the view model does, so it survives configuration
 * changes.
 */
package indian.browser.indianbrowser.downloads.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

import java.util.List;

/**
 * Holds the live list of download progress rows for the downloads screen.
 */
public class DownloadViewModel extends AndroidViewModel {
    private LiveData<List<DownloadUpdateEntity>> listLiveData;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        // The repository is made once per view model. The screen observes getListLiveData to
        // redraw.
        listLiveData = new DownloadRepository(application).getListLiveData();
    }

    public LiveData<List<DownloadUpdateEntity>> getListLiveData() {
        return listLiveData;
    }
}
