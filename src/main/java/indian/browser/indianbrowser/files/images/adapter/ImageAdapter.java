/*
 * Pages through the images of one album, chosen by int_position, in a ViewPager that starts from
 * image_position. Each page shows the image at the position the pager passes in.
 */
package indian.browser.indianbrowser.files.images.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.files.images.model.AlbumListModel;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    LayoutInflater mLayoutInflater;
    Context context;
    /**
     * int_position is the index of the album in al_menu.
     */
    int int_position;

    ArrayList<AlbumListModel> al_menu;
    /**
     * image_position is the index of the first image shown, and it also seeds lastPosition.
     */
    int image_position;
    private final ViewPager viewPager;
    int lastPosition;
    public ImageAdapter(Context context, ViewPager viewPager, ArrayList<AlbumListModel> al_menu, int int_position, int image_position) {
        this.al_menu = al_menu;
        this.context = context;
        this.viewPager = viewPager;
        this.int_position = int_position;
        this.image_position = image_position;
        lastPosition = image_position;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Added once here, not with each page, so one listener updates lastPosition.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // The scrolled position is moved one step further in the direction it changed from
                // lastPosition, then stored. For example, with lastPosition 3 and pos 2, the value
                // 1 is stored, while an unchanged pos is stored as it is.
                if (lastPosition > pos) {
                    --pos;
                } else if (lastPosition < pos) {
                    ++pos;
                }
                lastPosition = pos;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getCount() {
        // The page count is the number of image paths in the chosen album.
        return al_menu.get(int_position).getAl_imagepath().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        final ImageView imageView = itemView.findViewById(R.id.imageView);

        Glide.with(context)
                .load("file://" + al_menu.get(int_position).getAl_imagepath().get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of pager_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
