/*
 * Opens the device's video list by hosting a LocalVideos fragment created with "AllLocalVideos" in
 * the my_videos_container layout.
 */
package indian.browser.indianbrowser.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.fragment.LocalVideos;

/**
 * My Videos: every video of the device, as LocalVideos lists them.
 */
public class MyVideos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        // On recreation the fragment manager restores the fragment it already holds, so a second
        // replace here would rebuild it and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.my_videos_container, new LocalVideos("AllLocalVideos"))
                    .commit();
        }
    }
}
