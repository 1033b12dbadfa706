/*
 * Builds the Games tabs from the cached games JSON, stored in shared preferences under
 * GAMES_DATA_JSON_VALUE. onCreate first collects the category names, then creates one fragment and
 * one tab per name inside a single loop. It passes the fragment list and the tab layout to
 * NewsActivity.setUpTabs, which ties the pager and the tabs together. The action bar's up arrow
 * goes through onBackPressed, so both ways out finish the screen with the same slide animation.
 */
package indian.browser.indianbrowser.game.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;
import indian.browser.indianbrowser.game.fragment.GameFragment;
import indian.browser.indianbrowser.news.activity.NewsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Games screen: one GameFragment tab per category of the games list that SplashActivity
 * caches, in the order the categories first appear. A game's category is the first English one,
 * the same value GameFragment filters by.
 */
public class OnlineGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.online_games);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        // If the games key was never stored, the default "" reaches the JSONObject constructor,
        // which throws. The catch then leaves categories empty, and the screen opens with no tabs.
        SharedPreferences preferences = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        ArrayList<String> categories = new ArrayList<>();
        // Parsed as GameFragment does; a malformed entry ends the loop and keeps the categories
        // found before it.
        try {
            // Only the "games" array of the top-level object is read; any other keys in the cached
            // reply are ignored.
            JSONArray games = new JSONObject(preferences.getString("GAMES_DATA_JSON_VALUE", "")).getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                // The "categories" value is parsed again as its own JSON object. For example,
                // {"en":["Action","Puzzle"]} gives the array under "en", and getString(0) picks
                // "Action". An empty "en" array throws and stops the loop here.
                JSONObject categoriesObject = new JSONObject(games.getJSONObject(i).getString("categories"));
                String category = new JSONArray(categoriesObject.getString("en")).getString(0);
                // The linear contains check keeps first-seen order and drops repeats. For example,
                // Action, Puzzle, Action produces two tabs, Action then Puzzle.
                if (!categories.contains(category)) categories.add(category);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each fragment and its tab are added in the same iteration, so pager page i and tab i
        // always name the same category.
        for (String category : categories) {
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", category);
            GameFragment gameFragment = new GameFragment();
            gameFragment.setArguments(bundle);
            fragments.add(gameFragment);
            tabLayout.addTab(tabLayout.newTab().setText(category));
        }
        // The adapter is built from the fragments list after the loop, so its page count equals
        // the number of tabs added above.
        NewsActivity.setUpTabs(tabLayout, findViewById(R.id.viewPager), new ViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // This call must come right after finish() to replace the default exit animation with the
        // slide.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
