/*
 * Implements the app's Room database of city, airport and country tables at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates
 * those three tables, then hands it to the configured SQLite helper factory, and Room calls the
 * delegate as the file is created, opened or migrated. Validation compares each table's expected
 * column layout with what the file holds. The invalidation tracker watches the same three tables,
 * clearAllTables empties them, and three getters each lazily create one DAO, all locking on this
 * database instance.
 */
package com.evnevex.custom.core.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evnevex.custom.core.data.db.dao.AirportDao;
import com.evnevex.custom.core.data.db.dao.AirportDao_Impl;
import com.evnevex.custom.core.data.db.dao.AreaCodeDao;
import com.evnevex.custom.core.data.db.dao.AreaCodeDao_Impl;
import com.evnevex.custom.core.data.db.dao.CityDao;
import com.evnevex.custom.core.data.db.dao.CityDao_Impl;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HbcDatabase_Impl extends HbcDatabase {
  /**
   * Each DAO is created at most once. Declaring the field volatile lets the unlocked read in its
   * getter see a fully built instance published by another thread.
   */
  private volatile CityDao _cityDao;

  private volatile AirportDao _airportDao;

  private volatile AreaCodeDao _areaCodeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. Of the two strings passed at the end, the first is the identity
    // hash and the second is the legacy hash, which Room also accepts when comparing with the
    // identity stored in an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables are created only if absent, with NOT NULL on every INTEGER column. These
        // definitions must match the column lists in onValidateSchema, or a newly created file
        // fails its own check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`city_id` INTEGER NOT NULL, `city_name` TEXT, `city_name_en` TEXT, `location` TEXT, `is_hot` INTEGER NOT NULL, `hot_weight` INTEGER NOT NULL, `spell` TEXT, `spell_initial` TEXT, `country_id` INTEGER NOT NULL, `crosstown_cities` TEXT, `status` INTEGER NOT NULL, `country_name` TEXT, `country_name_en` TEXT, `is_hot_from` INTEGER NOT NULL, PRIMARY KEY(`city_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport` (`airport_id` INTEGER NOT NULL, `airport_name` TEXT, `city_id` INTEGER NOT NULL, `location` TEXT, `code` TEXT, `is_hot` INTEGER NOT NULL, `hot_weight` INTEGER NOT NULL, `spell_initial` TEXT, `country_id` INTEGER NOT NULL, `city_name` TEXT, `country_name` TEXT, `country_name_en` TEXT, `city_name_en` TEXT, PRIMARY KEY(`airport_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`country_id` INTEGER NOT NULL, `country_name` TEXT, `country_name_en` TEXT, `spell_initial` TEXT, `spell` TEXT, `area_code` TEXT, `iso_code` TEXT, PRIMARY KEY(`country_id`))");
        // Room's master table keeps one row, with id 42, holding the identity hash of the schema
        // that built the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to the RoomOpenHelper constructor below; if either is
        // changed alone, the stored and expected identities differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11231b689c4ebfbea982c1f85b94f4fe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration drops the three data tables, leaving the master table in place,
        // and then notifies each registered callback in order.
        _db.execSQL("DROP TABLE IF EXISTS `city`");
        _db.execSQL("DROP TABLE IF EXISTS `airport`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is new, and calls the callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // a callback can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes full-text-search sync triggers through Room's
        // helper.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag and primary-key position, where 1
        // marks the key column and 0 a plain column. TableInfo.read loads the real layout from the
        // file, and equals compares the two, so one extra, missing or retyped column fails the
        // check.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(14);
        _columnsCity.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, 1));
        _columnsCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, 1));
        _columnsCity.put("city_name_en", new TableInfo.Column("city_name_en", "TEXT", false, 0, null, 1));
        _columnsCity.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsCity.put("is_hot", new TableInfo.Column("is_hot", "INTEGER", true, 0, null, 1));
        _columnsCity.put("hot_weight", new TableInfo.Column("hot_weight", "INTEGER", true, 0, null, 1));
        _columnsCity.put("spell", new TableInfo.Column("spell", "TEXT", false, 0, null, 1));
        _columnsCity.put("spell_initial", new TableInfo.Column("spell_initial", "TEXT", false, 0, null, 1));
        _columnsCity.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, 1));
        _columnsCity.put("crosstown_cities", new TableInfo.Column("crosstown_cities", "TEXT", false, 0, null, 1));
        _columnsCity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsCity.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, 1));
        _columnsCity.put("country_name_en", new TableInfo.Column("country_name_en", "TEXT", false, 0, null, 1));
        _columnsCity.put("is_hot_from", new TableInfo.Column("is_hot_from", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("city", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "city");
        // The first mismatching table returns a failed result at once, with the expected and found
        // layouts in the message; the tables after it are not checked.
        if (! _infoCity.equals(_existingCity)) {
          return new RoomOpenHelper.ValidationResult(false, "city(com.evnevex.custom.core.data.db.entity.CityBean).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // Same check for airport: 13 columns, airport_id at key position 1, and no foreign keys or
        // indices expected.
        final HashMap<String, TableInfo.Column> _columnsAirport = new HashMap<String, TableInfo.Column>(13);
        _columnsAirport.put("airport_id", new TableInfo.Column("airport_id", "INTEGER", true, 1, null, 1));
        _columnsAirport.put("airport_name", new TableInfo.Column("airport_name", "TEXT", false, 0, null, 1));
        _columnsAirport.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, 1));
        _columnsAirport.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsAirport.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsAirport.put("is_hot", new TableInfo.Column("is_hot", "INTEGER", true, 0, null, 1));
        _columnsAirport.put("hot_weight", new TableInfo.Column("hot_weight", "INTEGER", true, 0, null, 1));
        _columnsAirport.put("spell_initial", new TableInfo.Column("spell_initial", "TEXT", false, 0, null, 1));
        _columnsAirport.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, 1));
        _columnsAirport.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, 1));
        _columnsAirport.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, 1));
        _columnsAirport.put("country_name_en", new TableInfo.Column("country_name_en", "TEXT", false, 0, null, 1));
        _columnsAirport.put("city_name_en", new TableInfo.Column("city_name_en", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirport = new TableInfo("airport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        final TableInfo _existingAirport = TableInfo.read(_db, "airport");
        if (! _infoAirport.equals(_existingAirport)) {
          return new RoomOpenHelper.ValidationResult(false, "airport(com.evnevex.custom.core.data.db.entity.AirPort).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        // Same check for country: 7 columns, keyed by country_id, with the message naming
        // AreaCodeBean as its entity.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(7);
        _columnsCountry.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 1, null, 1));
        _columnsCountry.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, 1));
        _columnsCountry.put("country_name_en", new TableInfo.Column("country_name_en", "TEXT", false, 0, null, 1));
        _columnsCountry.put("spell_initial", new TableInfo.Column("spell_initial", "TEXT", false, 0, null, 1));
        _columnsCountry.put("spell", new TableInfo.Column("spell", "TEXT", false, 0, null, 1));
        _columnsCountry.put("area_code", new TableInfo.Column("area_code", "TEXT", false, 0, null, 1));
        _columnsCountry.put("iso_code", new TableInfo.Column("iso_code", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(com.evnevex.custom.core.data.db.entity.AreaCodeBean).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11231b689c4ebfbea982c1f85b94f4fe", "1ad22fcf3a243c97752a66da95109cda");
    // The open helper gets the configured file name and the callback above, and is built by the
    // SQLite helper factory that the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _configBuilder.name(configuration.name);
    _configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so only the three base tables are tracked
    // to notify observers of changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "city","airport","country");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `city`");
      _db.execSQL("DELETE FROM `airport`");
      _db.execSQL("DELETE FROM `country`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages into the main file,
      // and then VACUUM shrinks it. VACUUM runs only outside a transaction, because SQLite refuses
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CityDao cityDao() {
    // Double-checked creation: the unlocked check returns an existing DAO without locking, and the
    // second check under the lock keeps two threads from each building one.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public AirportDao airportDao() {
    // Same lazy creation as cityDao, under the same lock on this database.
    if (_airportDao != null) {
      return _airportDao;
    } else {
      synchronized(this) {
        if(_airportDao == null) {
          _airportDao = new AirportDao_Impl(this);
        }
        return _airportDao;
      }
    }
  }

  @Override
  public AreaCodeDao areaCodeDao() {
    // Same lazy creation again, so all three DAOs share one lock.
    if (_areaCodeDao != null) {
      return _areaCodeDao;
    } else {
      synchronized(this) {
        if(_areaCodeDao == null) {
          _areaCodeDao = new AreaCodeDao_Impl(this);
        }
        return _areaCodeDao;
      }
    }
  }
}
