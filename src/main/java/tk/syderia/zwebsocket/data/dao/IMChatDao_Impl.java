/*
 * Runs the chat table's statements through Room. Writes run inside a transaction through the
 * adapters and the shared delete statement built once in the constructor. Blocking reads go
 * through queryOne and queryList, which share column lookup and row reading in bindAll's column
 * order. The LiveData queries keep their query for the LiveData's lifetime and rerun it whenever
 * hchat_chat is invalidated.
 */
package tk.syderia.zwebsocket.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tk.syderia.zwebsocket.data.entity.IMChatEntiry;

/**
 * Room access to the hchat_chat table, written in the form Room generates for IMChatDao.
 */
@SuppressWarnings("unchecked")
public final class IMChatDao_Impl implements IMChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IMChatEntiry> __insertionAdapterOfIMChatEntiry;

  private final EntityDeletionOrUpdateAdapter<IMChatEntiry> __deletionAdapterOfIMChatEntiry;

  private final EntityDeletionOrUpdateAdapter<IMChatEntiry> __updateAdapterOfIMChatEntiry;

  /**
   * Compiled once and handed out by acquire and release, so repeated delete(mid) calls reuse one
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IMChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMChatEntiry = new EntityInsertionAdapter<IMChatEntiry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means inserting a mid that already exists deletes the old row and writes the new
        // one, so a message saved twice leaves one row.
        return "INSERT OR REPLACE INTO `hchat_chat` (`mid`,`oid`,`direction`,`sendstatus`,`isShow`,`dt`,`ct`,`ex`,`ts`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMChatEntiry value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfIMChatEntiry = new EntityDeletionOrUpdateAdapter<IMChatEntiry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hchat_chat` WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMChatEntiry value) {
        // Only the key is bound, so delete(entity) removes the row with that mid whatever its
        // other fields hold.
        stmt.bindString(1, value.mid);
      }
    };
    this.__updateAdapterOfIMChatEntiry = new EntityDeletionOrUpdateAdapter<IMChatEntiry>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites mid with the same value the WHERE uses, so a row keeps its key. If no row
        // has that mid, nothing is written, and a constraint conflict aborts the statement.
        return "UPDATE OR ABORT `hchat_chat` SET `mid` = ?,`oid` = ?,`direction` = ?,`sendstatus` = ?,`isShow` = ?,`dt` = ?,`ct` = ?,`ex` = ?,`ts` = ? WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMChatEntiry value) {
        bindAll(stmt, value);
        stmt.bindString(10, value.mid);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM hchat_chat WHERE mid=?";
      }
    };
  }

  /**
   * Placeholders 1 to 9 must match the column lists of the insert and update statements; isShow
   * goes in as 1 or 0, and a null ct or ex as SQL NULL.
   */
  private static void bindAll(SupportSQLiteStatement stmt, IMChatEntiry value) {
    stmt.bindString(1, value.mid);
    stmt.bindLong(2, value.oid);
    stmt.bindLong(3, value.direction);
    stmt.bindLong(4, value.sendstatus);
    stmt.bindLong(5, value.isShow ? 1 : 0);
    stmt.bindLong(6, value.dt);
    if (value.ct == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.ct);
    }
    if (value.ex == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.ex);
    }
    stmt.bindLong(9, value.ts);
  }

  /**
   * Reads one row using the indexes from columns, in the same order as bindAll; any nonzero isShow
   * reads as true, and a NULL ct or ex stays null.
   */
  private static IMChatEntiry readRow(Cursor _cursor, int[] index) {
    final IMChatEntiry _item = new IMChatEntiry();
    _item.mid = _cursor.getString(index[0]);
    _item.oid = _cursor.getLong(index[1]);
    _item.direction = _cursor.getInt(index[2]);
    _item.sendstatus = _cursor.getInt(index[3]);
    _item.isShow = _cursor.getInt(index[4]) != 0;
    _item.dt = _cursor.getInt(index[5]);
    _item.ct = _cursor.isNull(index[6]) ? null : _cursor.getString(index[6]);
    _item.ex = _cursor.isNull(index[7]) ? null : _cursor.getString(index[7]);
    _item.ts = _cursor.getLong(index[8]);
    return _item;
  }

  /**
   * Looks each column up by name once per cursor so the row loop can reuse the indexes; a missing
   * column throws.
   */
  private static int[] columns(Cursor _cursor) {
    final String[] names = {"mid", "oid", "direction", "sendstatus", "isShow", "dt", "ct", "ex", "ts"};
    final int[] index = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, names[i]);
    }
    return index;
  }

  /**
   * Returns the first row, or null when the query finds none. The cursor is closed and the query
   * returned to Room's pool even if reading throws, so the statement must not be used afterwards.
   */
  private IMChatEntiry queryOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readRow(_cursor, columns(_cursor)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<IMChatEntiry> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] index = columns(_cursor);
      // No rows give an empty list, never null.
      final List<IMChatEntiry> _result = new ArrayList<IMChatEntiry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor, index));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final IMChatEntiry... entities) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers every entity: a failure part way skips setTransactionSuccessful, so
    // endTransaction rolls all of them back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMChatEntiry.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final IMChatEntiry entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIMChatEntiry.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<IMChatEntiry> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the whole list in one transaction, all or nothing like insertAll.
      __updateAdapterOfIMChatEntiry.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReceipt(final IMChatEntiry entity) {
    // Runs the same UPDATE as update(entity), so every column of the row is written, not only the
    // receipt fields.
    update(entity);
  }

  @Override
  public void delete(final IMChatEntiry entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIMChatEntiry.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null mid binds NULL, and mid=NULL matches no row in SQL, so nothing is deleted.
    if (mid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement is returned even when the
      // delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public IMChatEntiry findChat(final String mid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat WHERE mid=?", 1);
    // A null mid matches nothing, so the result is null.
    if (mid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mid);
    }
    return queryOne(_statement);
  }

  @Override
  public List<IMChatEntiry> findChats(final String[] mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM hchat_chat WHERE mid IN (");
    // A null array still needs one placeholder, bound to NULL so no row matches and the list is
    // empty; three mids give IN (?,?,?).
    final int _inputSize = mids == null ? 1 : mids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    if (mids == null) {
      _statement.bindNull(1);
    } else {
      int _argIndex = 1;
      for (String _item : mids) {
        // Null elements bind NULL and match nothing; a mid listed twice still returns its row
        // once.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    return queryList(_statement);
  }

  @Override
  public IMChatEntiry findTimeLast() {
    // Newest time header by ts, or null when the session has none yet.
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat WHERE dt=100 ORDER BY ts DESC LIMIT 1", 0));
  }

  @Override
  public IMChatEntiry findLast() {
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat ORDER BY oid DESC LIMIT 1", 0));
  }

  @Override
  public LiveData<IMChatEntiry> findLastLiveData() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat WHERE dt!=100 ORDER BY ts DESC LIMIT 1", 0);
    // Reruns call on each invalidation of hchat_chat, and false means the read is not wrapped in a
    // transaction; observers get null while no non-header row exists.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hchat_chat"}, false, new Callable<IMChatEntiry>() {
      @Override
      public IMChatEntiry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readRow(_cursor, columns(_cursor)) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query runs again on every invalidation, so it is released only when the callable is
        // collected, not after each read.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> findUnReadCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM hchat_chat WHERE direction=2 AND isShow=0", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"hchat_chat"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row; the guard still falls back to 0 for an empty or NULL
          // result.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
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
  public List<IMChatEntiry> loadUnReadIn() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat WHERE direction=2 AND isShow=0", 0));
  }

  @Override
  public List<IMChatEntiry> findNoOid() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat WHERE direction=1 AND oid=0 AND dt!=100", 0));
  }

  @Override
  public LiveData<List<IMChatEntiry>> loadAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hchat_chat ORDER BY ts ASC, (dt=100) DESC", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"hchat_chat"}, false, new Callable<List<IMChatEntiry>>() {
      @Override
      public List<IMChatEntiry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int[] index = columns(_cursor);
          final List<IMChatEntiry> _result = new ArrayList<IMChatEntiry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor, index));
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
