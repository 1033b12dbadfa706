package indian.browser.indianbrowser.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.R;

/** Binding of layout/video_grid_item.xml: a grid cell showing a frame of the video in uris. */
public class VideoGridItemBinding extends PlainBinding {
    public final ImageView imageItem;
    public final ImageView playBtn;
    public final ImageView videoSave;
    protected Uri mUris;

    public VideoGridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageItem = root.findViewById(R.id.image_item);
        playBtn = root.findViewById(R.id.play_btn);
        videoSave = root.findViewById(R.id.video_save);
    }

    public void setUris(Uri uris) {
        mUris = uris;
        Glide.with(imageItem.getContext()).load(uris).into(imageItem);
    }

    public Uri getUris() {
        return mUris;
    }

    public static VideoGridItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.video_grid_item, root, attachToRoot);
    }
}
