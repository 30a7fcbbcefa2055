/*
 * Implements IMDatabase over a single SQLite table, hchat_session, at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and forwards create, open and destructive-migration events to the registered callbacks. Opening
 * the database stores its handle and starts invalidation tracking. imSessionDao lazily builds a
 * single IMSessionDao_Impl bound to this instance.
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

import tk.syderia.zwebsocket.data.dao.IMSessionDao;
import tk.syderia.zwebsocket.data.dao.IMSessionDao_Impl;

@SuppressWarnings("unchecked")
public final class IMDatabase_Impl
        extends IMDatabase {
    /**
     * volatile lets imSessionDao read the field without locking and still see a completely
     * constructed DAO.
     */
    private volatile IMSessionDao iMSessionDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty and only hchat_session is
        // observed for changes.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "hchat_session");
    }

    @Override
    public void clearAllTables() {
        // Blocking writes follow, so Room refuses to run this method on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Deleting every row inside Room's transaction makes the wipe commit atomically.
            beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `hchat_session`");
            setTransactionSuccessful();
        } finally {
            // endTransaction comes before VACUUM because SQLite forbids vacuuming inside a
            // transaction. VACUUM is still skipped when an enclosing transaction keeps
            // inTransaction true.
            endTransaction();
            // Checkpointing the write-ahead log first moves its pages into the database file, so
            // VACUUM can reclaim that space.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 here is what RoomOpenHelper checks against the stored schema version when
        // deciding on migration.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // from and to are SQL keywords, so they need backtick quoting. sid is the text
                // primary key, and only from and to may hold null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hchat_session` (`sid` TEXT NOT NULL, `oid` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `time` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare against. It must match the
                // first hash given to RoomOpenHelper below.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32a27f1ed7a6f531b4d674111da01148')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The callbacks receive onDestructiveMigration only after the table has been
                // dropped.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hchat_session`");
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Assigning mDatabase first gives the invalidation tracker and the open callbacks
                // a live handle to work with.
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
                // Full-text-search sync triggers are removed before migration steps run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only sid has primary-key position 1, so the key is that single column. from and
                // to are the nullable ones, matching the create statement.
                HashMap<String, TableInfo.Column> hashMap = new HashMap(6);
                hashMap.put("sid", new TableInfo.Column("sid", "TEXT", true, 1, null, 1));
                hashMap.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0, null, 1));
                hashMap.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
                hashMap.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("hchat_session", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo = TableInfo.read(supportSQLiteDatabase, "hchat_session");
                StringBuilder stringBuilder;
                // If the expected and on-disk table info differ, the returned message shows both,
                // and RoomOpenHelper fails the open with it.
                if (tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("hchat_session(tk.syderia.zwebsocket.data.entity.IMSessionEntity).\n Expected:\n");
                stringBuilder.append(tableInfo);
                stringBuilder.append("\n Found:\n");
                stringBuilder.append(existingTableInfo);
                return new RoomOpenHelper.ValidationResult(false, stringBuilder.toString());
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "32a27f1ed7a6f531b4d674111da01148", "87ef6601215737e615762c748079966f");
        // Registers the RoomOpenHelper as the SQLite callback, then lets the configured factory
        // create the helper under the configured database name.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public IMSessionDao imSessionDao() {
        // The unlocked check returns quickly once the DAO exists. The re-check under synchronized
        // ensures that concurrent first callers share one instance.
        if (iMSessionDao != null) {
            return iMSessionDao;
        } else {
            synchronized (this) {
                if (iMSessionDao == null) {
                    iMSessionDao = new IMSessionDao_Impl(this);
                }
                return iMSessionDao;
            }
        }
    }
}
