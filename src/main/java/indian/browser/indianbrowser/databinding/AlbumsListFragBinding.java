/*
 * Wraps the albums layout, which holds one grid. inflate hands the layout to DataBindingUtil, and
 * the constructor finds the grid once, so callers use the field.
 */
package indian.browser.indianbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;

/** Binding of layout/albums_list_frag.xml: the grid of image albums. */
public class AlbumsListFragBinding extends PlainBinding {
    public final GridView albumListGrid;

    public AlbumsListFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Null if the inflated layout has no view with this id.
        albumListGrid = root.findViewById(R.id.album_list_grid);
    }

    public static AlbumsListFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.albums_list_frag, root, attachToRoot);
    }
}
