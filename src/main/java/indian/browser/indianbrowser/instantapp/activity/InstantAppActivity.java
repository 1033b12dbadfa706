/*
 * Builds the Shopping tabs entirely from values stored in shared preferences, with no network call
 * of its own. onCreate reads how many categories there are. For each index it creates a fragment
 * holding the category's name under tab_name and its list link under php_url, and adds a tab with
 * the same name. NewsActivity.setUpTabs then binds the tabs and the pager. Up and Back both finish
 * the screen with a slide animation.
 */
package indian.browser.indianbrowser.instantapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;
import indian.browser.indianbrowser.instantapp.fragment.InstantAppFragment;
import indian.browser.indianbrowser.news.activity.NewsActivity;

import java.util.ArrayList;

/**
 * The Shopping screen: one InstantAppFragment tab per shopping category that SplashActivity
 * stores (COUNTRY_CAT categories, each with its name CATEGORYi and its list's link LINKi).
 */
public class InstantAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.shopping_apps);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        SharedPreferences preferences = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // The count defaults to 0 when it was never stored, so the loop does not run and the
        // screen shows no tabs.
        int categoryCount = preferences.getInt("COUNTRY_CAT", 0);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categoryCount; i++) {
            // Keys are built from the index. For example, i = 2 reads CATEGORY2 and LINK2. A
            // missing key gives "", which produces a tab with blank text rather than skipping the
            // category.
            String category = preferences.getString("CATEGORY" + i, "");
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", category);
            // The fragment gets the link only through this argument; the activity itself never
            // fetches it.
            bundle.putString("php_url", preferences.getString("LINK" + i, ""));
            InstantAppFragment instantAppFragment = new InstantAppFragment();
            instantAppFragment.setArguments(bundle);
            fragments.add(instantAppFragment);
            tabLayout.addTab(tabLayout.newTab().setText(category));
        }
        // Fragments and tabs were added in the same loop, so page i matches tab i.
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
        // This call must directly follow finish() for the slide to replace the default exit
        // animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
