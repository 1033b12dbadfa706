/*
 * Serves a banner's slides to a ViewPager. Each slide is a fresh ImageView that Glide fills from
 * the matching image URL. The view itself is the page key, so isViewFromObject checks identity and
 * destroyItem removes that same view.
 */
package indian.browser.indianbrowser.instantapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.activity.WebVewActivity;

import java.util.ArrayList;

/**
 * Pages of a category's deals banner: slide i shows imageUrls[i] and a tap opens links[i] in
 * WebVewActivity. Both lists are kept by reference, index-aligned, and may be empty.
 */
public class TopViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;
    private final ArrayList<String> links;

    public TopViewPagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> links) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.links = links;
    }

    @Override
    public int getCount() {
        // The page count comes from imageUrls alone. links must have at least as many entries, or
        // links.get in instantiateItem throws IndexOutOfBoundsException.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The link is read once, up front, so the click listener captures this slide's link and
        // not the list.
        String link = links.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder shows until Glide's asynchronous load finishes.
        Glide.with(context).load(imageUrls.get(position)).placeholder(android.R.drawable.gallery_thumb).into(imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebVewActivity.class);
            intent.putExtra("page_link", link);
            context.startActivity(intent);
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE forces every slide to be rebuilt on notifyDataSetChanged, so changes to
        // the shared lists appear.
        return POSITION_NONE;
    }
}
