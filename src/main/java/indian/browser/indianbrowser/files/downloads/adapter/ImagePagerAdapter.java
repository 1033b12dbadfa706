/*
 * Pages through a list of image Uris, inflating one image_pager_item view per page with its Uri
 * and an "n / total" counter. The inflated root view itself is the page key, which
 * isViewFromObject compares against and destroyItem removes. updateList swaps the list, and
 * because every page reports POSITION_NONE, all pages are rebuilt with fresh counters.
 */
package indian.browser.indianbrowser.files.downloads.adapter;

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

    private List<Uri> list;
    private final LayoutInflater layoutInflater;

    public ImagePagerAdapter(List<Uri> list, LayoutInflater layoutInflater) {
        this.list = list;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImagePagerItemBinding imagePagerItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_pager_item, container, false);
        imagePagerItemBinding.setUris(list.get(position));
        // Positions start at zero, so the third of ten images reads "3 / 10".
        imagePagerItemBinding.imgCount.setText((position + 1) + " / " + list.size());
        container.addView(imagePagerItemBinding.getRoot());

        return imagePagerItemBinding.getRoot();
    }

    /**
     * No page state is kept: restoreState ignores its input and saveState returns null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void updateList(List<Uri> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
