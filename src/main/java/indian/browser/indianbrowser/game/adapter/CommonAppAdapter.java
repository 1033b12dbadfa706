/*
 * Shows each RequestGameData as a row inflated from common_data_list, with its name as text and
 * its image loaded through the shared Universal Image Loader singleton. The adapter keeps a
 * reference to the caller's list rather than a copy. The owner changes that list and calls
 * notifyDataSetChanged. A row click is passed back with the item's adapter position, so the owner
 * can index the same list.
 */
package indian.browser.indianbrowser.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.files.handler.RecyclerViewClickListener;
import indian.browser.indianbrowser.game.model.RequestGameData;

import java.util.List;

public class CommonAppAdapter extends RecyclerView.Adapter<CommonAppAdapter.MyViewHolder> {
    /**
     * Read on every bind and count, so changes the owner makes show up after it notifies the
     * adapter.
     */
    private final List<RequestGameData> homeAppList;
    private final RecyclerViewClickListener mListener;
    private final DisplayImageOptions defaultOptions;
    private ImageLoader imageLoader;

    public CommonAppAdapter(Context context, List<RequestGameData> moviesList, RecyclerViewClickListener listener) {
        this.homeAppList = moviesList;
        this.mListener = listener;
        this.imageLoader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(context);
        this.imageLoader = ImageLoader.getInstance();
        // Default display options: cache each image both on disk and in memory, scale it to
        // exactly fit the target, show the gallery placeholder while loading and on failure, and
        // fade in over 300 ms.
        this.defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(android.R.drawable.ic_menu_gallery).showImageOnFail(android.R.drawable.ic_menu_gallery).displayer(new FadeInBitmapDisplayer(300)).build();
        // Configures the process-wide loader with those defaults, a weakly referenced memory cache
        // and a disk cache capped at 104857600 bytes, which is 100 × 1024 × 1024, or 100 MiB.
        this.imageLoader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(this.defaultOptions).memoryCache(new WeakMemoryCache()).diskCacheSize(104857600).build());
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_data_list, parent, false), this.mListener);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        RequestGameData appList = this.homeAppList.get(position);
        holder.title.setText(appList.getWebsiteName());
        // Passing defaultOptions explicitly applies the placeholder and caching rules to this call
        // whatever defaults the loader holds.
        this.imageLoader.displayImage(appList.getWebsiteImage(), holder.image, this.defaultOptions);
    }

    @Override
    public int getItemCount() {
        return this.homeAppList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        RecyclerViewClickListener listener;

        MyViewHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            this.title = view.findViewById(R.id.appName);
            this.image = view.findViewById(R.id.appImage);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        public void onClick(View view) {
            // Sends the row's current adapter position, which the fragment uses to index the list
            // it handed to the adapter.
            mListener.onClick(view, getAdapterPosition());
        }
    }
}
