/*
 * Stores and reads chat session rows in the hchat_session table through Room. The constructor
 * builds two statement adapters once: an insert that replaces conflicting rows, and an update
 * matched on sid. Each write runs in its own transaction. Each read acquires a query, maps the six
 * columns onto an IMSessionEntity, and frees the cursor and statement in a finally block. The
 * lookup for the newest state=1 session exists both as a blocking call and as LiveData that
 * re-runs whenever hchat_session changes.
 */
package tk.syderia.zwebsocket.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tk.syderia.zwebsocket.data.entity.IMSessionEntity;

@SuppressWarnings("unchecked")
public final class IMSessionDao_Impl implements IMSessionDao {
  /**
   * Database handle shared by both adapters and every query; all transactions and invalidation
   * tracking go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. Because the SQL uses OR REPLACE, a row that breaks a
   * uniqueness constraint is deleted and the new one written, so the insert does not fail.
   */
  private final EntityInsertionAdapter<IMSessionEntity> __insertionAdapterOfIMSessionEntity;

  private final EntityDeletionOrUpdateAdapter<IMSessionEntity> __updateAdapterOfIMSessionEntity;

  public IMSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMSessionEntity = new EntityInsertionAdapter<IMSessionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hchat_session` (`sid`,`oid`,`from`,`to`,`time`,`state`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMSessionEntity value) {
        // Placeholder positions are 1-based and follow the column list order. Null strings go
        // through bindNull because bindString does not accept null.
        if (value.sid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sid);
        }
        stmt.bindLong(2, value.oid);
        if (value.from == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.from);
        }
        if (value.to == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.to);
        }
        // Time and state are read through accessors, while the other columns are read as fields.
        // State is an int widened to long for binding.
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getState());
      }
    };
    this.__updateAdapterOfIMSessionEntity = new EntityDeletionOrUpdateAdapter<IMSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE here means that if the new values clash with another row's unique constraint,
        // that other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `hchat_session` SET `sid` = ?,`oid` = ?,`from` = ?,`to` = ?,`time` = ?,`state` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMSessionEntity value) {
        if (value.sid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sid);
        }
        stmt.bindLong(2, value.oid);
        if (value.from == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.from);
        }
        if (value.to == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.to);
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getState());
        // The seventh placeholder feeds the WHERE clause and reuses the same sid as the SET, so an
        // update never moves a row to a new sid; it only rewrites the other columns. With a null
        // sid, WHERE sid = NULL matches nothing and no row changes.
        if (value.sid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sid);
        }
      }
    };
  }

  @Override
  public void insertSession(final IMSessionEntity msg) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
    // finally then commits, or rolls back after an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMSessionEntity.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSession(final IMSessionEntity msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped here. A session whose sid is not
      // in the table is silently left unwritten rather than inserted.
      __updateAdapterOfIMSessionEntity.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public IMSessionEntity findCusSession() {
    // Sorting by time descending with LIMIT 1 picks the newest state=1 session. For example, with
    // state=1 rows at times 100 and 200, the row at 200 is returned. Rows with equal times come
    // back in an unspecified order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hchat_session WHERE state=1 ORDER BY time DESC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before reading. The call throws if the result
      // set lacks any of them.
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final IMSessionEntity _result;
      // Returns null when no row has state=1, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new IMSessionEntity();
        _result.sid = _cursor.getString(_cursorIndexOfSid);
        _result.oid = _cursor.getLong(_cursorIndexOfOid);
        _result.from = _cursor.getString(_cursorIndexOfFrom);
        _result.to = _cursor.getString(_cursorIndexOfTo);
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed even when mapping throws. The statement must not be touched
      // after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IMSessionEntity findCusSessionBySid(String sid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hchat_session WHERE sid=?", 1);
    // A null sid binds NULL, and sid=NULL is never true in SQL, so the lookup then returns null.
    if (sid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final IMSessionEntity _result;
      // Only the first row is read. If several rows shared a sid, which one comes back would
      // depend on SQLite's order.
      if(_cursor.moveToFirst()) {
        _result = new IMSessionEntity();
        _result.sid = _cursor.getString(_cursorIndexOfSid);
        _result.oid = _cursor.getLong(_cursorIndexOfOid);
        _result.from = _cursor.getString(_cursorIndexOfFrom);
        _result.to = _cursor.getString(_cursorIndexOfTo);
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<IMSessionEntity> findCusterSession() {
    final String _sql = "SELECT * FROM hchat_session WHERE state=1 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches hchat_session and re-runs the callable after each change to that table.
    // The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hchat_session"}, false, new Callable<IMSessionEntity>() {
      @Override
      public IMSessionEntity call() throws Exception {
        // Unlike the blocking reads, the finally here closes only the cursor. The statement is
        // reused across runs, so it cannot be released after the first one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final IMSessionEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new IMSessionEntity();
            _result.sid = _cursor.getString(_cursorIndexOfSid);
            _result.oid = _cursor.getLong(_cursorIndexOfOid);
            _result.from = _cursor.getString(_cursorIndexOfFrom);
            _result.to = _cursor.getString(_cursorIndexOfTo);
            _result.setTime(_cursor.getLong(_cursorIndexOfTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
          } else {
            // Observers receive null while no state=1 session exists.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized by the garbage collector,
      // since every invalidation re-runs the same statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<IMSessionEntity> searchAll() {
    final String _sql = "SELECT * FROM hchat_session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is presized from the row count. moveToNext starts before the first row, so each
      // row is visited once. An empty table yields an empty list, never null.
      final List<IMSessionEntity> _result = new ArrayList<IMSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMSessionEntity _item;
        _item = new IMSessionEntity();
        _item.sid = _cursor.getString(_cursorIndexOfSid);
        _item.oid = _cursor.getLong(_cursorIndexOfOid);
        _item.from = _cursor.getString(_cursorIndexOfFrom);
        _item.to = _cursor.getString(_cursorIndexOfTo);
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this read, like the other blocking queries, uses the statement
      // exactly once.
      _statement.release();
    }
  }
}
