/*
 * Backs a grid view with a list of image Uris, inflating one data-bound cell per item and handing
 * it the Uri to show. Cells are recycled through a ViewHolder stored as the cell root's tag, so a
 * reused view skips inflation. setUriList swaps the whole list and asks the grid to redraw.
 */
package indian.browser.indianbrowser.files.whatsappfiles.adapter;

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
    private List<Uri> uriList;

    /**
     * Keeps the binding with its root view so a recycled cell can be rebound without inflating
     * again.
     */
    private static class ViewHolder {
        View view;
        ImageGridItemBinding imageGridItemBindings;

        ViewHolder(ImageGridItemBinding imageGridItemBindings) {
            this.view = imageGridItemBindings.getRoot();
            this.imageGridItemBindings = imageGridItemBindings;
        }
    }

    public ImageGridAdapter(final LayoutInflater layoutInflater, final List<Uri> uriList) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
    }

    @Override
    public int getCount() {
        return this.uriList != null ? this.uriList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.uriList != null ? this.uriList.get(position) : null;
    }

    public void setUriList(final List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled cell is available. The new holder is stored as the
        // root's tag so later calls can get it back.
        if (convertView == null) {
            ImageGridItemBinding imageGridItemBindings = DataBindingUtil.inflate(this.layoutInflater, R.layout.image_grid_item, parent, false);
            holder = new ViewHolder(imageGridItemBindings);
            holder.view = imageGridItemBindings.getRoot();
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The save icon is hidden on every bind, recycled cells included.
        holder.imageGridItemBindings.imageSave.setVisibility(View.GONE);
        // Reads the list directly, so this relies on the grid asking only for positions below
        // getCount, which is 0 for a null list.
        holder.imageGridItemBindings.setUris(this.uriList.get(position));
        return holder.view;
    }
}
