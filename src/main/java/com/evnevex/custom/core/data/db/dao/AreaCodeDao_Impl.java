/*
 * Loads the full country table as AreaCodeBean objects sorted by their spell_initial value, for
 * use as a country or dialing-code list. It uses the same pooled-query, cursor, and
 * finally-release sequence as the other DAO, with one unfiltered query and no arguments.
 */
package com.evnevex.custom.core.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import com.evnevex.custom.core.data.db.entity.AreaCodeBean;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class AreaCodeDao_Impl implements AreaCodeDao {
    private final RoomDatabase __db;

    public AreaCodeDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public List<AreaCodeBean> queryAreaCode() {
        // No WHERE clause, so every country row is returned, ordered by spell_initial. The query
        // has no parameters, hence the zero argument count.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country ORDER BY spell_initial", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            // Column names differ from the field names: spell_initial fills sortLetters, area_code
            // fills code, and iso_code fills iso.
            int _cursorIndexOfCountryCapitalLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spell_initial");
            int _cursorIndexOfSpell = CursorUtil.getColumnIndexOrThrow(_cursor, "spell");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
            int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_code");
            // Sized to the row count. An empty country table gives an empty list, never null.
            List<AreaCodeBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                AreaCodeBean _item = new AreaCodeBean();
                _item.countryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.name = _cursor.getString(_cursorIndexOfCountryName);
                _item.nameEn = _cursor.getString(_cursorIndexOfCountryEnName);
                _item.sortLetters = _cursor.getString(_cursorIndexOfCountryCapitalLetter);
                _item.spell = _cursor.getString(_cursorIndexOfSpell);
                _item.code = _cursor.getString(_cursorIndexOfCountryCode);
                _item.iso = _cursor.getString(_cursorIndexOfIso);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, whether the mapping
            // returns or throws.
            _cursor.close();
            _statement.release();
        }
    }

}
