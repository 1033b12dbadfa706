package indian.browser.indianbrowser.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.news.model.HomeCommonData;

import java.util.List;

/**
 * Horizontal strip of websites: each cell shows the site's image and name. The caller's list is
 * kept by reference, so the caller notifies after changing it; taps are handled by the caller's
 * RecyclerTouchListener. The label names the strip the adapter is used in.
 */
public class NewsAppAdapter extends RecyclerView.Adapter<NewsAppAdapter.MyViewHolder> {

    private final Context context;
    private final List<? extends HomeCommonData> appList;
    private final String label;

    public NewsAppAdapter(Context context, List<? extends HomeCommonData> appList, String label) {
        this.context = context;
        this.appList = appList;
        this.label = label;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_data_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HomeCommonData data = appList.get(position);
        holder.title.setText(data.getWebsiteName());
        holder.image.setContentDescription(label);
        Glide.with(context).load(data.getWebsiteImage()).placeholder(android.R.drawable.ic_menu_gallery).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.appName);
            image = view.findViewById(R.id.appImage);
        }
    }
}
