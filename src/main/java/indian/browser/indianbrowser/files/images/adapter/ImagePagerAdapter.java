/*
 * Shows one Uri per page through a data-bound image_pager_item layout, with a "current / total"
 * counter. updateList can swap in a new list of Uris.
 */
package indian.browser.indianbrowser.files.images.adapter;

import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImagePagerItemBinding;

import java.util.List;

public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private List<Uri> list;
    private final LayoutInflater layoutInflater;
    public ImagePagerAdapter(List<Uri> list, LayoutInflater layoutInflater){
        this.list = list;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing until updateList supplies a
        // list.
        if(list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View)object );
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The binding type relies on image_pager_item being the layout that generates it.
        ImagePagerItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.image_pager_item,
                container, false);
        binding.setUris(list.get(position));
        binding.imgCount.setText(position+1 + " / " + list.size());

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    public void updateList(List<Uri> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // updateList also refreshes pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is kept across recreation, and restoreState ignores
        // its input to match.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
