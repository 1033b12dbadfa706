/*
 * Decodes an image file from a path in the starting intent and shows it in one ImageView, all done
 * once in onCreate.
 */
package indian.browser.indianbrowser.files.telegramfiles.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

/**
 * Shows the one image file named by the "file_path" extra.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView imageView = findViewById(R.id.image_view_full);
        // If the file can't be decoded, decodeFile returns null and the view stays empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file_path")));
    }
}
