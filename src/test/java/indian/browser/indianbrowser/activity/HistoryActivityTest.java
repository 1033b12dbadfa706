/*
 * Tests in Robolectric how HistoryActivity shows and clears the HISTORY and BOOKMARK tables of
 * RecordsDatabase, and how RecordsDatabase handles TAB rows by id. Rows are inserted straight into
 * the database and the activity is started on a chosen tab. Its recycler views are then laid out
 * so that rows exist, and the tests check row titles and table counts. The static
 * HistoryActivity.isHistoryCall flag is reset before and after each test, because a tap on a
 * history row sets it.
 */
package indian.browser.indianbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.fragment.BookMarkFragment;
import indian.browser.indianbrowser.fragment.HistoryFragment;

/** History and bookmarks over the RecordsDatabase tables. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private RecordsDatabase db;

    @Before
    public void setUp() {
        // A tap in an earlier test may have left the static flag set.
        HistoryActivity.isHistoryCall = false;
        db = new RecordsDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // the flag is static: MainActivity in a later test would load the row it hands back
        HistoryActivity.isHistoryCall = false;
    }

    private HistoryActivity start(int tabPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        // A negative position sends no extra, which leaves the activity on its default tab.
        if (tabPosition >= 0) {
            intent.putExtra("tabPosition", tabPosition);
        }
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        // Runs main-looper work queued during setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView layOut(HistoryActivity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        // Measured and laid out at 480 by 800 pixels so that view holders exist for the first
        // rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    private static String rowTitle(RecyclerView recycler, int position) {
        // Throws a NullPointerException when the position has no laid-out view holder.
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        return ((android.widget.TextView) row.findViewById(R.id.itemTitle)).getText().toString();
    }

    private int count(String table) {
        // try-with-resources closes the cursor after counting.
        try (Cursor cursor = db.getAllData(table)) {
            return cursor.getCount();
        }
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndATapHandsTheUrlBack() {
        db.insertData("One", "https://one.example/", "HISTORY");
        db.insertData("Two", "https://two.example/", "HISTORY");
        // Same URL as the first row, so the list shows it only once, under this newer title.
        db.insertData("One again", "https://one.example/", "HISTORY");
        db.insertData("Three", "https://three.example/", "HISTORY");

        HistoryActivity activity = start(-1);
        RecyclerView recycler = layOut(activity, R.id.historyRecycler);
        // Four inserts give three rows, newest first: Three, One again, Two; the older One row is
        // dropped.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Three", rowTitle(recycler, 0));
        assertEquals("One again", rowTitle(recycler, 1));
        assertEquals("Two", rowTitle(recycler, 2));

        // Tapping Two sets the static flag, stores its URL and title in ggggbrowserpreference and
        // finishes, so that MainActivity can load the page on return.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(HistoryActivity.isHistoryCall);
        assertEquals("https://two.example/", activity.getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE).getString("historyUrl", null));
        assertEquals("Two", activity.getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE).getString("historyTitle", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothListsAreShownAgainWhenTheSystemRecreatesTheScreen() {
        db.insertData("Page", "https://page.example/", "HISTORY");
        db.insertData("Mark", "https://mark.example/", "BOOKMARK");
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        // recreate destroys the activity and builds it again from its saved state; both fragments
        // must fill their lists again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page", rowTitle(layOut(controller.get(), R.id.historyRecycler), 0));
        assertEquals("Mark", rowTitle(layOut(controller.get(), R.id.bookmarkRecycler), 0));
    }

    @Test
    public void bookmarkTabOpensFromItsExtraAndItsClearEmptiesTheTable() {
        db.insertData("Old", "https://old.example/", "BOOKMARK");
        db.insertData("New", "https://new.example/", "BOOKMARK");
        db.insertData("Page", "https://page.example/", "HISTORY");

        // Extra 1 opens the bookmark page of the view pager.
        HistoryActivity activity = start(1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView recycler = layOut(activity, R.id.bookmarkRecycler);
        // Inserted as Old then New, and shown newest first.
        assertEquals("New", rowTitle(recycler, 0));
        assertEquals("Old", rowTitle(recycler, 1));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.bookmarkDelete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the clear dialog empties the bookmark adapter and the BOOKMARK table but
        // leaves HISTORY alone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // bookmarkAdapter is a static field of BookMarkFragment.
        assertEquals(0, BookMarkFragment.bookmarkAdapter.getItemCount());
        assertEquals(0, count("BOOKMARK"));
        assertEquals(1, count("HISTORY"));
    }

    @Test
    public void historyClearAsksFirstAndAnEmptyHistoryOpensNoDialog() {
        db.insertData("Page", "https://page.example/", "HISTORY");
        HistoryActivity activity = start(0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so the row stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("HISTORY"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("HISTORY"));
        assertEquals(0, HistoryFragment.historyBookmarkRecyclerAdapter.getItemCount());

        // Forgets earlier dialogs, so getLatestDialog below can only see a dialog opened by the
        // empty screen.
        ShadowDialog.reset();
        HistoryActivity empty = start(0);
        // With no history rows, no adapter is set, and the delete item then opens no dialog.
        assertNull(((RecyclerView) empty.findViewById(R.id.historyRecycler)).getAdapter());
        empty.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabRowsAreUpdatedAndDeletedByIdAndTheTableOutlivesAClear() {
        // Two TAB rows with empty title and URL; only the last one is updated below.
        db.insertData("", "", "TAB");
        db.insertData("", "", "TAB");
        Cursor cursor = db.getAllData("TAB");
        cursor.moveToLast();
        // The id column identifies the row to update and then delete.
        int lastId = cursor.getInt(cursor.getColumnIndex("id"));
        cursor.close();

        // The arguments are title, URL and row id.
        db.updateTable("Tab", "https://tab.example/", lastId);
        cursor = db.getAllData("TAB");
        cursor.moveToFirst();
        // The first row keeps its empty URL, so only the row with that id changed.
        assertEquals("", cursor.getString(cursor.getColumnIndex("URL")));
        cursor.moveToNext();
        assertEquals("https://tab.example/", cursor.getString(cursor.getColumnIndex("URL")));
        assertEquals("Tab", cursor.getString(cursor.getColumnIndex("TITLE")));
        cursor.close();

        // deleteItem returns the number of rows removed: 1 the first time, and 0 once the row is
        // gone.
        assertEquals(1, db.deleteItem(lastId, "TAB"));
        assertEquals(0, db.deleteItem(lastId, "TAB"));
        // deleteTable removes the rows but keeps the table, so a later insert still works.
        db.deleteTable("TAB");
        assertEquals(0, count("TAB"));
        db.insertData("", "", "TAB");
        assertEquals(1, count("TAB"));
        // Clearing TAB leaves HISTORY untouched; it is empty in this test.
        assertEquals(0, count("HISTORY"));
    }
}
