/*
 * Lists videos from the external MediaStore in a ListView and opens the tapped one in
 * PlayingVideo. typeName picks the query: "AllLocalVideos" lists every video, newest added first,
 * and any other value keeps only files whose path contains "4GIndianBrowser", newest taken first.
 * onCreateView reads typeName from the arguments and calls initializeList. That method sets up the
 * image loader, runs the query, copies each row into a VideoInfo and installs the adapter, and the
 * click handler reads the same videoDetails list.
 */
package indian.browser.indianbrowser.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.PlayingVideo;
import indian.browser.indianbrowser.adapter.MyLocalVideosAdapter;
import indian.browser.indianbrowser.model.VideoInfo;

import java.util.ArrayList;

public class LocalVideos extends Fragment {
    Cursor cursor;
    DisplayImageOptions defaultOptions;
    ImageLoaderConfiguration config;
    ContentResolver resolver;
    ImageLoader imageLoader;
    private ListView videoList;
    ArrayList<Integer> videosList;
    private ArrayList<VideoInfo> videoDetails;
    String typeName;

    /**
     * The system recreates the fragment through this constructor; typeName then comes back from the
     * arguments.
     */
    public LocalVideos() {
    }

    /**
     * typeName must not be null, since initializeList calls equals on it.
     */
    public LocalVideos(String typeName) {
        this.typeName = typeName;
        Bundle arguments = new Bundle();
        arguments.putString("typeName", typeName);
        // Copied into the arguments because they survive recreation of the fragment, while the
        // field does not.
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_videos, container, false);
        // Replaces the field with the argument copy, which is the only source after the
        // no-argument constructor.
        typeName = requireArguments().getString("typeName");
        videoList = view.findViewById(R.id.localVideoList);
        videosList = new ArrayList<>();
        initializeList();
        videoList.setOnItemClickListener((parent, itemView, position, id) -> {
            String uri = "" + MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoDetails.get(position).getId();
            Intent intent = new Intent(getContext(), PlayingVideo.class);
            intent.putExtra("uri", uri);
            intent.putExtra("index", position);
            // The full list goes along with the tapped index, so the player receives every entry
            // and knows which one was chosen.
            intent.putParcelableArrayListExtra("videoDetails", videoDetails);
            intent.putExtra("title", videoDetails.get(position).getTitle());
            intent.putExtra("duration", videoDetails.get(position).getDuration());
            startActivityForResult(intent, 1);
        });
        return view;
    }

    private void initializeList() {
        // ImageLoader is a process-wide singleton. The options built here are passed to it through
        // the config and also handed to the adapter.
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.video_list)
                .showImageForEmptyUri(R.drawable.video_list)
                .showImageOnFail(R.drawable.video_list)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        config = new ImageLoaderConfiguration.Builder(requireContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);
        resolver = requireActivity().getContentResolver();
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_ADDED,
        };
        // An SQL LIKE on the file path column; the % wildcards in the argument match the folder
        // name anywhere in the path.
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs = new String[]{"%4GIndianBrowser%"};

        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        // Only the exact string "AllLocalVideos" skips the path filter; every other typeName takes
        // the filtered query.
        if (typeName.equals("AllLocalVideos")) {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
        } else {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        }

        videoDetails = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: 0 id, 1 display name, 2 duration, 3 date
            // added.
            int id = cursor.getInt(0);
            String videoTitle = cursor.getString(1);
            int videoDuration = cursor.getInt(2);
            int savedDate = cursor.getInt(3);
            videoDetails.add(new VideoInfo(id, videoTitle, videoDuration, savedDate));
        }
        // Closed after every row has been copied, so the adapter and click handler work only from
        // videoDetails.
        cursor.close();
        MyLocalVideosAdapter adapter = new MyLocalVideosAdapter(getActivity(), videoDetails, imageLoader, defaultOptions);
        videoList.setAdapter(adapter);
        Log.e("", "Video list" + videoList);
    }
}
