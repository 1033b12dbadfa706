/*
 * Checks the news screen against StubServer: the headlines that each of the six tabs lists in each
 * language, the ad row placed among them, the taps that open headlines, video items, store links
 * and ads, and what an offline start without a cache shows. open builds NewsActivity and returns
 * its pager. list selects a tab through page and returns that tab's list. The language follows the
 * newsLang preference, which a test sets before calling open. cachedVideoTab instead seeds
 * preferences with one video feed and its items, then waits until the ad data is cached.
 */
package indian.browser.indianbrowser.news;

import static indian.browser.indianbrowser.news.NewsTestSupport.await;
import static indian.browser.indianbrowser.news.NewsTestSupport.goOffline;
import static indian.browser.indianbrowser.news.NewsTestSupport.nextStarted;
import static indian.browser.indianbrowser.news.NewsTestSupport.page;
import static indian.browser.indianbrowser.news.NewsTestSupport.prefs;
import static indian.browser.indianbrowser.news.NewsTestSupport.settle;
import static indian.browser.indianbrowser.news.NewsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.WebVewActivity;
import indian.browser.indianbrowser.news.activity.NewsActivity;
import indian.browser.indianbrowser.news.activity.PlayNewsActivity;
import indian.browser.indianbrowser.news.model.RequestNewsData;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * Labels in pager order; assertTabsShow expects each headline on a tab to begin with that
     * tab's label.
     */
    private static final String[] HINDI_TABS = {"मुख्य समाचार", "भारत", "दुनिया", "खेल", "मनोरंजन", "वीडियो"};
    private static final String[] ENGLISH_TABS = {"Top news", "India", "World", "Sports", "Entertainment", "Video"};

    @Before
    public void startServer() {
        StubServer.start();
    }

    private static ViewPager open() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        return activity.findViewById(R.id.viewPager);
    }

    private static ListView list(ViewPager pager, int tab) {
        return page(pager, tab).requireView().findViewById(R.id.listItem);
    }

    /** Each of the six tabs lists the stand-in's headlines of its own tabcode in the language. */
    private static void assertTabsShow(String[] labels, String today) {
        // All six tabs are opened in turn within one activity.
        ViewPager pager = open();
        for (int tab = 0; tab < 6; tab++) {
            ListView listView = list(pager, tab);
            // the twelve headlines and the house ad row: position 9 on Top News, 10 on the other tabs
            int ad = tab == 0 ? 9 : 10;
            // 13 rows: twelve headlines and one ad row.
            await("tab " + tab, () -> listView.getAdapter().getCount() == 13);
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < 13; i++) {
                // The ad row holds no headline, so it is left out of the cast and the title
                // checks.
                if (i == ad) continue;
                String title = ((RequestNewsData) listView.getAdapter().getItem(i)).getNewsTitle();
                // E.g. on tab 1 in English each title must start with "India: Story of the day".
                assertTrue(title, title.startsWith(labels[tab] + ": " + today));
                titles.add(title);
            }
            // Twelve distinct titles means no headline repeats within a tab.
            assertEquals(12, titles.size());
            // Row 1 is always a headline here, so its view type must differ from the ad row's.
            assertNotEquals(listView.getAdapter().getItemViewType(1), listView.getAdapter().getItemViewType(ad));
        }
    }

    @Test
    public void hindiTabsListTheHindiHeadlines() {
        assertTabsShow(HINDI_TABS, "आज की खबर");
    }

    @Test
    public void englishPickedInSettingsShowsTheEnglishHeadlines() {
        // Set before open, so the activity reads English when it builds its tabs.
        prefs().edit().putString("newsLang", "English").apply();
        assertTabsShow(ENGLISH_TABS, "Story of the day");
    }

    @Test
    public void tappingAHeadlineOpensItInWebVewActivity() {
        ListView listView = list(open(), 0);
        await(() -> listView.getAdapter().getCount() > 0);
        ListAdapter adapter = listView.getAdapter();
        listView.performItemClick(adapter.getView(0, null, listView), 0, 0);
        Intent intent = nextStarted();
        assertEquals(WebVewActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent must carry the clicked item's own link as page_link.
        assertEquals(((RequestNewsData) adapter.getItem(0)).getNewsLink(), intent.getStringExtra("page_link"));
    }

    @Test
    public void videoNewsItemPlaysInPlayNewsActivity() {
        RecyclerView strip = page(open(), 0).requireView().findViewById(R.id.newsRecyclerView);
        // Waits for all three video items and at least one laid-out child, which tap needs.
        await(() -> strip.getAdapter().getItemCount() == 3 && strip.getChildCount() > 0);
        assertEquals(View.VISIBLE, strip.getVisibility());
        tap(strip, 1);
        Intent intent = nextStarted();
        assertEquals(PlayNewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://videos.example/live/news-live-24", intent.getStringExtra("news_link"));
        assertEquals("News Live 24", intent.getStringExtra("news_title"));

        PlayNewsActivity player = Robolectric.buildActivity(PlayNewsActivity.class, intent).setup().get();
        // The title comes from news_title, and the WebView must load news_link unchanged.
        assertEquals("News Live 24", player.getSupportActionBar().getTitle());
        WebView webView = player.findViewById(R.id.webViewPlayNews);
        assertEquals("https://videos.example/live/news-live-24", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineWithNoCacheTheTabsStayEmpty() {
        goOffline();
        ViewPager pager = open();
        ListView top = list(pager, 0);
        ListView india = list(pager, 1);
        // With no condition to wait for, this idles for 300 ms so queued requests can finish
        // before the counts are read.
        settle(300);
        assertEquals(0, top.getAdapter().getCount());
        assertEquals(0, india.getAdapter().getCount());
        // nor has Top News its video strip, and it says so
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The Video tab, from a cache of one feed with eleven items (row 10 is an ad, item 10 is row
     * 11), with the stand-in's two ads that the Top News tab fetches and caches for all tabs.
     */
    private static ListView cachedVideoTab(String firstLink) {
        // Eleven JSON items: item 0 gets firstLink and items 1 to 10 get links ending v1 to v10,
        // each with an empty thumbnail and enclosure.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            if (i > 0) items.append(',');
            String link = i == 0 ? firstLink : "https://news.example/story/v" + i;
            items.append("{\"title\":\"Video ").append(i).append("\",\"thumbnail\":\"\",\"enclosure\":{},\"link\":\"").append(link).append("\"}");
        }
        // Seeds one feed under the video list key and that feed's items under the key ending in 0,
        // so the Video tab can fill from preferences.
        prefs().edit()
                .putString("VIDEO_HINDI_JSON_VALUE", "{\"result\":[{\"rssFeed\":\"https://newsfeed.example/rss/videohindi/1.xml\",\"authorName\":\"A\"}]}")
                .putString("VIDEO_HINDI_NEWS_DATA_JSON_VALUE0", "{\"items\":[" + items + "]}")
                .apply();
        ViewPager pager = open();
        // Waits until the ad data is cached, so the Video tab is built with the ads already in
        // place.
        await(() -> prefs().contains("ADS_DATA_JSON_VALUE"));
        ListView listView = list(pager, 5);
        // Eleven items plus one ad row make twelve rows.
        assertEquals(12, listView.getAdapter().getCount());
        return listView;
    }

    @Test
    public void playStoreHeadlineOpensTheStoreNotThePageViewer() {
        String store = "https://play.google.com/store/apps/details?id=com.example.news";
        ListView listView = cachedVideoTab(store);
        // Row 0 holds the store link, so the click must start a plain view intent with no
        // component rather than the page viewer.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getDataString());
        assertEquals(null, intent.getComponent());
    }

    @Test
    public void theHeadlineAtAnAdRowsPlaceFollowsItAndOpens() {
        ListView listView = cachedVideoTab("https://news.example/story/v0");
        // Row 10 is the ad row and is not enabled as a list item.
        assertFalse(listView.getAdapter().isEnabled(10));
        // Row 11 shows item 10, the headline pushed down by the ad row, and clicking it must open
        // v10's link.
        View row = listView.getAdapter().getView(11, null, listView);
        assertEquals("Video 10", ((TextView) row.findViewById(R.id.newsTitle)).getText().toString());
        listView.performItemClick(row, 11, 0);
        assertEquals("https://news.example/story/v10", nextStarted().getStringExtra("page_link"));
    }

    @Test
    public void anAdRowOpensTheAdItShows() {
        ListView listView = cachedVideoTab("https://news.example/story/v0");
        ListAdapter adapter = listView.getAdapter();
        // Asking twice for row 10 without a convertView yields the first ad and then the second,
        // so each new ad view takes the next ad.
        View first = adapter.getView(10, null, listView);
        View second = adapter.getView(10, null, listView);
        assertEquals("Fresh groceries", ((TextView) first.findViewById(R.id.contentad_banner_headline)).getText().toString());
        assertEquals("Train tickets", ((TextView) second.findViewById(R.id.contentad_banner_headline)).getText().toString());
        // Clicking the first view's frame must open that view's own offer, not the one shown last.
        first.findViewById(R.id.ads_frame_layout).performClick();
        assertEquals("https://shop-api.example/offers/groceries", nextStarted().getStringExtra("page_link"));
    }
}
