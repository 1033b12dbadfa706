/*
 * Shows history and bookmarks as two swipeable tabs, each backed by a list read from
 * RecordsDatabase when the screen is created. History rows are read, reversed from cursor order
 * and cut down to one entry per URL; bookmark rows are only reversed. Each list goes to its
 * fragment. The options menu can wipe either table after a confirmation, which also clears the
 * in-memory list and notifies that fragment's static adapter. Tab taps and page swipes are wired
 * both ways, so each follows the other.
 */
package indian.browser.indianbrowser.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.ViewPagerAdapter;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.fragment.BookMarkFragment;
import indian.browser.indianbrowser.fragment.HistoryFragment;
import indian.browser.indianbrowser.model.BookMarkModel;
import indian.browser.indianbrowser.model.HistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {


    /**
     * Holds whichever query ran last, since both list builders assign it.
     */
    private Cursor cursor;
    public ArrayList<BookMarkModel> bookMarkLists;
    /**
     * Replaced by the deduplicated list in getHistoryList, so this field and the list given to
     * HistoryFragment are the same object.
     */
    public ArrayList<HistoryModel> historyLists;
    private ViewPager viewPager;
    FragmentTransaction fragmentTransaction;
    RecordsDatabase recordsDatabase;
    public static boolean isHistoryCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);


        FrameLayout historyLayout = findViewById(R.id.historyLayout);
        viewPager=findViewById(R.id.viewPager);
        TabLayout tabLayout=findViewById(R.id.tabLayout);

        SpannableString spannableString=new SpannableString("History");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,spannableString.length(),0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        fragmentTransaction=getSupportFragmentManager().beginTransaction();

        fragmentTransaction.commit();

        bookMarkLists=new ArrayList<>();
        historyLists=new ArrayList<>();

        SharedPreferences sharedPreferences=getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE);
        recordsDatabase=new RecordsDatabase(this);

        boolean isReaderMode =sharedPreferences.getBoolean("isReaderMode",false);
        if(isReaderMode) {
            historyLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }

        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.addTab(tabLayout.newTab().setText("Bookmark"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // getFragments runs both database reads here, so both lists are filled before the pager
        // shows anything.
        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),getFragments());
        viewPager.setAdapter(viewPagerAdapter);

        // Swipes update the selected tab through this listener, while the tab listener below moves
        // the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if(getIntent().getExtras()!=null){
            // getInt returns 0 when tabPosition is absent, and page 0 is already showing, so only
            // positive values move the pager; for example, 1 opens Bookmark.
            int tabPosition = getIntent().getExtras().getInt("tabPosition");
            if(tabPosition>0){
                viewPager.setCurrentItem(tabPosition);
            }
        }


    }

    @SuppressLint("Range")
    private ArrayList<HistoryModel> getHistoryList(){
        // Clearing first stops a repeated call from appending a second copy of the rows.
        if(historyLists.size()>0){
            historyLists.clear();
        }

        cursor=recordsDatabase.getAllData("HISTORY");
        if(cursor.moveToFirst()){
            do{
                // The TITLE, URL and id columns must exist in the table; the Range lint check is
                // suppressed for these getColumnIndex lookups.
                historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));

            }while (cursor.moveToNext());
        }

        // Reversing before deduplication decides which duplicate survives: the first occurrence in
        // the reversed list is the one kept.
        Collections.reverse(historyLists);
        historyLists=removeDuplicateHistory(historyLists);
        return historyLists;
    }

    /**
     * Keeps each element unless an already-kept one has the same URL or is equal to it, and
     * preserves order; the nested scan makes this quadratic. Example: [a(id 3), b(id 2), a(id 1)]
     * becomes [a(id 3), b(id 2)].
     */
    public ArrayList<HistoryModel> removeDuplicateHistory(ArrayList<HistoryModel> list) {
        ArrayList<HistoryModel> newList = new ArrayList<HistoryModel>();
        for (HistoryModel element : list) {

            boolean isDuplicate=false;
            for (HistoryModel model
                    :newList){

                if(model.getUrl().equals(element.getUrl()) || model.equals(element)){
                    isDuplicate=true;
                    break;
                }

            }
            if(!isDuplicate) {
                newList.add(element);
            }

        }
        return newList;
    }

    @SuppressLint("Range")
    private ArrayList<BookMarkModel> getBookMarkList() {
        // Rows are appended to the existing bookMarkLists, and the whole list is then reversed in
        // place.
        cursor=recordsDatabase.getAllData("BOOKMARK");
        if(cursor.moveToFirst()){
            do{
                bookMarkLists.add(new BookMarkModel(
                        cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))
                ));
            }while (cursor.moveToNext());
        }

        Collections.reverse(bookMarkLists);
        return bookMarkLists;
    }

    private List<Fragment> getFragments() {
        List<Fragment> list =new ArrayList<>();
        // The fragment order fixes the page order: history is page 0 and bookmarks page 1,
        // matching the order in which onCreate adds the tabs.
        HistoryFragment historyFragment=new HistoryFragment(getHistoryList());
        BookMarkFragment bookMarkFragment=new BookMarkFragment(getBookMarkList());
        list.add(historyFragment);
        list.add(bookMarkFragment);
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        else if(item.getItemId()==R.id.delete){
            // An empty history list makes the delete item do nothing, and no dialog appears.
            if(historyLists.size()>0){
                 AlertDialog.Builder builder=new AlertDialog.Builder(this);
                 builder.setTitle("Clear History");
                 builder.setMessage("Are you sure to delete your history ?");
                 builder.setPositiveButton("Yes", (dialog, which) -> {
                     // The table, the shared list and the adapter are updated in that order. The
                     // adapter is a static field on HistoryFragment, so it must already exist when
                     // Yes is pressed.
                     recordsDatabase.deleteTable("HISTORY");
                     historyLists.clear();
                     HistoryFragment.historyBookmarkRecyclerAdapter.notifyDataSetChanged();
                 });
                 builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());
                 builder.show();
             }
        }
        else if(item.getItemId()==R.id.bookmarkDelete){

            // Bookmark deletion follows the same steps, using the BOOKMARK table and
            // BookMarkFragment's static adapter.
            if(bookMarkLists.size()>0){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("Clear Bookmark");
                builder.setMessage("Are you sure to delete your bookmark ?");
                builder.setPositiveButton("OK", (dialog, which) -> {
                    recordsDatabase.deleteTable("BOOKMARK");
                    bookMarkLists.clear();
                    BookMarkFragment.bookmarkAdapter.notifyDataSetChanged();
                });
                builder.setNegativeButton("Cancel",
                        (dialog, which) -> builder.setCancelable(true));
                builder.show();
            }
        }
        // Returns true for every item, including items not handled above.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed ensures the activity ends, and the slide animation is
        // then applied to its exit.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
