package indian.browser.indianbrowser.files.status.adapter;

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

    public ImageGridAdapter(LayoutInflater layoutInflater ,List<Uri> uriList) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
    }

    @Override
    public int getCount() {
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view==null) {
            ImageGridItemBinding itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_grid_item,viewGroup,false);
            vh = new ViewHolder(itemBinding);
            vh.view = itemBinding.getRoot();
            vh.view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        vh.imageGridItemBindings.setUris(uriList.get(position));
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
