/*
 * Feeds a grid of status image URIs into data-bound item views, each with a save button that
 * copies the file to a folder on external storage. The list can be swapped through setUriList,
 * which triggers a redraw, and a null list simply shows an empty grid.
 */
package indian.browser.indianbrowser.files.status.adapter;

import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImageGridItemBinding;
import indian.browser.indianbrowser.files.status.repository.ImageRepository;

import java.io.IOException;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private List<Uri> uriList;

    public ImageGridAdapter(LayoutInflater layoutInflater ,List<Uri> uriList) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, which also keeps getView from indexing into it.
        if (uriList!=null)
        return uriList.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (uriList!=null)
        return uriList.get(i);
        return null;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Recycled views carry their holder in the tag, so the binding is inflated only for fresh
        // views.
        if (view==null) {
            ImageGridItemBinding itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_grid_item,viewGroup,false);
            vh = new ViewHolder(itemBinding);
            vh.view = itemBinding.getRoot();
            vh.view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        vh.imageGridItemBindings.setUris(uriList.get(position));
        // The save button copies the status into the app's folder 4GIndianBrowser.
        String statusPath = uriList.get(position).getPath();
        // The listener is reset on every bind, so a recycled view saves the file of its current
        // position and not the one it first showed; statusPath is captured as a local for that
        // reason. An IOException from the copy shows a failure toast instead.
        vh.imageGridItemBindings.imageSave.setOnClickListener(v -> {
            try {
                ImageRepository.copyFileOrDirectory(statusPath, Environment.getExternalStorageDirectory().getAbsolutePath() + "/4GIndianBrowser");
                Toast.makeText(v.getContext(), "Status saved", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(v.getContext(), "Status not saved", Toast.LENGTH_SHORT).show();
            }
        });
        return vh.view;
    }
    private static class ViewHolder {
        View view;
        ImageGridItemBinding imageGridItemBindings;
        ViewHolder(ImageGridItemBinding imageGridItemBinding) {

            view = imageGridItemBinding.getRoot();
            imageGridItemBindings = imageGridItemBinding;


        }
    }
}
