/*
 * Gives a ViewPager one full-size image page per deal. Each image is loaded with Glide from the
 * deal's image address, and tapping it makes the supplied BrowserFragment load the deal's link
 * with the deal's site name.
 */
package indian.browser.indianbrowser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.fragment.BrowserFragment;
import indian.browser.indianbrowser.instantapp.model.RequestCommonData;

import java.util.List;

/**
 * The pages of the home page's deals carousel: one image per deal; a tap opens the deal's link
 * in the tab.
 */
public class HomeDealsAdapter extends PagerAdapter {

    private final Context context;
    private final BrowserFragment browserFragment;
    private final List<RequestCommonData> deals;

    public HomeDealsAdapter(Context context, BrowserFragment browserFragment, List<RequestCommonData> deals) {
        this.context = context;
        this.browserFragment = browserFragment;
        this.deals = deals;
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RequestCommonData deal = deals.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setContentDescription(deal.getWebsiteName());
        // Glide loads the image in the background and sets it on the view when it arrives, so the
        // page starts out empty.
        Glide.with(context).load(deal.getWebsiteImage()).into(imageView);
        imageView.setOnClickListener(v -> browserFragment.onWebViewLoad(deal.getWebsiteName(), deal.getWebsiteLink()));
        // The pager expects the page to be in the container when instantiateItem returns.
        // destroyItem removes that same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a changed
        // deal list is redrawn.
        return POSITION_NONE;
    }
}
