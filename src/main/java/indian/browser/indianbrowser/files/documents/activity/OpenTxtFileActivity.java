package indian.browser.indianbrowser.files.documents.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
            txtFileText.setText(new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            Log.e("OpenTxtFileActivity ", "cannot read " + filePath, e);
            txtFileText.setText(R.string.file_not_readable);
        }
    }
}
