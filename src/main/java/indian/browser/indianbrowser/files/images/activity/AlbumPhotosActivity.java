package indian.browser.indianbrowser.files.images.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.files.images.adapter.ImageAdapter;
import indian.browser.indianbrowser.files.images.fragments.ImageAlbumsListFragment;

/**
 * Pages through the images of the album whose index in ImageAlbumsListFragment.al_images comes
 * in the "value" extra, from its first (newest) image.
 */
public class AlbumPhotosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photos);
        ViewPager albumViewPager = findViewById(R.id.album_view_pager);
        int value = getIntent().getIntExtra("value", 0);
        albumViewPager.setAdapter(new ImageAdapter(this, albumViewPager, ImageAlbumsListFragment.al_images, value, 0));
    }
}
