/*
 * Backs a ViewPager that shows status images full page, with one data-bound view and a position
 * counter for each position. Pages are created on demand in instantiateItem and removed in
 * destroyItem. updateList replaces the data and forces every page to rebuild.
 */
package indian.browser.indianbrowser.files.status.adapter;

import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImagePagerItemBinding;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<Uri> list;
    private final LayoutInflater layoutInflater;

    public ImagePagerAdapter(List<Uri> list, LayoutInflater layoutInflater) {
        this.list = list;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        if (list != null)
        return list.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // Works because instantiateItem returns the page's root view as its key object.
        return view.equals(o);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImagePagerItemBinding pagerItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_pager_item ,container,false);
        pagerItemBinding.setUris(list.get(position));
        // Shows a one-based counter: position 0 in a list of 5 reads 1 / 5.
        pagerItemBinding.imgCount.setText((position + 1) + " / " + list.size());

        container.addView(pagerItemBinding.getRoot());
        return pagerItemBinding.getRoot();
    }

    public void updateList(List<Uri> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged in updateList discard and recreate
        // all pages rather than keep stale views.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable  ClassLoader loader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
