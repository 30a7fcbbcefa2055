/*
 * Queries the city table for lookups by id, keyword searches and hot-city lists. Each query
 * filters on the status or is_hot_from columns, and the lists are ordered by hot_weight, highest
 * first.
 */
package com.evnevex.custom.core.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.evnevex.custom.core.data.db.entity.CityBean

/**
 * Each keyword search takes two LIKE patterns: keyword is matched against the city names and
 * spell, and key against the country names. Both limited queries return at most count rows, and
 * queryTakeOffCity filters on is_hot_from only, without checking status.
 */
@Dao
interface CityDao {
    /**
     * 根据城市ID返回城市, 注意剔除中国城市
     */
    @Query("SELECT * FROM city WHERE city_id=:cityId AND status=1 AND country_id != 68")
    fun queryCityOfId(cityId: Int): CityBean?

    /**
     * 出发搜索: 状态不为“不开通”
     */
    @Query("SELECT " + " * FROM city WHERE( city_name LIKE :keyword OR city_name_en LIKE :keyword OR spell LIKE :keyword OR country_name LIKE :key OR country_name_en LIKE :key)" + " AND status != -1 ORDER BY hot_weight DESC")
    fun querySearchByKeyALL(keyword: String?, key: String?): List<CityBean>?

    /**
     * 目的地搜索: 状态为正常开通并且排除中国
     */
    @Query("SELECT " + " * FROM city WHERE( city_name LIKE :keyword OR city_name_en LIKE :keyword OR spell LIKE :keyword OR country_name LIKE :key OR country_name_en LIKE :key)" + " AND status = 1 AND country_id != 68 ORDER BY hot_weight DESC")
    fun querySearchByKeyOutAndOpen(keyword: String?, key: String?): List<CityBean>?

    @Query("SELECT * FROM city WHERE is_hot_from=1 ORDER BY hot_weight DESC LIMIT :count")
    fun queryTakeOffCity(count: Int): MutableList<CityBean>?

    @Query("SELECT * FROM city WHERE is_hot=1 AND status=1 ORDER BY hot_weight DESC LIMIT :count")
    fun queryTuiJianHotCity(count: Int): MutableList<CityBean>?
}
