/*
 * Keeps a LiveData list of video file Uris for a list screen. The list is filled from
 * VideosRepository at construction and refilled whenever a message with what == 1 reaches the
 * static handler. Other code posts to videoListHandler to ask for a rescan, and handleMessage runs
 * on the Looper of the thread that built the model.
 */
package indian.browser.indianbrowser.files.videos.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.videos.repository.VideosRepository;

import java.util.List;

public class VideosListModel extends AndroidViewModel implements Handler.Callback{

    /**
     * Reassigned by every constructor call, so only the most recently created model receives
     * posted messages.
     */
    public static Handler videoListHandler;
    private final VideosRepository videoListRepository;
    private final MutableLiveData<List<Uri>> uriLiveData;

    public VideosListModel(@NonNull Application application) {
        super(application);
        videoListHandler = new Handler(this);
        videoListRepository = new VideosRepository(application);
        uriLiveData = new MutableLiveData<>();
        uriLiveData.setValue(videoListRepository.getVideoUriList());
    }

    public MutableLiveData<List<Uri>> getUriLiveData() {
        return uriLiveData;
    }

    @Override
    protected void onCleared() {
        videoListRepository.releasePlayer();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case 1:
                Log.e("VideoListModel ", "case 1");
                uriLiveData.setValue(videoListRepository.getVideoUriList());
                return true;
            // Code 2 is consumed with no effect; any other code falls through and returns false.
            case 2:
                return true;
        }
        return false;
    }
}
