/*
 * Wraps an included layout, not a layout of its own. ImageFragBinding and VideoFragBinding build
 * it from the root view of their include, so every id below is looked up inside that include only.
 */
package indian.browser.indianbrowser.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import indian.browser.indianbrowser.R;

/** Binding of layout/fab_layout.xml, the share/delete button menu that image_frag and video_frag include. */
public class FabLayoutBinding extends PlainBinding {
    public final FloatingActionButton fabSetting;
    public final FloatingActionButton fabShare;
    public final FloatingActionButton fabDelete;
    public final LinearLayout layoutFabShare;
    public final LinearLayout layoutFabDelete;

    /**
     * root is the include's root view; the super constructor also tags that view with this
     * binding.
     */
    public FabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        fabSetting = root.findViewById(R.id.fabSetting);
        fabShare = root.findViewById(R.id.fabShare);
        fabDelete = root.findViewById(R.id.fabDelete);
        layoutFabShare = root.findViewById(R.id.layoutFabShare);
        layoutFabDelete = root.findViewById(R.id.layoutFabDelete);
    }
}
