/*
 * Supplies the carousel's pages to a ViewPager, one ImageView per banner, built on demand in
 * instantiateItem. The page object returned is the view itself, which is why isViewFromObject
 * compares by identity and destroyItem removes that same view. Glide loads each image
 * asynchronously, so a page first shows the placeholder.
 */
package indian.browser.indianbrowser.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.game.activity.PlayGameActivity;
import indian.browser.indianbrowser.game.model.TopGamesData;

import java.util.List;

/**
 * Pages of the games banner carousel, one image per banner; a tap plays the banner's game in
 * PlayGameActivity. The caller's list is kept by reference and may be empty.
 */
public class TopGamesAdapter extends PagerAdapter {

    private final Context context;
    private final List<TopGamesData> bannerList;

    public TopGamesAdapter(Context context, List<TopGamesData> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // The list is read live, so the count follows any change the caller makes, once the caller
        // calls notifyDataSetChanged.
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The banner is fetched once per page, and the click listener below captures it, so each
        // page opens its own game.
        TopGamesData banner = bannerList.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(banner.getBannerImage()).placeholder(android.R.drawable.ic_menu_gallery).into(imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlayGameActivity.class);
            intent.putExtra("page_link", banner.getBannerLink());
            intent.putExtra("image_link", banner.getBannerImage());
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
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so edits to
        // the shared list show up.
        return POSITION_NONE;
    }
}
