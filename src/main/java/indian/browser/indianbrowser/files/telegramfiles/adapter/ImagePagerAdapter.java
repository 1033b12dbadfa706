/*
 * Supplies a ViewPager with one freshly inflated, data-bound page per image Uri, each showing its
 * position as a counter. Pages are not recycled: instantiateItem inflates a page, adds its root
 * view to the container and returns that view as the page key, isViewFromObject matches by
 * equality, and destroyItem removes the view. Because getItemPosition always returns
 * POSITION_NONE, updateList makes the pager drop and rebuild every live page, so images and
 * counters follow the new list. Saving and restoring pager state do nothing.
 */
package indian.browser.indianbrowser.files.telegramfiles.adapter;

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
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so plain equality
        // identifies it.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImagePagerItemBinding imagePagerItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_pager_item, container, false);
        imagePagerItemBinding.setUris(list.get(position));
        // Positions start at zero, so the first of five pages reads 1 / 5.
        imagePagerItemBinding.imgCount.setText((position + 1) + " / " + list.size()); //setting image number with total image.
        container.addView(imagePagerItemBinding.getRoot());
        return imagePagerItemBinding.getRoot();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader container) {
    }

    public void updateList(List<Uri> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking every page as gone is what lets notifyDataSetChanged in updateList refresh pages
        // that are already on screen.
        return POSITION_NONE;
    }
}
