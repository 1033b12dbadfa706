/*
 * Shows a font-size slider with a sample text and restores the slider's last saved position. When
 * the user lets go of the slider, it writes the new size to the ggggbrowserpreference file under
 * webviewFontSize and progress, and it sets the static isChangeFontSize flag. Reader mode only
 * tints this screen. Back and the up button close it with a slide animation.
 */
package indian.browser.indianbrowser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

public class Accessibility extends AppCompatActivity {

    private TextView fontText;
    /**
     * Set to true on any slider movement and never reset in this class, so once the user touches
     * the slider it stays true for the rest of the process.
     */
    public static boolean isChangeFontSize;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility);

        SpannableString spannableString=new SpannableString("Accessibility");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,spannableString.length(),0);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        sharedPreferences=getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE);

        fontText=findViewById(R.id.fontText);
        SeekBar fontSeekbar = findViewById(R.id.fontSeekbar);
        FrameLayout accessibilityLayout = findViewById(R.id.accessbilityLayout);

        boolean isReaderMode =sharedPreferences.getBoolean("isReaderMode",false);
        if(isReaderMode) {
            accessibilityLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }
        int webviewFontSize=sharedPreferences.getInt("webviewFontSize",
                0);
        int progress=sharedPreferences.getInt("progress",0);

        // A stored size of 0 means nothing has been saved yet, so the defaults apply: slider at 7
        // and sample text at 5sp. Otherwise the size was saved as progress times 10, so dividing
        // by 10 gives the progress back; for example, 70 gives 7.
        if(webviewFontSize!=0){
            fontSeekbar.setProgress(progress);
            fontText.setTextSize(webviewFontSize/10);
        }else {
           fontSeekbar.setProgress(7);
           fontText.setTextSize(5);
        }

        // The listener is attached after the initial setProgress calls, so restoring the saved
        // position neither sets the flag nor writes preferences.
        fontSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress,progressValue;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                isChangeFontSize=true;
                progress =i;
                progressValue=i;
                // While the user drags, the preview text is drawn at twice the progress; for
                // example, progress 8 gives 16sp.
                fontText.setTextSize(progressValue*2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both keys go through one editor and a single apply, so they are saved together.
                // The font size is stored as progress times 10, so 8 becomes 80.
                editor =sharedPreferences.edit();
                editor.putInt("webviewFontSize",progressValue*10);
                editor.putInt("progress",progress).apply();
                Toast.makeText(Accessibility.this,""+progressValue,Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
