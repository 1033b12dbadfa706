/*
 * Supplies view pager pages, one data-bound page per image Uri, each labelled with its position
 * counted from one out of the total. instantiateItem adds the page root to the container and
 * returns that same view as the page key. isViewFromObject compares against that key and
 * destroyItem removes it. updateList replaces the list, and because getItemPosition answers
 * POSITION_NONE for every page, all existing pages are rebuilt on refresh.
 */
package indian.browser.indianbrowser.files.whatsappfiles.adapter;

import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImagePagerItemBinding;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater layoutInflater;
    private List<Uri> list;

    public ImagePagerAdapter(final List<Uri> list, final LayoutInflater layoutInflater) {
        this.list = list;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object is the page view itself, so identity of the view decides the match.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImagePagerItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.image_pager_item, container, false);
        binding.setUris(list.get(position));

        // For the third of ten images the label reads "3 / 10".
        binding.imgCount.setText((position + 1) + " / " + list.size());

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {

    }

    public void updateList(final List<Uri> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to drop and recreate every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
