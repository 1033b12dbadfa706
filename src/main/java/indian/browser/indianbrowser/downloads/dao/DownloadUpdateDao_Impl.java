/*
 * Keeps DownloadUpdateEntity rows, the per-download progress, speed, sizes and flags, in SQLite
 * through Room. Whole-row writes use three adapters that share bindEntity for column positions.
 * The single-column updates and deletes each own a SharedSQLiteStatement built by statement(), and
 * all of them run through execute, which binds arguments by position and wraps the change in a
 * transaction. Reads return one column as an array, or rebuild whole rows with readEntity either
 * once or as LiveData that Room reruns after writes to the table. A write that throws before
 * setTransactionSuccessful is rolled back.
 */
package indian.browser.indianbrowser.downloads.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form Room generates for DownloadUpdateDao (no annotation processor runs
 * in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadUpdateDao_Impl implements DownloadUpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadUpdateEntity> __insertionAdapterOfDownloadUpdateEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadUpdateEntity> __deletionAdapterOfDownloadUpdateEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadUpdateEntity> __updateAdapterOfDownloadUpdateEntity;

  // Each single-column update or delete has its own shared statement, compiled once and reused;
  // execute releases it after every run.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadFinishedStatus;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgressBarProgress;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadSize;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePauseResumeStatus;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadErrorStatus;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgressBarSize;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadName;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadAvgSpeed;
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoOfBlocks;
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadUpdateEntityById;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadTotalSize;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadingSize;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadUpdateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadUpdateEntity = new EntityInsertionAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // Unlike the DownloadEntity insert, the id is bound as given rather than through nullif,
        // so the caller's id is written literally; OR FAIL makes a constraint violation throw.
        return "INSERT OR FAIL INTO `DownloadUpdateEntity` (`id`,`downloadname`,`downloadSize`,`downloadStatus`,`downloadAvgSpeed`,`noOfBlocks`,`progressBarTototalsize`,`progressBarProgress`,`downloadFinished`,`retryDownload`,`pauseResumeStatus`,`downloadingSize`,`totalSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfDownloadUpdateEntity = new EntityDeletionOrUpdateAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadUpdateEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        // Only the key is bound, so any object with a matching id deletes the row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDownloadUpdateEntity = new EntityDeletionOrUpdateAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so updates keep the key; the 13 SET values come from
        // bindEntity and position 14 is the WHERE id.
        return "UPDATE OR ABORT `DownloadUpdateEntity` SET `id` = ?,`downloadname` = ?,`downloadSize` = ?,`downloadStatus` = ?,`downloadAvgSpeed` = ?,`noOfBlocks` = ?,`progressBarTototalsize` = ?,`progressBarProgress` = ?,`downloadFinished` = ?,`retryDownload` = ?,`pauseResumeStatus` = ?,`downloadingSize` = ?,`totalSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        bindEntity(stmt, value);
        stmt.bindLong(14, value.getId());
      }
    };
    // SQLite matches table and column names regardless of case, so DownloadUpdateentity here names
    // the same table as DownloadUpdateEntity in the adapters.
    this.__preparedStmtOfUpdateDownloadFinishedStatus = statement(__db, "UPDATE  DownloadUpdateentity SET downloadFinished=? WHERE id=? ");
    this.__preparedStmtOfUpdateDownloadProgressBarProgress = statement(__db, "UPDATE DownloadUpdateentity SET progressBarProgress=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadSize = statement(__db, "UPDATE DownloadUpdateentity SET downloadSize=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadStatus = statement(__db, "UPDATE DownloadUpdateentity SET downloadStatus=? WHERE id=?");
    this.__preparedStmtOfUpdatePauseResumeStatus = statement(__db, "UPDATE DownloadUpdateentity SET pauseResumeStatus=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadErrorStatus = statement(__db, "UPDATE DownloadUpdateentity SET retryDownload=? WHERE id=?");
    // progressBarTototalSize reaches the progressBarTototalsize column for the same
    // case-insensitive reason.
    this.__preparedStmtOfUpdateDownloadProgressBarSize = statement(__db, "UPDATE DownloadUpdateentity SET progressBarTototalSize=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadName = statement(__db, "UPDATE DownloadUpdateentity SET downloadname=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadAvgSpeed = statement(__db, "UPDATE DownloadUpdateentity SET downloadAvgSpeed=? WHERE id=?");
    this.__preparedStmtOfUpdateNoOfBlocks = statement(__db, "UPDATE DownloadUpdateentity SET noOfBlocks=? WHERE id=?");
    this.__preparedStmtOfDeleteDownloadUpdateEntityById = statement(__db, "DELETE FROM DownloadUpdateentity WHERE id=?");
    this.__preparedStmtOfUpdateDownloadTotalSize = statement(__db, "UPDATE DownloadUpdateentity set totalSize=? WHERE id=?");
    this.__preparedStmtOfUpdateDownloadingSize = statement(__db, "UPDATE DownloadUpdateentity set downloadingSize=? WHERE id=?");
    // With no WHERE clause, this statement removes every row.
    this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM DownloadUpdateentity ");
  }

  // Wraps fixed SQL in a SharedSQLiteStatement so each field above gets its own reusable compiled
  // statement.
  private static SharedSQLiteStatement statement(RoomDatabase __db, final String _sql) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _sql;
      }
    };
  }

  // bindString does not accept null, so a null field is stored as SQL NULL.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Positions 1 to 13 match the column lists of both INSERT and UPDATE. Booleans become 1 or 0,
  // which readEntity turns back with != 0; for instance, downloadFinished true is stored as 1 at
  // position 9.
  private static void bindEntity(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, value.getDownloadname());
    bindString(stmt, 3, value.getDownloadSize());
    bindString(stmt, 4, value.getDownloadStatus());
    bindString(stmt, 5, value.getDownloadAvgSpeed());
    stmt.bindLong(6, value.getNoOfBlocks());
    stmt.bindLong(7, value.getProgressBarTototalsize());
    stmt.bindLong(8, value.getProgressBarProgress());
    stmt.bindLong(9, value.isDownloadFinished() ? 1 : 0);
    stmt.bindLong(10, value.isRetryDownload() ? 1 : 0);
    stmt.bindLong(11, value.isPauseResumeStatus() ? 1 : 0);
    bindString(stmt, 12, value.getDownloadingSize());
    bindString(stmt, 13, value.getTotalSize());
  }

  /**
   * Runs one shared statement with its arguments bound in order (String, Integer, Boolean or
   * null) and returns the rows changed.
   */
  private int execute(final SharedSQLiteStatement _shared, final Object... _args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    // Argument i binds to placeholder i + 1, so callers must pass values in the order the SQL uses
    // them. For example, updateDownloadSize("5 MB", 7) binds "5 MB" to placeholder 1 and 7 to
    // placeholder 2.
    for (int _i = 0; _i < _args.length; _i++) {
      final Object _arg = _args[_i];
      if (_arg == null) {
        _stmt.bindNull(_i + 1);
      } else if (_arg instanceof String) {
        _stmt.bindString(_i + 1, (String) _arg);
      } else if (_arg instanceof Boolean) {
        _stmt.bindLong(_i + 1, ((Boolean) _arg) ? 1 : 0);
      } else {
        // Any value that is not null, String or Boolean is cast to Integer, so a Long or other
        // type throws ClassCastException here.
        _stmt.bindLong(_i + 1, (Integer) _arg);
      }
    }
    // Arguments are bound before the transaction begins; the finally block ends the transaction
    // and releases the statement for reuse even when the update throws.
    __db.beginTransaction();
    try {
      // The number of rows changed, 0 when no row has the id; the void wrappers below discard it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  @Override
  public void updateDownloadFinishedStatus(final boolean downloadFinished, final int id) {
    // Each wrapper passes its value before the id because every UPDATE puts SET ? before WHERE
    // id=?.
    execute(__preparedStmtOfUpdateDownloadFinishedStatus, downloadFinished, id);
  }

  @Override
  public void updateDownloadProgressBarProgress(final int progressBarProgress, final int id) {
    execute(__preparedStmtOfUpdateDownloadProgressBarProgress, progressBarProgress, id);
  }

  @Override
  public void updateDownloadSize(final String downloadSize, final int id) {
    execute(__preparedStmtOfUpdateDownloadSize, downloadSize, id);
  }

  @Override
  public void updateDownloadStatus(final String downloadStatus, final int id) {
    execute(__preparedStmtOfUpdateDownloadStatus, downloadStatus, id);
  }

  @Override
  public void updatePauseResumeStatus(final boolean pauseResumeStatus, final int id) {
    execute(__preparedStmtOfUpdatePauseResumeStatus, pauseResumeStatus, id);
  }

  @Override
  public void updateDownloadErrorStatus(final boolean retryDownload, final int id) {
    execute(__preparedStmtOfUpdateDownloadErrorStatus, retryDownload, id);
  }

  @Override
  public void updateDownloadProgressBarSize(final int progressBarTototalSize, final int id) {
    execute(__preparedStmtOfUpdateDownloadProgressBarSize, progressBarTototalSize, id);
  }

  @Override
  public void updateDownloadName(final String downloadname, final int id) {
    execute(__preparedStmtOfUpdateDownloadName, downloadname, id);
  }

  @Override
  public void updateDownloadAvgSpeed(final String downloadAvgSpeed, final int id) {
    execute(__preparedStmtOfUpdateDownloadAvgSpeed, downloadAvgSpeed, id);
  }

  @Override
  public void updateNoOfBlocks(final int noOfBlocks, final int id) {
    execute(__preparedStmtOfUpdateNoOfBlocks, noOfBlocks, id);
  }

  @Override
  public void deleteDownloadUpdateEntityById(final int id) {
    // Only the id is passed, filling the single placeholder of the DELETE.
    execute(__preparedStmtOfDeleteDownloadUpdateEntityById, id);
  }

  @Override
  public void updateDownloadTotalSize(final String totalSize, final int id) {
    execute(__preparedStmtOfUpdateDownloadTotalSize, totalSize, id);
  }

  @Override
  public void updateDownloadingSize(final String downloadingSize, final int id) {
    execute(__preparedStmtOfUpdateDownloadingSize, downloadingSize, id);
  }

  @Override
  public void deleteAll() {
    // No arguments are passed because this statement has no placeholders.
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public long insertDownloadUpdateEntity(final DownloadUpdateEntity downloadUpdateEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row.
      long _result = __insertionAdapterOfDownloadUpdateEntity.insertAndReturnId(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertDownloadUpdateEntities(final DownloadUpdateEntity... downloadUpdateEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in within one transaction, so if any insert throws none are kept; the ids
      // come back in the order of the arguments.
      long[] _result = __insertionAdapterOfDownloadUpdateEntity.insertAndReturnIdsArray(downloadUpdateEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownloadUpdateEntity(final DownloadUpdateEntity downloadUpdateEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows deleted, 0 when the id is absent.
      _total += __deletionAdapterOfDownloadUpdateEntity.handle(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownloadUpdateEntities(final DownloadUpdateEntity... downloadUpdateEntities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows deleted for each entity, all inside one transaction.
      _total += __deletionAdapterOfDownloadUpdateEntity.handleMultiple(downloadUpdateEntities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDownloadUpdateEntity(final DownloadUpdateEntity downloadUpdateEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the rows updated, 0 when no row has the entity's id.
      _total += __updateAdapterOfDownloadUpdateEntity.handle(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the first column of every row as a boolean, any non-zero value being true; an empty
  // table gives an empty array.
  private boolean[] queryBooleans(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean[] _result = new boolean[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        _result[_index++] = _cursor.getInt(0) != 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean[] getPauseResumeStatusColoumn() {
    return queryBooleans("SELECT pauseResumeStatus FROM DownloadUpdateentity");
  }

  @Override
  public boolean[] getDownloadFinishedStatusColoumn() {
    return queryBooleans("SELECT downloadFinished FROM DownloadUpdateentity");
  }

  @Override
  public int[] getIdColoumn() {
    // With no ORDER BY, the row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM DownloadUpdateentity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        _result[_index++] = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name and passed in the DownloadUpdateEntity constructor's parameter
  // order. The three flags are rebuilt with != 0 from the 1 or 0 that bindEntity stored.
  private static DownloadUpdateEntity readEntity(final Cursor _cursor) {
    return new DownloadUpdateEntity(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadname")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAvgSpeed")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "noOfBlocks")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "progressBarTototalsize")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "progressBarProgress")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFinished")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "retryDownload")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pauseResumeStatus")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingSize")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize")));
  }

  @Override
  public LiveData<DownloadUpdateEntity> getLiveDownloadUpdateEntity(final int id) {
    // Bound once and held by the callable across reruns, so the statement is released in finalize
    // rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * fROM DownloadUpdateentity WHERE id=?", 1);
    _statement.bindLong(1, id);
    // Room reruns call after writes to this table while observers are active; an absent id is
    // emitted as null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadUpdateentity"}, false, new Callable<DownloadUpdateEntity>() {
      @Override
      public DownloadUpdateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DownloadUpdateEntity>> getLiveListDownloadUpdateEntity() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from downloadupdateentity", 0);
    // Emits the whole table as a new list after each write to it; an empty table gives an empty
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloadupdateentity"}, false, new Callable<List<DownloadUpdateEntity>>() {
      @Override
      public List<DownloadUpdateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DownloadUpdateEntity> _result = new ArrayList<DownloadUpdateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
