/*
 * Reads the whole file as UTF-8 into one TextView during onCreate, on the main thread. If reading
 * fails, it logs the error and shows a fixed message instead.
 */
package indian.browser.indianbrowser.files.documents.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Shows the text of the file named by the "file_path" extra.
 */
public class OpenTxtFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_txt_file);
        TextView txtFileText = findViewById(R.id.txt_file_text);
        String filePath = getIntent().getStringExtra("file_path");
        try {
            // A missing extra makes new File(null) throw NullPointerException, which the
            // RuntimeException branch catches.
            txtFileText.setText(FileUtils.readFileToString(new File(filePath), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            Log.e("OpenTxtFileActivity ", "cannot read " + filePath, e);
            txtFileText.setText(R.string.file_not_readable);
        }
    }
}
