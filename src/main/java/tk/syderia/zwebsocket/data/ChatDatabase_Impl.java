/*
 * Implements ChatDatabase over a single SQLite table, hchat_chat, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates that table
 * and forwards lifecycle events to the registered Room callbacks. On open, the delegate stores the
 * database handle and starts invalidation tracking. imChatDao lazily creates one IMChatDao_Impl
 * that shares this database instance.
 */
package tk.syderia.zwebsocket.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tk.syderia.zwebsocket.data.dao.IMChatDao;
import tk.syderia.zwebsocket.data.dao.IMChatDao_Impl;

@SuppressWarnings("unchecked")
public final class ChatDatabase_Impl
        extends ChatDatabase {

    /**
     * volatile so that the unlocked read in imChatDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile IMChatDao iMChatDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no shadow tables or views are declared. Invalidation
        // tracking therefore watches only hchat_chat.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "hchat_chat");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread because it performs blocking writes.
        assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside Room's transaction so that it commits as one unit.
            beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `hchat_chat`");
            setTransactionSuccessful();
        } finally {
            // The transaction must end before VACUUM, because SQLite cannot vacuum inside a
            // transaction. If an outer transaction is still open, inTransaction is true and VACUUM
            // is skipped.
            endTransaction();
            // A full WAL checkpoint copies pending log pages into the main file so that VACUUM can
            // actually shrink it.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version RoomOpenHelper compares with the stored
        // version to decide whether migration is needed.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mid is the text primary key. ct and ex may be null, and every other column is
                // NOT NULL.
                supportSQLiteDatabase.execSQL(
                        "CREATE TABLE IF NOT EXISTS `hchat_chat` (`mid` TEXT NOT NULL, `oid` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `sendstatus` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, `dt` INTEGER NOT NULL, `ct` TEXT, `ex` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`mid`))");
                supportSQLiteDatabase.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash so that later opens can check it. It must equal
                // the first hash passed to RoomOpenHelper below, or the open is rejected.
                supportSQLiteDatabase.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dbd7027666d25d4958d2dd3ca1dc735')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The table is dropped first and the callbacks are told afterwards, so each
                // onDestructiveMigration sees the emptied schema.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hchat_chat`");
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the invalidation tracker and callbacks run, because both
                // use this open handle.
                mDatabase = supportSQLiteDatabase;
                internalInitInvalidationTracker(supportSQLiteDatabase);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any full-text-search sync triggers so that they cannot interfere with
                // migration steps.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, type, notNull, primary-key position, default value
                // and created-from. mid has position 1, making it the only key column; every other
                // column has 0.
                HashMap<String, TableInfo.Column> hashMap = new HashMap(9);
                hashMap.put("mid", new TableInfo.Column("mid", "TEXT", true, 1, null, 1));
                hashMap.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0, null, 1));
                hashMap.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, 1));
                hashMap.put("sendstatus", new TableInfo.Column("sendstatus", "INTEGER", true, 0, null, 1));
                hashMap.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, 1));
                hashMap.put("dt", new TableInfo.Column("dt", "INTEGER", true, 0, null, 1));
                hashMap.put("ct", new TableInfo.Column("ct", "TEXT", false, 0, null, 1));
                hashMap.put("ex", new TableInfo.Column("ex", "TEXT", false, 0, null, 1));
                hashMap.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("hchat_chat", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo = TableInfo.read(supportSQLiteDatabase, "hchat_chat");
                StringBuilder stringBuilder;
                // A match means the on-disk table equals the expected shape. Otherwise the message
                // lists the expected and found table info, and RoomOpenHelper refuses to open with
                // it.
                if (tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("hchat_chat(tk.syderia.zwebsocket.data.entity.IMChatEntiry).\n Expected:\n");
                stringBuilder.append(tableInfo);
                stringBuilder.append("\n Found:\n");
                stringBuilder.append(existingTableInfo);
                return new RoomOpenHelper.ValidationResult(false, stringBuilder.toString());
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "4dbd7027666d25d4958d2dd3ca1dc735", "83d246745cfbb760a2231a36430235b9");
        // The RoomOpenHelper becomes the SQLite callback, so create, upgrade and open events reach
        // the delegate above. The configured factory builds the real helper under the configured
        // name.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public IMChatDao imChatDao() {
        // The fast path skips the lock. The second null check inside synchronized guarantees that
        // only one IMChatDao_Impl is ever created.
        if (iMChatDao != null) {
            return iMChatDao;
        } else {
            synchronized (this) {
                if (iMChatDao == null) {
                    iMChatDao = new IMChatDao_Impl(this);
                }
                return iMChatDao;
            }
        }
    }
}
