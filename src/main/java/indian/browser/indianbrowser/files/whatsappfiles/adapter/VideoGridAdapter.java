/*
 * Backs a grid of video thumbnails from a list of Uris, recycling cells through a ViewHolder kept
 * in the cell root's tag. Each bind sets the cell's Uri and hides its save control. It also wires
 * both the thumbnail and the play button to open PlayVideoActivity, passing the decoded file path
 * as the video_url extra. setUriList swaps the list and triggers a redraw.
 */
package indian.browser.indianbrowser.files.whatsappfiles.adapter;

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

    private final LayoutInflater layoutInflater;
    private List<Uri> uriList;
    /**
     * Used to start the player activity from the click listeners.
     */
    private final Context context;

    private static class ViewHolder {
        View view;
        VideoGridItemBinding videoGridItemBindings;

        ViewHolder(VideoGridItemBinding videoBindings) {
            this.view = videoBindings.getRoot();
            this.videoGridItemBindings = videoBindings;
        }
    }

    public VideoGridAdapter(final LayoutInflater layoutInflater, final List<Uri> uriList, final Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.uriList != null ? this.uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.uriList != null ? this.uriList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    public void setUriList(final List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // No recycled cell: inflate a new one and store its holder as the root's tag.
        if (convertView == null) {
            VideoGridItemBinding imageGridItemBindings = DataBindingUtil.inflate(this.layoutInflater, R.layout.video_grid_item, parent, false);
            holder = new ViewHolder(imageGridItemBindings);
            holder.view = imageGridItemBindings.getRoot();
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, so the grid must only ask for positions below getCount.
        holder.videoGridItemBindings.setUris(this.uriList.get(position));

        // Listeners are replaced on every bind, so a recycled cell opens its new position. The
        // list is read at click time, so the click uses whatever list is current then.
        holder.videoGridItemBindings.imageItem.setOnClickListener(v -> {
            String uriString = this.uriList.get(position).toString();
            String filePath = Uri.decode(uriString.substring(7, uriString.length()));
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("video_url", filePath);
            context.startActivity(intent);
        });

        // The play button does the same as tapping the thumbnail.
        holder.videoGridItemBindings.playBtn.setOnClickListener(v -> {
            String uriString = this.uriList.get(position).toString();
            String filePath = Uri.decode(uriString.substring(7, uriString.length()));
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("video_url", filePath);
            context.startActivity(intent);
        });

        // Hidden on every bind, including recycled cells.
        holder.videoGridItemBindings.videoSave.setVisibility(View.GONE);

        return holder.view;
    }
}
