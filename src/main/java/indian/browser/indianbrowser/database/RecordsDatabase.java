package indian.browser.indianbrowser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's own records: open tabs (TAB), visited pages (HISTORY) and bookmarks (BOOKMARK).
 * Each table has the columns id, TITLE and URL; rows come back in insertion order.
 */
public class RecordsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "records.db";
    private static final int DATABASE_VERSION = 1;
    private static final String[] TABLES = {"TAB", "HISTORY", "BOOKMARK"};

    public RecordsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, URL TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public boolean insertData(String title, String url, String table) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        return getWritableDatabase().insert(table, null, values) != -1;
    }

    public Cursor getAllData(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, "id ASC");
    }

    /** Updates the TAB row with this id. */
    public boolean updateTable(String title, String url, int id) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        return getWritableDatabase().update("TAB", values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Returns the number of rows deleted. */
    public int deleteItem(int id, String table) {
        return getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes every row; the table stays. */
    public void deleteTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }
}
