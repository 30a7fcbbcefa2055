/*
 * Reads airport and country-code rows out of the app's SQLite database and maps each row onto an
 * AirPort object. Each method follows the same sequence: acquire a pooled RoomSQLiteQuery, bind
 * its arguments, open a cursor through the shared RoomDatabase, resolve column indexes by name,
 * copy each row into a new AirPort, and finally close the cursor and release the query. Three of
 * the methods join airport to city and country, and they only return airports whose country's
 * iso_code is not 'CN'. The fourth looks up a single airport by code in the airport table alone.
 * No method caches results or keeps state between calls.
 */
package com.evnevex.custom.core.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import com.evnevex.custom.core.data.db.entity.AirPort;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class AirportDao_Impl implements AirportDao {
    /**
     * Database handle that every query runs against; the four methods share it and hold no other
     * state.
     */
    private final RoomDatabase __db;

    public AirportDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public List<AirPort> queryAirPort() {
        // Inner joins drop any airport whose city or country row is missing. The iso_code test
        // drops 'CN' rows, and it also drops rows with a NULL iso_code, because != NULL is never
        // true in SQL. Rows with no spell_initial are removed so that the ascending sort by
        // initial covers every returned airport.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select a.*, c.city_name,c.spell_initial from airport a inner join city c on c.city_id = a.city_id inner join country co on co.country_id = c.country_id and co.iso_code != 'CN' WHERE c.city_id IS NOT NULL AND c.spell_initial IS NOT NULL ORDER BY c.spell_initial ASC", 0);
        // Room check that throws if this blocking read is called while a suspending (coroutine)
        // transaction is active on this database.
        this.__db.assertNotSuspendingTransaction();
        // The false argument opens the cursor without copying it into memory, and null means the
        // read has no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are resolved once, before the loop, so each row only reads by position.
            // getColumnIndexOrThrow throws if a name is absent from the result, so renaming a
            // column in the SQL or the schema fails here rather than yielding nulls.
            int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_id");
            int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
            int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
            int _cursorIndexOfHotWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_weight");
            int _cursorIndexOfCityFirstLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
            // These look up the same names as the earlier cityName and cityFirstLetter indexes, so
            // they resolve to the same position the earlier lookups found.
            int _cursorIndexOfCityName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCityFirstLetter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            // The list is sized to the row count up front. With no matching rows the loop never
            // runs, and the caller gets an empty list, not null.
            List<AirPort> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances it and reports
            // whether a row exists.
            while (_cursor.moveToNext()) {
                AirPort _item = new AirPort();
                _item.airportId = _cursor.getInt(_cursorIndexOfAirportId);
                _item.airportName = _cursor.getString(_cursorIndexOfAirportName);
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                _item.airportCode = _cursor.getString(_cursorIndexOfAirportCode);
                // isHot is kept as the raw integer from the column; no boolean conversion happens
                // here.
                _item.isHot = _cursor.getInt(_cursorIndexOfIsHot);
                _item.hotWeight = _cursor.getInt(_cursorIndexOfHotWeight);
                _item.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter);
                _item.countryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.cityName = _cursor.getString(_cursorIndexOfCityName);
                _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _item.countryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                _item.enName = _cursor.getString(_cursorIndexOfEnName);
                // This overwrites cityName and cityFirstLetter with values read again by name, so
                // the object keeps whatever these second reads return.
                _item.cityName = _cursor.getString(_cursorIndexOfCityName2);
                _item.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and this happens on
            // both the return and the exception path. After release, the statement object must not
            // be used again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AirPort queryAirPortByCode(String code) {
        // Reads only the airport table, so the city and country names here come from airport's own
        // columns rather than a join, and no country is excluded. LIKE without wildcards matches
        // the whole value, ignoring ASCII case, so "abc" also finds "ABC". Callers can pass their
        // own % or _ patterns.
        RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire("SELECT airport_id, airport_name, city_id, location, spell_initial,code, city_name, country_id, country_name, country_name_en, city_name_en, is_hot, hot_weight FROM airport WHERE code LIKE ?", 1);
        // A null code is bound as SQL NULL. Since code LIKE NULL is never true, the method then
        // returns null.
        if (code == null) {
            _argCount.bindNull(1);
        } else {
            _argCount.bindString(1, code);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _argCount, false, null);
        try {
            int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_id");
            int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
            int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            int _cursorIndexOfCityFirstLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
            int _cursorIndexOfHotWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_weight");
            // Only the first matching row is mapped, so if a pattern matches several airports the
            // rest are ignored. With no match the method returns null, not an empty AirPort.
            AirPort _result = null;
            if (_cursor.moveToFirst()) {
                AirPort _item = new AirPort();
                _item.airportId = _cursor.getInt(_cursorIndexOfAirportId);
                _item.airportName = _cursor.getString(_cursorIndexOfAirportName);
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                _item.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter);
                _item.airportCode = _cursor.getString(_cursorIndexOfAirportCode);
                _item.cityName = _cursor.getString(_cursorIndexOfCityName);
                _item.countryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _item.countryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                _item.enName = _cursor.getString(_cursorIndexOfEnName);
                _item.isHot = _cursor.getInt(_cursorIndexOfIsHot);
                _item.hotWeight = _cursor.getInt(_cursorIndexOfHotWeight);
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _argCount.release();
        }
    }

    @Override
    public List<AirPort> queryAirPortOfCity(int[] cityIds) {
        // The SQL is built at run time because the IN list needs one ? per city id, and that count
        // is only known from the array length.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select ");
        _stringBuilder.append("a.*");
        _stringBuilder.append(", c.city_name,c.spell_initial from airport a inner join city c on c.city_id = a.city_id inner join country co on co.country_id = c.country_id and co.iso_code != 'CN' where c.city_id IN (");
        int _inputSize = cityIds.length;
        // For cityIds {3, 7} this appends "?,?", making the clause "IN (?,?)", with an argument
        // count of 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The id list is the query's only input, so the argument count equals the array length. A
        // null array throws on .length before anything is acquired.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Placeholders are 1-based and filled in array order: for {3, 7}, 3 goes to index 1 and 7
        // to index 2. Duplicate ids just repeat a value in the IN list and do not duplicate rows.
        for (int _item : cityIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_id");
            int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
            int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
            int _cursorIndexOfHotWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_weight");
            int _cursorIndexOfCityFirstLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
            int _cursorIndexOfCityName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCityFirstLetter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            // Unlike queryAirPort, this result has no ORDER BY clause, so row order is whatever
            // SQLite produces.
            List<AirPort> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                AirPort _item2 = new AirPort();
                _item2.airportId = _cursor.getInt(_cursorIndexOfAirportId);
                _item2.airportName = _cursor.getString(_cursorIndexOfAirportName);
                _item2.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item2.location = _cursor.getString(_cursorIndexOfLocation);
                _item2.airportCode = _cursor.getString(_cursorIndexOfAirportCode);
                _item2.isHot = _cursor.getInt(_cursorIndexOfIsHot);
                _item2.hotWeight = _cursor.getInt(_cursorIndexOfHotWeight);
                _item2.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter);
                _item2.countryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item2.cityName = _cursor.getString(_cursorIndexOfCityName);
                _item2.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _item2.countryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                _item2.enName = _cursor.getString(_cursorIndexOfEnName);
                // As in queryAirPort, the second reads of city_name and spell_initial decide what
                // the object keeps.
                _item2.cityName = _cursor.getString(_cursorIndexOfCityName2);
                _item2.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter2);
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AirPort> queryAirPortOfKeyword(String airport_name, String country_name) {
        // Six placeholders: the first four test the airport name, city name, English city name and
        // airport code. The last two test the country name columns on the airport table. A row
        // matches if any one test succeeds. The search is LIKE-based, so the caller must add
        // wildcards for partial matching, e.g. "%lon%".
        RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire("select a.*, c.city_name,c.spell_initial from airport a inner join city c on c.city_id = a.city_id  inner join country co on co.country_id = c.country_id and co.iso_code != 'CN' where a.airport_name like ? or c.city_name like ? or c.city_name_en like ? or a.code like ? or a.country_name like ? or a.country_name_en like ? order by c.spell_initial", 6);
        // airport_name is bound to all four of the first placeholders, so one keyword is tried
        // against all four columns. If it is null, none of those four tests can match.
        if (airport_name == null) {
            _argCount.bindNull(1);
        } else {
            _argCount.bindString(1, airport_name);
        }
        if (airport_name == null) {
            _argCount.bindNull(2);
        } else {
            _argCount.bindString(2, airport_name);
        }
        if (airport_name == null) {
            _argCount.bindNull(3);
        } else {
            _argCount.bindString(3, airport_name);
        }
        if (airport_name == null) {
            _argCount.bindNull(4);
        } else {
            _argCount.bindString(4, airport_name);
        }
        // country_name fills placeholders 5 and 6. If both arguments are null, no row can match
        // and the method returns an empty list.
        if (country_name == null) {
            _argCount.bindNull(5);
        } else {
            _argCount.bindString(5, country_name);
        }
        if (country_name == null) {
            _argCount.bindNull(6);
        } else {
            _argCount.bindString(6, country_name);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _argCount, false, null);
        try {
            int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_id");
            int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
            int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
            int _cursorIndexOfHotWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_weight");
            int _cursorIndexOfCityFirstLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
            int _cursorIndexOfCityName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfCityFirstLetter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            // Rows come back ordered by city initial; the mapping matches the other joined
            // queries, so the fields an AirPort gets are the same whichever search produced it.
            List<AirPort> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                AirPort _item = new AirPort();
                _item.airportId = _cursor.getInt(_cursorIndexOfAirportId);
                _item.airportName = _cursor.getString(_cursorIndexOfAirportName);
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                _item.airportCode = _cursor.getString(_cursorIndexOfAirportCode);
                _item.isHot = _cursor.getInt(_cursorIndexOfIsHot);
                _item.hotWeight = _cursor.getInt(_cursorIndexOfHotWeight);
                _item.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter);
                _item.countryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.cityName = _cursor.getString(_cursorIndexOfCityName);
                _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _item.countryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                _item.enName = _cursor.getString(_cursorIndexOfEnName);
                _item.cityName = _cursor.getString(_cursorIndexOfCityName2);
                _item.cityFirstLetter = _cursor.getString(_cursorIndexOfCityFirstLetter2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _argCount.release();
        }
    }

}
