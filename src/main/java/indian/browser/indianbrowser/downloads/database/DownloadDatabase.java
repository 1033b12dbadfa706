/*
 * Holds the single process-wide Room database for the DownloadEntity and DownloadUpdateEntity
 * tables and hands out their DAOs, storing DownloadTask values through DownloadTaskConverter.
 */
package indian.browser.indianbrowser.downloads.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;

/**
 * The downloads database; Room builds DownloadDatabase_Impl for it.
 */
@Database(entities = {DownloadEntity.class, DownloadUpdateEntity.class}, version = 1)
@TypeConverters(DownloadTaskConverter.class)
public abstract class DownloadDatabase extends RoomDatabase {
    // Marked volatile so that a thread seeing a non-null INSTANCE also sees a fully built
    // database.
    private static volatile DownloadDatabase INSTANCE;

    public abstract DownloadUpdateDao downloadUpdateDao();

    public abstract DownloadEntityDao downloadEntityDao();

    // Double-checked: the outer check skips the lock once the database is built, and the inner
    // check stops two racing threads from both building it.
    public static DownloadDatabase getINSTANCE(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity.
                    // Without allowMainThreadQueries, Room rejects queries on the main thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "download_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
