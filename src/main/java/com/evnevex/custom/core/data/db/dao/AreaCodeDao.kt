/*
 * Loads every row of the country table, sorted by spell_initial, as a mutable list.
 */
package com.evnevex.custom.core.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.evnevex.custom.core.data.db.entity.AreaCodeBean

@Dao
interface AreaCodeDao {
    @Query("SELECT * FROM country ORDER BY spell_initial")
    fun queryAreaCode():MutableList<AreaCodeBean>
}
