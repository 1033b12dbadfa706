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

/** Binding of layout/image_grid_item.xml: a grid cell that shows the picture (or a video's frame) of uris. */
public class ImageGridItemBinding extends PlainBinding {
    public final ImageView imageItem;
    public final ImageView imageSave;
    protected Uri mUris;

    public ImageGridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageItem = root.findViewById(R.id.image_item);
        imageSave = root.findViewById(R.id.image_save);
    }

    public void setUris(Uri uris) {
        mUris = uris;
        Glide.with(imageItem.getContext()).load(uris).into(imageItem);
    }

    public Uri getUris() {
        return mUris;
    }

    public static ImageGridItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.image_grid_item, root, attachToRoot);
    }
}
