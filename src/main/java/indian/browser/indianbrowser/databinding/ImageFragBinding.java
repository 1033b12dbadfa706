/*
 * Wraps the image viewer layout: a pager of pictures, a back button and the included share/delete
 * menu. The menu gets its own binding, built from the include's root.
 */
package indian.browser.indianbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import indian.browser.indianbrowser.R;

/** Binding of layout/image_frag.xml: the image pager with its back button and included button menu. */
public class ImageFragBinding extends PlainBinding {
    public final ViewPager imageViewPager;
    public final ImageView backBtn;
    public final FabLayoutBinding fabLayout;

    public ImageFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewPager = root.findViewById(R.id.image_view_pager);
        backBtn = root.findViewById(R.id.back_btn);
        // The include is found by its include id, and FabLayoutBinding then looks up the buttons
        // under it; if the id is missing, the lookup returns null.
        fabLayout = new FabLayoutBinding(bindingComponent, root.findViewById(R.id.fab_layout));
    }

    public static ImageFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.image_frag, root, attachToRoot);
    }
}
