/*
 * Offers three actions that wipe stored bookmarks, the cache or cookies, each behind an OK/Cancel
 * confirmation dialog. The click handlers take a View, which is the signature a layout's onClick
 * attribute needs; nothing in this class calls them directly. Reader mode tints the screen light
 * yellow. Back and the up button close it with a slide animation.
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
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.utils.Utility;

public class ClearDataActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_data_file);

        SpannableString spannableString=new SpannableString("Clear Data");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,spannableString.length(),0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FrameLayout clearDataActivity = findViewById(R.id.clearDataActivity);
        SharedPreferences sharedPreferences=getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE);
        boolean isReaderMode =sharedPreferences.getBoolean("isReaderMode",false);

        if(isReaderMode) {
            clearDataActivity.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }

    }

    /**
     * The deletion runs only in the OK handler, where the BOOKMARK table is emptied through a new
     * RecordsDatabase created for that one call.
     */
    public void onClearBookmarkClicked(View view) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Clear Bookmark");
        builder.setMessage("Are you sure want to clear Bookmarks data?");
        builder.setPositiveButton("OK", (dialog, which) -> {
            new RecordsDatabase(this).deleteTable("BOOKMARK");
        });
        // Cancel leaves the data untouched; the dialog closes on either button.
        builder.setNegativeButton("Cancel",
                (dialog, which) -> builder.setCancelable(true));
        builder.show();
    }

    public void onClearCacheClicked(View view) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Clear Cache");
        builder.setMessage("Are you sure want to clear Cache ?");
        builder.setPositiveButton("OK", (dialog, which) -> {
            // Cache clearing is handed entirely to Utility.clearCache, with this activity as the
            // context.
            Utility.clearCache(this);
        });
        builder.setNegativeButton("Cancel",
                (dialog, which) -> builder.setCancelable(true));
        builder.show();
    }

    public void onClearCookiesClicked(View view) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Clear Cookies");
        builder.setMessage("Are you sure want to clear your cookies ?");
        builder.setPositiveButton("OK", (dialog, which) -> {
            // Cookie removal is likewise handed to Utility.clearCookies.
            Utility.clearCookies(this);
        });
        builder.setNegativeButton("Cancel",
                (dialog, which) -> builder.setCancelable(true));
        builder.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        // Returns true for every item, so no menu selection is passed on to the default handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed so that it applies to this screen's
        // exit.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
