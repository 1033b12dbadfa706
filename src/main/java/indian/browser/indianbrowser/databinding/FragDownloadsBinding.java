/*
 * Does the same work as the PlainBinding subclasses but extends ViewDataBinding directly, so the
 * no-op overrides are written out here. The one list is found in the constructor. inflate and bind
 * both go through DataBindingUtil.
 */
package indian.browser.indianbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;

/**
 * Binding for layout frag_downloads, written by hand in the form the data-binding compiler makes.
 */
public class FragDownloadsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView downloadedFilesList;

    public FragDownloadsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means there are no observable fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0);
        this.downloadedFilesList = root.findViewById(R.id.downloaded_files_list);
        // Stores this binding as the root's tag, so DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
    }

    @NonNull
    public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.frag_downloads, root, attachToRoot);
    }

    @NonNull
    public static FragDownloadsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller that this binding has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
        return false;
    }
}
