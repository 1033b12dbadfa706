/*
 * Plays a list of videos full screen in an ExoPlayer view and lets the user go back, share or
 * delete the video now playing. The player belongs to the fragment-scoped TelegramVideoModel. That
 * model gets the video list and start index from the activity-scoped TelegramMainModel. Above API
 * 23 the player is created in onStart and released in onStop; at 23 and below this happens in
 * onResume and onPause. This keeps the player alive only while the fragment is visible. The share
 * and delete handlers find the current file through the player's current tag.
 */
package indian.browser.indianbrowser.files.telegramfiles.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.VideoFragBinding;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramMainModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoModel;

import java.io.File;

public class TelegramVideoFragment extends Fragment {

    VideoFragBinding videoFragBinding;
    /**
     * Set in onCreateView. The back and delete handlers use it to pop this fragment.
     */
    private FragmentManager fragmentManager;
    TelegramMainModel mainModel;
    TelegramVideoModel videoModel;
    private boolean fabExpanded = false;

    public static TelegramVideoFragment getVideoFragmentInstance(){
        return new TelegramVideoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the player it holds is not shared with other fragments.
        videoModel =  ViewModelProviders.of(this).get(TelegramVideoModel.class);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        videoFragBinding = VideoFragBinding.inflate(inflater,container,false);
        fragmentManager = requireActivity().getSupportFragmentManager();
        return videoFragBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         // Attaches whatever player the model holds at this point to the view. Each player made
         // again in onStart or onResume is attached there.
         videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before onStart, which reads the video list and selected index from it.
        mainModel = ViewModelProviders.of(requireActivity()).get(TelegramMainModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the app can stay visible while paused, as in multi-window, so here the
        // player lives from onStart to onStop.
        if (Util.SDK_INT>Build.VERSION_CODES.M){
            //initialize player
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(),
                                        mainModel.getSelectedFileNumber().getValue());
            videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Allow full screen
        hideSystemUi();

        // At 23 and below the player is created here. The null check also covers a player that was
        // not created in onStart.
        if ((Util.SDK_INT<=Build.VERSION_CODES.M || videoModel.getSimpleExoPlayer() == null)){
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(),
                    mainModel.getSelectedFileNumber().getValue());
            videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
        }
        videoFragBinding.videoBackBtn.setOnClickListener(view -> {
            requireActivity().overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            fragmentManager.popBackStackImmediate();
        });
        // Each time the model's LiveData emits, the player's media list is refreshed. The Boolean
        // value itself is ignored.
        videoModel.getObserverLiveData().observe(this,aBoolean -> videoModel.updateMediaPlayerList());

        videoFragBinding.fabVideoLayout.fabSetting.setOnClickListener(view -> {
           if (fabExpanded) {
               closeSubMenusFab();
           }else {
                openSubMenusFab();
           }
        });
        videoFragBinding.fabVideoLayout.fabShare.setOnClickListener(view -> {
            // The current media item's tag is taken as its URI. Concatenating with an empty string
            // turns a null tag into the text "null".
            String videoFileUri = videoModel.getSimpleExoPlayer().getCurrentTag()+"";
            String videoFilePath = Uri.parse(videoFileUri).getPath();
            File videoFile = new File(videoFilePath);
            // Uses the same FileProvider authority as the image viewer, so the receiving app gets
            // a content URI with read permission instead of a raw path.
            Uri videoUri = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", videoFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (shareIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                requireContext().startActivity(shareIntent);
            }
        });
        videoFragBinding.fabVideoLayout.fabDelete.setOnClickListener(view -> {
            String videoFileUri = videoModel.getSimpleExoPlayer().getCurrentTag()+"";
            String videoFilePath = Uri.parse(videoFileUri).getPath();
            File videoFile = new File(videoFilePath);
            // A missing file is only logged, and no message is shown to the user.
            if (videoFile.exists()){
                boolean deleted = videoFile.delete();
                if (deleted){
                    // Closes the player view once the file is gone.
                    Toast.makeText(getContext(),"Video successfully deleted",Toast.LENGTH_SHORT).show();
                    fragmentManager.popBackStackImmediate();
                }else {
                    Toast.makeText(getContext(),"Video not deleted",Toast.LENGTH_SHORT).show();
                }
            }else {
                Log.e("videoFragBinding.delete ","file not found");
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the start logic: release on pause at 23 and below, and on stop above 23, so each
        // creation is matched by one release.
        if (Util.SDK_INT<=Build.VERSION_CODES.M){
            videoModel.releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("VideoFragment ","onStop()");
        if (Util.SDK_INT>Build.VERSION_CODES.M){
            videoModel.releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void hideSystemUi(){
        // Lays the view out as if the bars were hidden, then hides the status and navigation bars.
        // Immersive sticky lets a swipe show them briefly before they hide again.
        videoFragBinding.videoView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    /**
     * Hides share and delete and restores the plus icon. fabExpanded must match what is shown,
     * because the settings button uses it to choose its action.
     */
    private void closeSubMenusFab(){
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }
    /**
     * Shows share and delete and swaps the icon to the close icon.
     */
    private void openSubMenusFab(){
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }
}
