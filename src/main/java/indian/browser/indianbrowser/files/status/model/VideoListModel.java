/*
 * Holds the video status list for one screen, read from VideoRepository at construction and
 * re-read when a message with what 1 reaches the static videoListHandler. Each new instance
 * overwrites that handler, which runs on the looper of the thread that built the model.
 */
package indian.browser.indianbrowser.files.status.model;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.status.repository.VideoRepository;

import java.util.List;

public class VideoListModel extends AndroidViewModel implements Handler.Callback {
    private final VideoRepository videoRepository ;
    private final MutableLiveData<List<Uri>> uriLiveData;
    public static Handler videoListHandler;

    public VideoListModel(@NonNull Application application){
        super(application);
        videoListHandler=new Handler(this);

        videoRepository=new VideoRepository(application);
        uriLiveData = new MutableLiveData<>();
        uriLiveData.setValue(videoRepository.getVideoStatusUriList());

    }

    public MutableLiveData<List<Uri>> getUriLiveData() {
        return uriLiveData;
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // What 1 refreshes the list, what 2 is consumed with no change, and other values return
        // false.
        switch (msg.what){
            case 1:
                Log.e("VideoListModel ","case 1");
                uriLiveData.setValue(videoRepository.getVideoStatusUriList());
                return true;
            case 2:
                return true;

        }
        return false;
    }
}
