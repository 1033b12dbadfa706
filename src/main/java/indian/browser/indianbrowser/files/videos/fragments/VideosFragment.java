/*
 * Lets the user go back, share or delete the video now playing. Above API 23 the player is created
 * in onStart and released in onStop. At 23 and below it is created in onResume and released in
 * onPause. onResume also hides the system bars, reattaches the player and sets every button
 * listener. Share and delete find the current file through the player's current tag, and a toggle
 * button shows or hides them.
 */
package indian.browser.indianbrowser.files.videos.fragments;

import android.annotation.SuppressLint;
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

import com.google.android.exoplayer2.util.Util;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.VideoFragBinding;
import indian.browser.indianbrowser.files.videos.model.VideosMainModel;
import indian.browser.indianbrowser.files.videos.model.VideosModel;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;

/**
 * Full-screen player for the device's videos (Video > All). The video list and the selected index
 * come from the activity-wide VideosMainModel, and the player comes from this fragment's own
 * VideosModel.
 */
public class VideosFragment extends Fragment {

    VideoFragBinding videoFragBinding;
    VideosModel videoModel;
    VideosMainModel mainModel;
    /**
     * The activity's manager, set in onCreateView; the back button pops the back stack with it.
     */
    private FragmentManager fragmentManager;
    /**
     * True while share and delete are shown; only openSubMenusFab and closeSubMenusFab change it,
     * and the settings button picks its action from it.
     */
    private boolean fabExpanded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the player it holds belongs to this screen alone.
        videoModel = ViewModelProviders.of(this).get(VideosModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        videoFragBinding = VideoFragBinding.inflate(inflater, container, false);
        fragmentManager = requireActivity().getSupportFragmentManager();
        return videoFragBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches whatever player the model holds now, which can be null before initializePlayer
        // runs.
        videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so every fragment of the activity gets the same instance; it must be
        // set before onStart reads the list and index from it.
        mainModel = ViewModelProviders.of(requireActivity()).get(VideosMainModel.class);
        // A delete sets this value, which drops the deleted file from the player's playlist.
        videoModel.getObserverLiveData().observe(this, value -> videoModel.updateMediaPlayerList());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 an activity can stay visible while paused, as in multi-window, so here the
        // player lives from onStart to onStop.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(), mainModel.getSelectedFileNumber().getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // At 23 and below the player is built here; the null check also builds one when onStart
        // did not.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || videoModel.getSimpleExoPlayer() == null) {
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(), mainModel.getSelectedFileNumber().getValue());
        }
        // The player released at stop is rebuilt at start, so the view takes the current one.
        videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
        videoFragBinding.videoBackBtn.setOnClickListener(v -> {
            requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            fragmentManager.popBackStackImmediate();
        });
        videoFragBinding.fabVideoLayout.fabSetting.setOnClickListener(v -> {
            if (fabExpanded) {
                closeSubMenusFab();
            } else {
                openSubMenusFab();
            }
        });
        videoFragBinding.fabVideoLayout.fabShare.setOnClickListener(v -> {
            // String.valueOf turns a null tag into the text "null"; the tag is taken as a URI
            // whose path names the file.
            File file = new File(Uri.parse(String.valueOf(videoModel.getSimpleExoPlayer().getCurrentTag())).getPath());
            // Gives the receiving app a content URI, readable through the grant flag below,
            // instead of a raw path.
            Uri videoURI = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", file);
            Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
            shareVideoIntent.setType("video/*");
            shareVideoIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            shareVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting only when some app handles the intent avoids ActivityNotFoundException.
            if (shareVideoIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                requireActivity().startActivity(shareVideoIntent);
            }
        });
        // The folder observers of VideosMainModel refresh the lists once the file is gone.
        videoFragBinding.fabVideoLayout.fabDelete.setOnClickListener(v -> {
            File file = new File(Uri.parse(String.valueOf(videoModel.getSimpleExoPlayer().getCurrentTag())).getPath());
            // The fragment stays open after a delete; the LiveData is set only when the delete
            // succeeds.
            if (Utils.deleteRequestedFile(requireContext(), file)) {
                videoModel.getObserverLiveData().setValue(true);
                Toast.makeText(getContext(), "Video successfully deleted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Video not deleted", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases where onResume created: on pause at 23 and below, on stop above, so each player
        // built is released once.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            videoModel.releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            videoModel.releasePlayer();
        }
    }

    /**
     * Hides the status and navigation bars and lays the view out as if they were gone; immersive
     * sticky lets a swipe show them briefly.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        videoFragBinding.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Hides share and delete and restores the plus icon, undoing openSubMenusFab.
     */
    private void closeSubMenusFab() {
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }

    private void openSubMenusFab() {
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }
}
