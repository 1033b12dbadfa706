/*
 * Binds a list of video Uris to grid cells and starts PlayVideoActivity with the file's path when
 * a cell's image or play button is tapped. Each bind hands the Uri to the video_grid_item layout's
 * binding, hides the save control and replaces both listeners, so the listeners act on the cell's
 * current position. setUriList swaps the list and redraws.
 */
package indian.browser.indianbrowser.files.downloads.adapter;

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
    private final Context context;


    public VideoGridAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return uriList != null ? uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return uriList != null ? uriList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;

        // The holder travels in the root view's tag, so only new cells are inflated.
        if (view == null) {
            VideoGridItemBinding videoGridItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.video_grid_item, viewGroup, false);
            vh = new ViewHolder(videoGridItemBinding);
            vh.view = videoGridItemBinding.getRoot();
            vh.view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        vh.videoGridItemBindings.setUris(uriList.get(position));

        // The thumbnail and the play button launch the same activity through identical steps.
        vh.videoGridItemBindings.imageItem.setOnClickListener(v -> {
            Uri UriPath = uriList.get(position);
            String strUri = UriPath.toString();
            strUri = strUri.substring(7, strUri.length());

            // Every escape is decoded, so the player gets the path as it is on disk.
            String mStringUri = Uri.decode(strUri);

            Intent i = new Intent(context, PlayVideoActivity.class);
            // The player reads the decoded path under the "video_url" extra, here "/sdcard/My
            // Clip.mp4".
            i.putExtra("video_url", mStringUri);
            context.startActivity(i);
        });

        vh.videoGridItemBindings.playBtn.setOnClickListener(v -> {

            Uri UriPath = uriList.get(position);
            String strUri = UriPath.toString();
            strUri = strUri.substring(7, strUri.length());

            String mStringUri = Uri.decode(strUri);

            Intent i = new Intent(context, PlayVideoActivity.class);
            i.putExtra("video_url", mStringUri);
            context.startActivity(i);
        });

        // Hidden on every bind, so a recycled cell never shows the control.
        vh.videoGridItemBindings.videoSave.setVisibility(View.GONE);

        return vh.view;
    }

    /**
     * Holds the binding so recycled cells reach their child views without lookups.
     */
    private static class ViewHolder {
        View view;
        VideoGridItemBinding videoGridItemBindings;

        ViewHolder(VideoGridItemBinding videoGridItemBindings) {
            this.view = videoGridItemBindings.getRoot();
            this.videoGridItemBindings = videoGridItemBindings;
        }
    }

}
