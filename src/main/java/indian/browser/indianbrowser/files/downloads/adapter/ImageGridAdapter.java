/*
 * Binds a list of image Uris to grid cells, handing each cell's Uri to the image_grid_item
 * layout's binding and hiding its save control. Cells are recycled through a ViewHolder kept in
 * the root view's tag, and setUriList replaces the list and redraws the grid.
 */
package indian.browser.indianbrowser.files.downloads.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImageGridItemBinding;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * getCount treats null as an empty grid.
     */
    private List<Uri> uriList;

    public ImageGridAdapter(LayoutInflater layoutInflater, List<Uri> uriList) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
    }

    @Override
    public int getCount() {
        return uriList != null ? uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return uriList != null ? uriList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;

        // Only a missing convertView triggers inflation; otherwise the holder stored on the
        // recycled view is reused.
        if (view == null) {
            ImageGridItemBinding imageGridItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_grid_item, viewGroup, false);
            vh = new ViewHolder(imageGridItemBinding);
            vh.view = imageGridItemBinding.getRoot();
            vh.view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, not only at inflation, so a recycled cell never shows the control
        // whatever its earlier state was.
        vh.imageGridItemBindings.imageSave.setVisibility(View.GONE);

        vh.imageGridItemBindings.setUris(uriList.get(position));


        return vh.view;
    }

    private static class ViewHolder {
        View view;
        ImageGridItemBinding imageGridItemBindings;

        ViewHolder(ImageGridItemBinding imageGridItemBindings) {
            this.view = imageGridItemBindings.getRoot();
            this.imageGridItemBindings = imageGridItemBindings;
        }
    }
}
