/*
 * Lists the saved sites and hands the chosen one back to the caller. Titles come from the file
 * read by Utility.readMyListData, with the URL shown when a title is empty. A tap stores the
 * site's URL and title in preferences, raises the static flag and closes the screen.
 */
package indian.browser.indianbrowser.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.MyListModel;
import indian.browser.indianbrowser.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the sites saved with "add to My Sites" (file my_fav_list). A tap stores the site under
 * "my_list_url" and "my_list_title" and sets toLoadMyListApp, which MainActivity.onResume reads
 * to load it.
 */
public class MySitesActivity extends AppCompatActivity {

    /**
     * Static so another activity can read it after this one finishes. It is only ever set to true
     * here.
     */
    public static boolean toLoadMyListApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sites_activity);

        SpannableString spannableString = new SpannableString("My Sites");
        // Paints the whole "My Sites" title black, from index 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<MyListModel> listModels;
        // A file that cannot be read or deserialized leaves an empty list, which shows noSitesText
        // instead of rows.
        try {
            listModels = Utility.readMyListData(this);
        } catch (IOException | ClassNotFoundException e) {
            listModels = new ArrayList<>();
        }

        ArrayList<String> titles = new ArrayList<>();
        for (MyListModel model : listModels) {
            // A null or empty title falls back to the URL, so every row shows some text.
            titles.add(model.getTitle() != null && !model.getTitle().isEmpty() ? model.getTitle() : model.getUrl());
        }

        ListView mySitesListView = findViewById(R.id.mySitesListView);
        TextView noSitesText = findViewById(R.id.noSitesText);
        noSitesText.setVisibility(listModels.isEmpty() ? View.VISIBLE : View.GONE);
        mySitesListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));

        // A final copy is needed for the click lambda, because listModels is reassigned in the
        // catch block. Row positions match this list one to one.
        final ArrayList<MyListModel> sites = listModels;
        mySitesListView.setOnItemClickListener((parent, view, position, id) -> {
            getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).edit()
                    .putString("my_list_url", sites.get(position).getUrl())
                    .putString("my_list_title", sites.get(position).getTitle())
                    .apply();
            // The flag is raised only after the URL and title are queued for saving.
            toLoadMyListApp = true;
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item; only Up also acts, by going back.
        return true;
    }
}
