/*
 * Implements CityDao as five read-only queries on the city table, each with the same flow: acquire
 * a pooled RoomSQLiteQuery, bind its arguments, check the transaction state, run it through
 * DBUtil.query, map each row into a CityBean, then close the cursor and release the statement in a
 * finally block. The only state is the RoomDatabase handed in at construction, shared by every
 * query. The lookup by id returns a single bean or null. The keyword searches and the two limited
 * lists return an ArrayList ordered by hot_weight descending. No call order is required between
 * methods, since each one acquires and releases its own statement.
 */
package com.evnevex.custom.core.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import com.evnevex.custom.core.data.db.entity.CityBean;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no caches or open cursors between calls, so one instance can serve repeated queries as
 * long as the database stays open.
 */
public final class CityDao_Impl implements CityDao {
    /**
     * Database every query runs against; it is supplied once and never replaced.
     */
    private final RoomDatabase __db;

    /**
     * Stores the database without opening it or checking it, so a closed database only shows up
     * when a query runs.
     */
    public CityDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    /**
     * Returns the first row with this city_id, status 1 and country_id not 68, or null when
     * nothing matches; any further rows with the same id are ignored because only moveToFirst is
     * used.
     */
    @Override
    public CityBean queryCityOfId(int cityId) {
        // The second argument of acquire is the number of placeholders, one here; it must match
        // the count of ? in the SQL or binding index 1 fails.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city WHERE city_id=? AND status=1 AND country_id != 68", 1);
        // The int id is widened to a long because the statement binds only longs for integer
        // values; placeholder indexes are 1-based.
        statement.bindLong(1, cityId);
        // Throws if this thread is inside a suspending transaction, where a blocking query is not
        // allowed.
        this.__db.assertNotSuspendingTransaction();
        // Stays null unless the cursor has a row, which gives the null result for an unknown or
        // filtered-out id.
        CityBean cityBean = null;
        // false means the cursor is not copied into memory first, and null passes no cancellation
        // signal, so the query cannot be cancelled from here.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Each column index is looked up by name and throws if the column is missing, so
            // renaming a column in the table without changing these strings fails at query time
            // rather than mapping wrong data.
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_id");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int cityNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name_en");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot");
            int hotWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_weight");
            int spellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell");
            int spellInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell_initial");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
            int crosstownCitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crosstown_cities");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
            int countryNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_en");
            int isHotFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot_from");
            // moveToFirst is false for an empty cursor, which skips the mapping and leaves
            // cityBean null.
            if (cursor.moveToFirst()) {
                CityBean found = new CityBean();
                found.cityId = cursor.getInt(cityIdIndex);
                found.name = cursor.getString(cityNameIndex);
                found.enName = cursor.getString(cityNameEnIndex);
                found.location = cursor.getString(locationIndex);
                found.isHot = cursor.getInt(isHotIndex);
                found.hotWeight = cursor.getInt(hotWeightIndex);
                found.spell = cursor.getString(spellIndex);
                found.initial = cursor.getString(spellInitialIndex);
                found.countryId = cursor.getInt(countryIdIndex);
                // The crosstown_cities column is read raw into groupCityIds as a string; no
                // parsing happens here.
                found.groupCityIds = cursor.getString(crosstownCitiesIndex);
                found.status = cursor.getInt(statusIndex);
                found.countryName = cursor.getString(countryNameIndex);
                found.countryEnName = cursor.getString(countryNameEnIndex);
                found.isHotFrom = cursor.getInt(isHotFromIndex);
                // Assigned only after every field is filled, so a failure partway through mapping
                // never leaves a half-built bean as the result.
                cityBean = found;
            }
            // Returning inside try still runs the finally block, so the cursor is closed before
            // the caller gets the bean.
            return cityBean;
        } finally {
            // Closing the cursor comes before releasing the statement, and both run on success, on
            // a null result and on an exception.
            cursor.close();
            // Returns the statement to Room's pool, so it must not be used after this line.
            statement.release();
        }
    }

    /**
     * Searches city and country names in both languages plus spell, keeping every row whose status
     * is not -1, including cities that queryCityOfId would skip. Pattern characters are not added
     * here: the caller passes e.g. "%bei%" for substring matching, and a plain "bei" matches only
     * an exact value.
     */
    @Override
    public List<CityBean> querySearchByKeyALL(String key, String countryKey) {
        // key fills placeholders 1 to 3 (city_name, city_name_en, spell) and countryKey fills 4
        // and 5 (country_name, country_name_en). The status test sits outside the parentheses, so
        // it applies to every match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT  * FROM city WHERE( city_name LIKE ? OR city_name_en LIKE ? OR spell LIKE ? OR country_name LIKE ? OR country_name_en LIKE ?) AND status != -1 ORDER BY hot_weight DESC", 5);
        // A null key binds SQL NULL, and LIKE NULL is never true, so those three columns stop
        // matching. For example key "%lon%" with countryKey null can match only on city names or
        // spell. If both arguments are null the whole condition is NULL and the result is an empty
        // list.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        if (key == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, key);
        }
        if (key == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, key);
        }
        // countryKey is bound on its own, so a caller can search cities by one pattern and
        // countries by another, or pass the same string for both.
        if (countryKey == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, countryKey);
        }
        if (countryKey == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, countryKey);
        }
        // The check runs after binding but before any database access, so an illegal call still
        // throws without opening a cursor.
        this.__db.assertNotSuspendingTransaction();
        // The cursor is opened outside the try, so if the query itself throws there is no cursor
        // to close, and the statement is then not released.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_id");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int cityNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name_en");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot");
            int hotWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_weight");
            int spellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell");
            int spellInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell_initial");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
            int crosstownCitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crosstown_cities");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
            int countryNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_en");
            int isHotFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot_from");
            // Sizing the list from getCount avoids regrowth; on an empty result it is just an
            // empty list, never null.
            ArrayList<CityBean> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once
            // in the SQL's hot_weight DESC order, and rows with equal weight come back in no
            // guaranteed order.
            while (cursor.moveToNext()) {
                CityBean cityBean = new CityBean();
                cityBean.cityId = cursor.getInt(cityIdIndex);
                cityBean.name = cursor.getString(cityNameIndex);
                cityBean.enName = cursor.getString(cityNameEnIndex);
                cityBean.location = cursor.getString(locationIndex);
                cityBean.isHot = cursor.getInt(isHotIndex);
                cityBean.hotWeight = cursor.getInt(hotWeightIndex);
                cityBean.spell = cursor.getString(spellIndex);
                cityBean.initial = cursor.getString(spellInitialIndex);
                cityBean.countryId = cursor.getInt(countryIdIndex);
                cityBean.groupCityIds = cursor.getString(crosstownCitiesIndex);
                cityBean.status = cursor.getInt(statusIndex);
                cityBean.countryName = cursor.getString(countryNameIndex);
                cityBean.countryEnName = cursor.getString(countryNameEnIndex);
                cityBean.isHotFrom = cursor.getInt(isHotFromIndex);
                // A new bean is made per row, so list entries never share state.
                arrayList.add(cityBean);
            }
            // The list is returned to the caller as is; the finally block below still closes the
            // cursor first.
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Uses the same five-placeholder search and binding rules as querySearchByKeyALL, but the
     * filter is narrower: only status 1 rows whose country_id is not 68, the same filter
     * queryCityOfId applies. The argument order and null handling must stay in step with the SQL
     * text.
     */
    @Override
    public List<CityBean> querySearchByKeyOutAndOpen(String key, String countryKey) {
        // Because this filter matches queryCityOfId, a city found by this search can also be
        // fetched again by its id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT  * FROM city WHERE( city_name LIKE ? OR city_name_en LIKE ? OR spell LIKE ? OR country_name LIKE ? OR country_name_en LIKE ?) AND status = 1 AND country_id != 68 ORDER BY hot_weight DESC", 5);
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        if (key == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, key);
        }
        if (key == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, key);
        }
        if (countryKey == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, countryKey);
        }
        if (countryKey == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, countryKey);
        }
        // Same transaction check as the other queries; it runs after binding and before the cursor
        // is opened.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_id");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int cityNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name_en");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot");
            int hotWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_weight");
            int spellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell");
            int spellInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell_initial");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
            int crosstownCitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crosstown_cities");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
            int countryNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_en");
            int isHotFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot_from");
            // Same mapping as the other list queries; an empty match gives an empty list.
            ArrayList<CityBean> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityBean cityBean = new CityBean();
                cityBean.cityId = cursor.getInt(cityIdIndex);
                cityBean.name = cursor.getString(cityNameIndex);
                cityBean.enName = cursor.getString(cityNameEnIndex);
                cityBean.location = cursor.getString(locationIndex);
                cityBean.isHot = cursor.getInt(isHotIndex);
                cityBean.hotWeight = cursor.getInt(hotWeightIndex);
                cityBean.spell = cursor.getString(spellIndex);
                cityBean.initial = cursor.getString(spellInitialIndex);
                cityBean.countryId = cursor.getInt(countryIdIndex);
                cityBean.groupCityIds = cursor.getString(crosstownCitiesIndex);
                cityBean.status = cursor.getInt(statusIndex);
                cityBean.countryName = cursor.getString(countryNameIndex);
                cityBean.countryEnName = cursor.getString(countryNameEnIndex);
                cityBean.isHotFrom = cursor.getInt(isHotFromIndex);
                arrayList.add(cityBean);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns up to limit rows with is_hot_from equal to 1, highest hot_weight first, with no
     * status or country filter.
     */
    @Override
    public List<CityBean> queryTakeOffCity(int limit) {
        // The row cap is a bound parameter rather than part of the SQL text, so one statement
        // shape serves every limit.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city WHERE is_hot_from=1 ORDER BY hot_weight DESC LIMIT ?", 1);
        // In SQLite, LIMIT 0 gives no rows and a negative LIMIT gives no upper bound, so for
        // example limit -1 returns every matching row.
        statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_id");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int cityNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name_en");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot");
            int hotWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_weight");
            int spellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell");
            int spellInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell_initial");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
            int crosstownCitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crosstown_cities");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
            int countryNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_en");
            int isHotFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot_from");
            // The row count here is already capped by LIMIT, so this list never exceeds limit
            // entries when limit is positive.
            ArrayList<CityBean> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityBean cityBean = new CityBean();
                cityBean.cityId = cursor.getInt(cityIdIndex);
                cityBean.name = cursor.getString(cityNameIndex);
                cityBean.enName = cursor.getString(cityNameEnIndex);
                cityBean.location = cursor.getString(locationIndex);
                cityBean.isHot = cursor.getInt(isHotIndex);
                cityBean.hotWeight = cursor.getInt(hotWeightIndex);
                cityBean.spell = cursor.getString(spellIndex);
                cityBean.initial = cursor.getString(spellInitialIndex);
                cityBean.countryId = cursor.getInt(countryIdIndex);
                cityBean.groupCityIds = cursor.getString(crosstownCitiesIndex);
                cityBean.status = cursor.getInt(statusIndex);
                cityBean.countryName = cursor.getString(countryNameIndex);
                cityBean.countryEnName = cursor.getString(countryNameEnIndex);
                cityBean.isHotFrom = cursor.getInt(isHotFromIndex);
                arrayList.add(cityBean);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns up to limit rows with is_hot 1 and status 1, highest hot_weight first. Unlike the id
     * lookup and the narrower search, it does not exclude country_id 68.
     */
    @Override
    public List<CityBean> queryTuiJianHotCity(int limit) {
        // Both flags must equal 1 exactly; rows with NULL in either column fail the test and are
        // left out.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city WHERE is_hot=1 AND status=1 ORDER BY hot_weight DESC LIMIT ?", 1);
        // Limit binding works as in queryTakeOffCity: 0 gives an empty list and a negative value
        // removes the cap.
        statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int cityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_id");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int cityNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name_en");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot");
            int hotWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_weight");
            int spellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell");
            int spellInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spell_initial");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_id");
            int crosstownCitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crosstown_cities");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name");
            int countryNameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_en");
            int isHotFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hot_from");
            ArrayList<CityBean> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityBean cityBean = new CityBean();
                cityBean.cityId = cursor.getInt(cityIdIndex);
                cityBean.name = cursor.getString(cityNameIndex);
                cityBean.enName = cursor.getString(cityNameEnIndex);
                cityBean.location = cursor.getString(locationIndex);
                cityBean.isHot = cursor.getInt(isHotIndex);
                cityBean.hotWeight = cursor.getInt(hotWeightIndex);
                cityBean.spell = cursor.getString(spellIndex);
                cityBean.initial = cursor.getString(spellInitialIndex);
                cityBean.countryId = cursor.getInt(countryIdIndex);
                cityBean.groupCityIds = cursor.getString(crosstownCitiesIndex);
                cityBean.status = cursor.getInt(statusIndex);
                cityBean.countryName = cursor.getString(countryNameIndex);
                cityBean.countryEnName = cursor.getString(countryNameEnIndex);
                cityBean.isHotFrom = cursor.getInt(isHotFromIndex);
                arrayList.add(cityBean);
            }
            // Every path through this method closes the cursor and releases the statement before
            // the list reaches the caller, the same cleanup order as the other queries.
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
