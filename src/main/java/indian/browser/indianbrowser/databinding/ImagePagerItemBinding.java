package indian.browser.indianbrowser.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.R;

/** Binding of layout/image_pager_item.xml: one full-screen page showing the picture of uris. */
public class ImagePagerItemBinding extends PlainBinding {
    public final ImageView pagerImage;
    public final TextView imgCount;
    protected Uri mUris;

    public ImagePagerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        pagerImage = root.findViewById(R.id.pager_image);
        imgCount = root.findViewById(R.id.img_count);
    }

    public void setUris(Uri uris) {
        mUris = uris;
        Glide.with(pagerImage.getContext()).load(uris).into(pagerImage);
    }

    public Uri getUris() {
        return mUris;
    }

    public static ImagePagerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.image_pager_item, root, attachToRoot);
    }
}
