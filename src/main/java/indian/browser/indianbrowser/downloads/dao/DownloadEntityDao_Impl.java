/*
 * Stores DownloadEntity rows, each holding a download's name, serialized task, request headers and
 * length, in SQLite through Room's adapters and cursors. Whole-entity writes go through three
 * adapters built once in the constructor, which share bindEntity for column positions, while
 * deletion by id reuses one SharedSQLiteStatement. Reads take one of three forms: a single column
 * pulled into an array, one string by id through queryString, or a full row through readEntity,
 * which turns the stored JSON back into a DownloadTask via DownloadTaskConverter. Every write runs
 * in its own transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls the write back.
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

import indian.browser.indianbrowser.downloads.database.DownloadTaskConverter;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;

import java.util.concurrent.Callable;

/**
 * Written by hand in the form Room generates for DownloadEntityDao (no annotation processor runs
 * in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadEntityDao_Impl implements DownloadEntityDao {
  // All adapters and statements below are bound to this database, which is the only state the DAO
  // holds.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __updateAdapterOfDownloadEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadEntityId;

  public DownloadEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set does not
        // write the key 0; OR FAIL makes a constraint violation throw rather than replace a row.
        return "INSERT OR FAIL INTO `DownloadEntity` (`id`,`downloadName`,`downloadTask`,`url`,`userAgent`,`contentDisposition`,`mimetype`,`contentLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // Only the key is bound, so any object with a matching id deletes the row whatever its
        // other fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id with the same value the WHERE clause matches, so an update
        // never changes the key.
        return "UPDATE OR ABORT `DownloadEntity` SET `id` = ?,`downloadName` = ?,`downloadTask` = ?,`url` = ?,`userAgent` = ?,`contentDisposition` = ?,`mimetype` = ?,`contentLength` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        bindEntity(stmt, value);
        // Position 9 is the WHERE id; positions 1 to 8 come from bindEntity in SET order.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDownloadEntityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shared so repeated deletes by id reuse one compiled statement; the acquire and release
        // in deleteDownloadEntityId must stay paired.
        return "Delete From DownloadEntity Where id=?";
      }
    };
  }

  // Positions follow the column order of both the INSERT and UPDATE statements, so changing a
  // column means changing this method, both SQL strings and readEntity together. For example, the
  // task goes to position 3 as the JSON string made by DownloadTaskConverter.
  private static void bindEntity(SupportSQLiteStatement stmt, DownloadEntity value) {
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, value.getDownloadName());
    bindString(stmt, 3, DownloadTaskConverter.fromDownloadTask(value.getDownloadTask()));
    bindString(stmt, 4, value.getUrl());
    bindString(stmt, 5, value.getUserAgent());
    bindString(stmt, 6, value.getContentDisposition());
    bindString(stmt, 7, value.getMimetype());
    stmt.bindLong(8, value.getContentLength());
  }

  // bindString does not accept null, so a null field is stored as SQL NULL instead.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insertDownloadEntity(final DownloadEntity downloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      long _result = __insertionAdapterOfDownloadEntity.insertAndReturnId(downloadEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; if the insert throws, the
      // change is rolled back and the exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloadEntity(final DownloadEntity downloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, but it is dropped here, so deleting a missing row
      // does nothing and reports nothing.
      __deletionAdapterOfDownloadEntity.handle(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadEntity(final DownloadEntity downloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the entity's id, the table is left unchanged without an error.
      __updateAdapterOfDownloadEntity.handle(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownloadEntityId(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in the finally block after the
    // transaction ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadEntityId.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // The number of rows removed, which is 0 when no row had the id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownloadEntityId.release(_stmt);
    }
  }

  @Override
  public Long[] getDownloadEntityIdColoumn() {
    // downloadName is selected but never read; only column 0, the id, fills the array.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id,downloadName FROM DownloadEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count up front, so an empty table yields an empty array,
      // not null.
      final Long[] _result = new Long[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        // A NULL id becomes a null element, which is why the array holds Long rather than long.
        _result[_index++] = _cursor.isNull(0) ? null : _cursor.getLong(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String[] getDownloadEntityColoumn() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT downloadTask FROM DownloadEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        _result[_index++] = _cursor.getString(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by the single-column lookups below. It binds id to the only placeholder and returns the
  // first row's first column, or null when no row matches. A NULL column also gives null, so
  // callers cannot tell the two cases apart.
  private String queryString(final String _sql, final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDownloadEntityUserAgent(final int id) {
    return queryString("SELECT userAgent FROM DownloadEntity WHERE id=?", id);
  }

  @Override
  public String getDownloadEntityUrl(final int id) {
    return queryString("SELECT url FROM DownloadEntity WHERE id=?", id);
  }

  @Override
  public String getDownloadContentDisposition(final int id) {
    return queryString("SELECT contentDisposition FROM DownloadEntity WHERE id=?", id);
  }

  @Override
  public String getDownloadMimeType(final int id) {
    return queryString("SELECT mimetype FROM DownloadEntity WHERE id=?", id);
  }

  @Override
  public String getDownloadName(final int id) {
    return queryString("SELECT downloadName FROM DownloadEntity WHERE id=?", id);
  }

  @Override
  public int[] getIdColoumnLength() {
    // Returns every id as a primitive int, one per row, so the array length equals the row count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM DownloadEntity", 0);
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

  // Columns are looked up by name, so the column order of SELECT * does not matter, but
  // getColumnIndexOrThrow throws if a column is absent. The id is not a constructor argument, so
  // it is set afterwards.
  private static DownloadEntity readEntity(final Cursor _cursor) {
    final DownloadEntity _item = new DownloadEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadName")),
        DownloadTaskConverter.toDownloadTask(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTask"))),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contentDisposition")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength")));
    _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    return _item;
  }

  @Override
  public DownloadEntity getDownloadEntity(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from DownloadEntity where id=?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row has the id.
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DownloadEntity> getDownloadEntityLive(final int id) {
    // The statement is bound once and kept by the callable for every rerun, so it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From DownloadEntity Where id=?", 1);
    _statement.bindLong(1, id);
    // Room reruns call after writes to DownloadEntity while observers are active; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadEntity"}, false, new Callable<DownloadEntity>() {
      @Override
      public DownloadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An absent row is emitted to observers as null rather than as an error.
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
}
