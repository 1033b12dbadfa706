package indian.browser.indianbrowser.files.telegramfiles.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

import java.io.File;

/**
 * Shows the one image file named by the "file_path" extra.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView imageView = findViewById(R.id.image_view_full);
        imageView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("file_path"))));
    }
}
