/*
 * Builds the News screen from six fixed fragments and six tab titles, kept in two parallel lists
 * and then bound by setUpTabs. setUpTabs is public and static because the Games and Shopping
 * screens reuse it for their own pagers. The options menu adds a language item that opens the
 * language dialog. Up and Back both finish the screen with a slide animation.
 */
package indian.browser.indianbrowser.news.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;
import indian.browser.indianbrowser.news.fragment.EntertainmentFragment;
import indian.browser.indianbrowser.news.fragment.IndiaFragment;
import indian.browser.indianbrowser.news.fragment.SportsFragment;
import indian.browser.indianbrowser.news.fragment.TopNewsFragment;
import indian.browser.indianbrowser.news.fragment.VideoFragment;
import indian.browser.indianbrowser.news.fragment.WorldFragment;
import indian.browser.indianbrowser.utils.Utils;

import java.util.ArrayList;

/**
 * The News screen: the six news tabs. Each tab reads the news language when its view is created,
 * so a language picked from the menu shows once the tabs are swapped.
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.news);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        // The tab order must match the fragment order below.
        int[] titles = {R.string.tab_top_news, R.string.tab_india, R.string.tab_world,
                R.string.tab_sports, R.string.tab_entertainment, R.string.tab_video};
        // The position of each fragment in this list is its page index in the pager.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new TopNewsFragment());
        fragments.add(new IndiaFragment());
        fragments.add(new WorldFragment());
        fragments.add(new SportsFragment());
        fragments.add(new EntertainmentFragment());
        fragments.add(new VideoFragment());

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The tabs are added by hand and are not derived from the adapter. Any caller of setUpTabs
        // must therefore add exactly one tab per fragment, or taps and swipes will point at the
        // wrong page.
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        setUpTabs(tabLayout, findViewById(R.id.viewPager), new ViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Keeps swiping and tab taps in step, as the History screen does.
     */
    public static void setUpTabs(TabLayout tabLayout, ViewPager viewPager, ViewPagerAdapter adapter) {
        // The adapter is set first so that the pager has pages before the listeners start syncing.
        viewPager.setAdapter(adapter);
        // This listener makes swiping the pager move the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This listener makes tapping a tab move the pager. Without one of the two listeners, the
        // sync would work in only one direction.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.newsLanguage) {
            // The dialog changes the stored news language. The tabs pick it up the next time their
            // views are created.
            Utils.showChangeLangDialog(this);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
