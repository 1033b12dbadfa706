/*
 * Concrete Room database behind the two download DAOs. createOpenHelper builds a RoomOpenHelper
 * delegate for schema version 1 that creates, drops, opens and checks both tables, then passes it
 * to the configured SQLite helper factory. createInvalidationTracker registers both tables so
 * LiveData queries refresh after writes. The DAO getters build one shared instance each on first
 * use. clearAllTables empties both tables in one transaction while keeping the foreign key between
 * them from blocking the deletes.
 */
package indian.browser.indianbrowser.downloads.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao_Impl;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  // Volatile so that a DAO published by one thread under the lock is seen fully built by threads
  // that read it without locking.
  private volatile DownloadUpdateDao _downloadUpdateDao;

  private volatile DownloadEntityDao _downloadEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash passed after the delegate must equal the one createAllTables stores in
    // room_master_table; Room compares the two on open to tell whether the file holds this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadName` TEXT, `downloadTask` TEXT, `url` TEXT, `userAgent` TEXT, `contentDisposition` TEXT, `mimetype` TEXT, `contentLength` INTEGER NOT NULL)");
        // id is not autoincremented here: each row reuses its DownloadEntity's id, making the link
        // one-to-one, and the cascades delete or renumber it along with that parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadUpdateEntity` (`id` INTEGER NOT NULL, `downloadname` TEXT, `downloadSize` TEXT, `downloadStatus` TEXT, `downloadAvgSpeed` TEXT, `noOfBlocks` INTEGER NOT NULL, `progressBarTototalsize` INTEGER NOT NULL, `progressBarProgress` INTEGER NOT NULL, `downloadFinished` INTEGER NOT NULL, `retryDownload` INTEGER NOT NULL, `pauseResumeStatus` INTEGER NOT NULL, `downloadingSize` TEXT, `totalSize` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `DownloadEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so recreating the tables rewrites the hash
        // rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b74b9fe568b8b859389a592699f03604')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets a destructive migration run even when one of the tables is already gone.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadUpdateEntity`");
        // Once the tables are dropped, each registered callback is told the migration was
        // destructive, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for the database's later queries.
        mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection; without this the CASCADE actions
        // between the two tables would not run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so the DAOs' LiveData results learn about
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so FTS sync triggers are removed first; this schema has
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the live schema with the one the entities expect, table by table, and stops at
      // the first mismatch.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, SQL type, not-null flag and primary-key position: id is position 1,
        // every other column 0.
        _columnsDownloadEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("downloadName", new TableInfo.Column("downloadName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("downloadTask", new TableInfo.Column("downloadTask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("contentDisposition", new TableInfo.Column("contentDisposition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("mimetype", new TableInfo.Column("mimetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEntity = new TableInfo("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        // Reads the table's real columns, foreign keys and indices from the open file.
        final TableInfo _existingDownloadEntity = TableInfo.read(_db, "DownloadEntity");
        // On a mismatch the result carries both descriptions, so the error shows expected against
        // found.
        if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadEntity(indian.browser.indianbrowser.downloads.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadUpdateEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsDownloadUpdateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadname", new TableInfo.Column("downloadname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadSize", new TableInfo.Column("downloadSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadStatus", new TableInfo.Column("downloadStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadAvgSpeed", new TableInfo.Column("downloadAvgSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("noOfBlocks", new TableInfo.Column("noOfBlocks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("progressBarTototalsize", new TableInfo.Column("progressBarTototalsize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("progressBarProgress", new TableInfo.Column("progressBarProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadFinished", new TableInfo.Column("downloadFinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("retryDownload", new TableInfo.Column("retryDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("pauseResumeStatus", new TableInfo.Column("pauseResumeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("downloadingSize", new TableInfo.Column("downloadingSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadUpdateEntity.put("totalSize", new TableInfo.Column("totalSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadUpdateEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the child's FOREIGN KEY clause: id references DownloadEntity.id with CASCADE
        // on both update and delete; a missing or different key fails validation.
        _foreignKeysDownloadUpdateEntity.add(new TableInfo.ForeignKey("DownloadEntity", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDownloadUpdateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadUpdateEntity = new TableInfo("DownloadUpdateEntity", _columnsDownloadUpdateEntity, _foreignKeysDownloadUpdateEntity, _indicesDownloadUpdateEntity);
        final TableInfo _existingDownloadUpdateEntity = TableInfo.read(_db, "DownloadUpdateEntity");
        if (! _infoDownloadUpdateEntity.equals(_existingDownloadUpdateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadUpdateEntity(indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity).\n"
                  + " Expected:\n" + _infoDownloadUpdateEntity + "\n"
                  + " Found:\n" + _existingDownloadUpdateEntity);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b74b9fe568b8b859389a592699f03604", "0a0b32b58ebda431f24a12a0a984de95");
    // configuration.name is the database file name handed to the helper factory, which opens the
    // file and drives the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the two real tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadEntity","DownloadUpdateEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 foreign-key checks can be deferred inside the transaction; older versions turn
    // them off outright instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets at every commit, so it is set after the transaction starts;
        // checks then run only at commit, when both tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With keys enabled, this cascade-deletes the matching update rows; the next DELETE clears
      // whatever remains, which is every row when keys are off.
      _db.execSQL("DELETE FROM `DownloadEntity`");
      _db.execSQL("DELETE FROM `DownloadUpdateEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE throws, ending the transaction, which rolls back unless
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // Turns keys back on for older versions whether or not the deletes succeeded.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the deletes into the main file before VACUUM shrinks it; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped if the caller still has one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadUpdateDao downloadUpdateDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_downloadUpdateDao != null) {
      return _downloadUpdateDao;
    } else {
      synchronized(this) {
        if(_downloadUpdateDao == null) {
          _downloadUpdateDao = new DownloadUpdateDao_Impl(this);
        }
        return _downloadUpdateDao;
      }
    }
  }

  @Override
  public DownloadEntityDao downloadEntityDao() {
    // Same lazy, single-instance pattern as downloadUpdateDao, using the same lock on this
    // database.
    if (_downloadEntityDao != null) {
      return _downloadEntityDao;
    } else {
      synchronized(this) {
        if(_downloadEntityDao == null) {
          _downloadEntityDao = new DownloadEntityDao_Impl(this);
        }
        return _downloadEntityDao;
      }
    }
  }
}
