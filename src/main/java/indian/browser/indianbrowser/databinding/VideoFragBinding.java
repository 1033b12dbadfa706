/*
 * Wraps the video viewer layout: an ExoPlayer PlayerView, a back button and the included
 * share/delete menu. The menu is wrapped by its own FabLayoutBinding.
 */
package indian.browser.indianbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ui.PlayerView;

import indian.browser.indianbrowser.R;

/** Binding of layout/video_frag.xml: the full-screen player with its back button and included button menu. */
public class VideoFragBinding extends PlainBinding {
    /**
     * Shows the player; no player is attached here, so the caller must attach one.
     */
    public final PlayerView videoView;
    public final ImageView videoBackBtn;
    public final FabLayoutBinding fabVideoLayout;

    public VideoFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        videoView = root.findViewById(R.id.video_view);
        videoBackBtn = root.findViewById(R.id.video_back_btn);
        // Same include layout as in the image viewer, but found by a different include id.
        fabVideoLayout = new FabLayoutBinding(bindingComponent, root.findViewById(R.id.fab_video_layout));
    }

    public static VideoFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.video_frag, root, attachToRoot);
    }
}
