/*
 * Shows the download list. On creation the fragment binds to DownloadNotificationService through a
 * CustomServiceConnection that is given this fragment as its BinderObject. When getBinderObject
 * reports a bound service, settingAdapter builds a DownloadAdapter on the service's repository and
 * subscribes the fragment to the view model's LiveData list. Changes to that list arrive in
 * onChanged and replace the adapter's list. onDestroy unbinds only if the shared static bound flag
 * is still set.
 */
package indian.browser.indianbrowser.downloads.okDownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import indian.browser.indianbrowser.databinding.FragDownloadsBinding;
import indian.browser.indianbrowser.downloads.backgroundService.BinderObject;
import indian.browser.indianbrowser.downloads.backgroundService.CustomServiceConnection;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadNotificationService;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.model.DownloadViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadFragment extends Fragment implements BinderObject, Observer<List<DownloadUpdateEntity>> {

    CustomServiceConnection customServiceConnection;
    DownloadNotificationService downloadNotificationServices;
    /**
     * Static, so every instance of this fragment shares one bound flag. onDestroy unbinds only
     * while it is true.
     */
    static boolean bound = false;



    /**
     * Static, so it is shared by all instances and replaced each time onViewCreated runs.
     */
    static DownloadViewModel downloadViewModel;


    FragDownloadsBinding fragDownloadsBinding;

    private DownloadAdapter downloadAdapter;


    WeakReference<Context> contextWeakReference;

    String TAG = "DownloadFragment";



    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        Log.d(TAG, "onInflate()");


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach(Context context)");
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Context is held weakly, and BIND_AUTO_CREATE creates the service if it is not
        // running; the list is set up only later, once the binder arrives.
        contextWeakReference = new WeakReference<>(getContext());
        customServiceConnection = new CustomServiceConnection(this);
        Intent intent = new Intent(getContext(), DownloadNotificationService.class);
        contextWeakReference.get().bindService(intent,customServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragDownloadsBinding = FragDownloadsBinding.inflate(inflater, container, false);
        return fragDownloadsBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // settingAdapter reads this field, so the view must be created before the service
        // connection delivers its binder.
        downloadViewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bound){
            if(contextWeakReference != null){

                // Unbinds with the same connection object that was bound, then clears bound so a
                // later onDestroy does not unbind again.
                contextWeakReference.get().unbindService(customServiceConnection);
                bound = false;
            }
        }
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public void onChanged(List<DownloadUpdateEntity> downloadUpdateEntities) {

        // Lists that arrive before the adapter exists are dropped, as are null lists.
        if(downloadAdapter != null && downloadUpdateEntities != null)
            downloadAdapter.setList(downloadUpdateEntities);
        Log.d(TAG, "onChanged(");
    }



    public void settingAdapter(){
        // Observing with this fragment as owner ties the subscription to the fragment's lifecycle,
        // so it ends when the fragment is destroyed.
        downloadViewModel.getListLiveData().observe(this,this);

        // The adapter gets the service's DownloadRepository, so downloadNotificationServices must
        // be non-null here, as it is when this is called from getBinderObject(true).
        downloadAdapter = new DownloadAdapter(getLayoutInflater(),downloadNotificationServices.getDownloadRepository());
        fragDownloadsBinding.downloadedFilesList.setAdapter(downloadAdapter);
        Log.d(TAG, "settingAdapter()");

    }

    @Override
    public void getBinderObject(boolean value, DownloadNotificationService downloadNotificationServices) {
        // true stores the service, sets the static flag and builds the list; false clears both, so
        // onDestroy skips unbinding.
        if(value){
            bound = true;
            this.downloadNotificationServices = downloadNotificationServices;
            settingAdapter();
            Log.d(TAG, "getBinderObject value true");
        }else{
            bound = false;
            this.downloadNotificationServices = null;
            Log.d(TAG, "getBinderObject value false");
        }
    }
}
