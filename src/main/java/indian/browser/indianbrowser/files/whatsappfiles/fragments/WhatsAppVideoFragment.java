/*
 * Shows WhatsApp videos full screen in an ExoPlayer view, with a floating menu to share or delete
 * the video now playing. The player lives in a fragment-scoped WhatsAppVideoModel, which builds it
 * from the URI list and selected file number held by the activity-scoped WhatsAppMainModel. On API
 * 24 and up the player is built in onStart and released in onStop; below that, onResume and
 * onPause do it. After each build the view is bound to the new player. A successful delete sets
 * the video model's observer flag, and the observer rebuilds the player's media list.
 */
package indian.browser.indianbrowser.files.whatsappfiles.fragments;

import android.annotation.SuppressLint;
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
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppMainModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppVideoModel;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;

public class WhatsAppVideoFragment extends Fragment {

    VideoFragBinding videoFragBinding;
    WhatsAppVideoModel videoModel;
    WhatsAppMainModel mainModel;
    /**
     * The activity's fragment manager, so the back button pops the activity's back stack.
     */
    private FragmentManager fragmentManager;

    /**
     * True while the share and delete buttons are shown; only openSubMenusFab and closeSubMenusFab
     * change it.
     */
    private boolean fabExpanded = false;

    /**
     * Builds a new fragment with no arguments; what it plays comes from the activity's
     * WhatsAppMainModel.
     */
    public static WhatsAppVideoFragment getVideoFragmentInstance() {
        return new WhatsAppVideoFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the player model survives this fragment's configuration
        // changes but is not shared with sibling fragments.
        videoModel = ViewModelProviders.of(this).get(WhatsAppVideoModel.class);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        videoFragBinding = VideoFragBinding.inflate(inflater, container, false);
        fragmentManager = requireActivity().getSupportFragmentManager();
        return videoFragBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds whatever player the model holds now; onStart or onResume binds again after
        // building a new one.
        videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched here because onActivityCreated runs before onStart, which reads the URI list and
        // selected number from it.
        mainModel = ViewModelProviders.of(requireActivity()).get(WhatsAppMainModel.class);
        // A delete sets this value, which rebuilds the player's media list. It is observed once
        // here, so one delete removes one item.
        videoModel.getObserverLiveData().observe(this, (value) -> {
            videoModel.updateMediaPlayerList();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and up, the player is built in onStart and released in onStop, so the view is
        // handed the current one. In multi-window mode an app can stay visible while paused, so
        // playback goes on.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(), mainModel.getSelectedFileNumber().getValue());
            videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();

        // Below API 24 the player is built here because onPause releases it. On newer APIs this
        // also covers a model that reports no player after onStart.
        if ((Util.SDK_INT <= Build.VERSION_CODES.M || videoModel.getSimpleExoPlayer() == null)) {
            videoModel.initializePlayer(mainModel.getVideoUriListLiveData().getValue(), mainModel.getSelectedFileNumber().getValue());
            videoFragBinding.videoView.setPlayer(videoModel.getSimpleExoPlayer());
        }

        // Listeners are set again on each resume; each set replaces the previous one, so a button
        // never has two handlers.
        videoFragBinding.videoBackBtn.setOnClickListener((v) -> {
            requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            fragmentManager.popBackStackImmediate();
        });

        videoFragBinding.fabVideoLayout.fabSetting.setOnClickListener((v) -> {
            if (fabExpanded) {
                closeSubMenusFab();
            } else {
                openSubMenusFab();
            }
        });

        videoFragBinding.fabVideoLayout.fabShare.setOnClickListener((v) -> {
            String link = Uri.parse(String.valueOf(videoModel.getSimpleExoPlayer().getCurrentTag())).getPath();
            assert link != null;
            File file = new File(link);
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws; the read grant flag below gives the receiving app access.
            Uri videoURI = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", file);
            Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
            shareVideoIntent.setType("video/*");
            shareVideoIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            shareVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Sends only if some app can take a video share; otherwise the tap does nothing.
            if (shareVideoIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                requireActivity().startActivity(shareVideoIntent);
            }
        });

        videoFragBinding.fabVideoLayout.fabDelete.setOnClickListener((v) -> {
            String link = Uri.parse(String.valueOf(videoModel.getSimpleExoPlayer().getCurrentTag())).getPath();
            assert link != null;
            File file = new File(link);

            // On success the flag set below fires the observer from onActivityCreated, which
            // rebuilds the player list so the deleted file drops out.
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
        // Pairs with the build in onResume below API 24.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            videoModel.releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("VideoFragment ", "onStop()");
        // Pairs with the build in onStart on API 24 and up.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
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

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Immersive sticky full screen hides the status and navigation bars; the layout flags keep
        // the content from resizing when a swipe briefly shows them. It runs on every resume
        // because the system can restore the bars while the fragment is away.
        videoFragBinding.videoView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * INVISIBLE keeps the two buttons' layout space while hiding them, and the plus icon marks the
     * menu as closed.
     */
    private void closeSubMenusFab() {
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.INVISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }

    /**
     * Shows the share and delete buttons and switches the main button to a close icon.
     */
    private void openSubMenusFab() {
        videoFragBinding.fabVideoLayout.layoutFabDelete.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.layoutFabShare.setVisibility(View.VISIBLE);
        videoFragBinding.fabVideoLayout.fabSetting.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }
}
