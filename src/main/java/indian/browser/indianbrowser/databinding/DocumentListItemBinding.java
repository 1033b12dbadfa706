package indian.browser.indianbrowser.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;

/** Binding of layout/document_list_item.xml: one file row. The adapters set its texts and icon. */
public class DocumentListItemBinding extends PlainBinding {
    public final LinearLayout parentLayout;
    public final ImageView documentIcon;
    public final TextView documentName;
    public final TextView documentSize;
    public final TextView documentDate;
    public final ImageView documentAction;
    protected Uri mUris;

    public DocumentListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        parentLayout = root.findViewById(R.id.parent_layout);
        documentIcon = root.findViewById(R.id.document_icon);
        documentName = root.findViewById(R.id.document_name);
        documentSize = root.findViewById(R.id.document_size);
        documentDate = root.findViewById(R.id.document_date);
        documentAction = root.findViewById(R.id.document_action);
    }

    public void setUris(Uri uris) {
        mUris = uris;
    }

    public Uri getUris() {
        return mUris;
    }

    public static DocumentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.document_list_item, root, attachToRoot);
    }
}
