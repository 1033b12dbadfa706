/*
 * Adapts a list of VideoInfo to list rows. Each row shows a thumbnail that the image loader
 * fetches from the video's MediaStore content URI, the title, the length as minutes and seconds,
 * and the date the video was added as day/month/year.
 */
package indian.browser.indianbrowser.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.VideoInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The rows of LocalVideos: a thumbnail that the image loader takes from the video's MediaStore
 * row, the name, the duration and the date the video was added.
 */
public class MyLocalVideosAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final ArrayList<VideoInfo> videoDetails;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public MyLocalVideosAdapter(Context context, ArrayList<VideoInfo> videoDetails, ImageLoader imageLoader, DisplayImageOptions options) {
        this.layoutInflater = LayoutInflater.from(context);
        this.videoDetails = videoDetails;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return videoDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return videoDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the MediaStore id, the same number the thumbnail URI is built from.
        return videoDetails.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one. Every field is set again below, so nothing
        // from the old row remains.
        View view = convertView != null ? convertView : layoutInflater.inflate(R.layout.my_local_videos_item, parent, false);
        VideoInfo videoInfo = videoDetails.get(position);
        ImageView thumbnail = view.findViewById(R.id.local_video_thumbnail);
        imageLoader.displayImage(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoInfo.getId(), thumbnail, options);
        ((TextView) view.findViewById(R.id.local_video_title)).setText(videoInfo.getTitle());
        // The duration is read as milliseconds and integer division drops the remainder. For
        // example, 125400 ms becomes 125 s, which shows as "2:05".
        int seconds = videoInfo.getDuration() / 1000;
        ((TextView) view.findViewById(R.id.local_video_duration)).setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        ((TextView) view.findViewById(R.id.local_video_date)).setText(DateFormat.format("dd/MM/yyyy", videoInfo.getSavedDate() * 1000L));
        return view;
    }
}
