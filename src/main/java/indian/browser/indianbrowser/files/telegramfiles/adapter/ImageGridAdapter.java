/*
 * Feeds a grid view with one data-bound cell per image Uri. A cell is inflated from the grid item
 * layout only when the grid offers no view to recycle; otherwise the ViewHolder stored in the
 * cell's tag is reused. Each getView call binds the Uri for the requested position. setUriList
 * swaps the whole list and asks the grid to redraw, and a null list shows as zero cells.
 */
package indian.browser.indianbrowser.files.telegramfiles.adapter;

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

    public ImageGridAdapter(LayoutInflater layoutInflater, List<Uri> uriList) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
    }

    @Override
    public int getCount() {

        if (uriList != null) {
            return uriList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if (uriList != null) {
            return uriList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            ImageGridItemBinding imageGridItemBindings = DataBindingUtil.inflate(layoutInflater, R.layout.image_grid_item, parent, false);
            holder = new ViewHolder(imageGridItemBindings);
            holder.view = imageGridItemBindings.getRoot();
            // The tag carries the holder so a recycled convertView can be rebound without
            // inflating again.
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads uriList without a null check, which holds because a null list makes getCount
        // return 0 and the grid then asks for no views.
        holder.imageGridItemBindings.setUris(uriList.get(position));
        return holder.view;
    }

    /**
     * Pairs a cell's root view with its binding so a recycled cell only needs setUris.
     */
    private static class ViewHolder {
        View view;
        ImageGridItemBinding imageGridItemBindings;

        ViewHolder(ImageGridItemBinding imageGridItemBindings) {
            this.view = imageGridItemBindings.getRoot();
            this.imageGridItemBindings = imageGridItemBindings;
        }
    }
}
