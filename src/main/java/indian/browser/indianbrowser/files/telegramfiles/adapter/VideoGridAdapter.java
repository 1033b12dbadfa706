/*
 * Shows a grid of video thumbnails from a list of URIs and opens PlayVideoActivity when a cell's
 * image or its play button is tapped. Each cell is inflated once through data binding. Its
 * ViewHolder is stored as the view's tag, and the cell is bound again with the URI for its
 * position on every getView call. setUriList swaps the list and makes the grid redraw.
 */
package indian.browser.indianbrowser.files.telegramfiles.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.VideoGridItemBinding;
import indian.browser.indianbrowser.files.storage.activity.PlayVideoActivity;

import java.util.List;

public class VideoGridAdapter extends BaseAdapter {

    /**
     * Not final so setUriList can replace it. A null list is treated as empty by getCount and
     * getItem.
     */
    private List<Uri> uriList;
    private final LayoutInflater layoutInflater;
    private final Context context;

    public VideoGridAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the grid never calls getView, which indexes uriList
        // without a null check.
        if (uriList != null) {
            return uriList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (uriList != null) {
            return uriList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public void setUriList(List<Uri> uriList){
        this.uriList = uriList;
        // Without this call the grid keeps showing cells for the old list.
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds no reference to the adapter. It pairs a cell's root view with its
     * binding so a recycled view can be bound again without inflating.
     */
    static private class ViewHolder{
        View view;
        final VideoGridItemBinding videoGridItemBindings;

         ViewHolder(VideoGridItemBinding videoGridItemBindings){
             this.view = videoGridItemBindings.getRoot();
             this.videoGridItemBindings = videoGridItemBindings;
         }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when there is no recycled view. Otherwise reuse the holder saved in the
        // recycled view's tag.
        if (convertView == null) {
            VideoGridItemBinding videoItemBindings = DataBindingUtil.inflate(layoutInflater, R.layout.video_grid_item, parent, false);
            holder = new ViewHolder(videoItemBindings);
            holder.view = videoItemBindings.getRoot();
            // The else branch reads this tag back, so every inflated view must carry its holder.
            holder.view.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.videoGridItemBindings.setUris(uriList.get(position));
        // Listeners are set again on every bind, so a recycled cell opens the video for its
        // current position and not the one it was first built for.
        holder.videoGridItemBindings.imageItem.setOnClickListener(view -> {
            String uriString = uriList.get(position).toString();

            String filePath = Uri.decode(uriString.substring(7, uriString.length()));
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("video_url", filePath);
            context.startActivity(intent);
        });
        // Does the same as tapping the image.
        holder.videoGridItemBindings.playBtn.setOnClickListener(view -> {
            String uriString = uriList.get(position).toString();

            String filePath = Uri.decode(uriString.substring(7, uriString.length()));
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("video_url", filePath);
            context.startActivity(intent);
        });

        return holder.view;
    }
}
