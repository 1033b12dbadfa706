package indian.browser.indianbrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.VideoInfo;

import java.util.ArrayList;

/**
 * Plays the video LocalVideos hands over in the "uri" extra, as one item of the whole
 * "videoDetails" list starting at "index", so the player can step through the list. The title of
 * the item playing is shown above it. The result carries the index of the last item played.
 */
public class PlayingVideo extends AppCompatActivity {
    private SimpleExoPlayer simpleExoPlayer;
    private ArrayList<VideoInfo> videoDetails;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_video);
        titleView = findViewById(R.id.playing_video_title);
        PlayerView playerView = findViewById(R.id.playing_video_view);
        Intent intent = getIntent();
        videoDetails = intent.getParcelableArrayListExtra("videoDetails");
        int index = intent.getIntExtra("index", 0);
        titleView.setText(intent.getStringExtra("title"));

        simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(simpleExoPlayer);
        if (videoDetails != null && index < videoDetails.size()) {
            for (VideoInfo videoInfo : videoDetails) {
                simpleExoPlayer.addMediaItem(MediaItem.fromUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoInfo.getId()));
            }
        } else {
            simpleExoPlayer.addMediaItem(MediaItem.fromUri(Uri.parse(intent.getStringExtra("uri"))));
            index = 0;
        }
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                if (videoDetails != null && simpleExoPlayer.getCurrentWindowIndex() < videoDetails.size()) {
                    titleView.setText(videoDetails.get(simpleExoPlayer.getCurrentWindowIndex()).getTitle());
                }
            }
        });
        simpleExoPlayer.seekTo(index, C.TIME_UNSET);
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.prepare();
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    @Override
    protected void onPause() {
        super.onPause();
        simpleExoPlayer.pause();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("index", simpleExoPlayer.getCurrentWindowIndex()));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        simpleExoPlayer.release();
    }
}
