package indian.browser.indianbrowser.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;

/** Binding of layout/music_grid_item.xml: one audio row. The adapter sets its texts. */
public class MusicGridItemBinding extends PlainBinding {
    public final TextView musicName;
    public final TextView musicSize;
    public final TextView musicDate;
    public final ImageView musicAction;
    protected Uri mUris;

    public MusicGridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        musicName = root.findViewById(R.id.music_name);
        musicSize = root.findViewById(R.id.music_size);
        musicDate = root.findViewById(R.id.music_date);
        musicAction = root.findViewById(R.id.music_action);
    }

    public void setUris(Uri uris) {
        mUris = uris;
    }

    public Uri getUris() {
        return mUris;
    }

    public static MusicGridItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.music_grid_item, root, attachToRoot);
    }
}
