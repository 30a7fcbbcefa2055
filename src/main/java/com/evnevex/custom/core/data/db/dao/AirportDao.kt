/*
 * Reads airport rows for listing and search. The list and keyword queries join each airport to its
 * city and to that city's country. This way each result carries the city name and initial, and any
 * country whose iso_code is 'CN' is left out. The code lookup reads the airport table alone,
 * without those joins. Room maps each row into an AirPort object.
 */
package com.evnevex.custom.core.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.evnevex.custom.core.data.db.entity.AirPort

@Dao
interface AirportDao {

    /**
     * Drops rows that lack a city id or a spell initial, and sorts the results by the city's spell
     * initial in ascending order.
     */
    @Query(
        "select" +
                " a.*," +
                " c.city_name,c.spell_initial" +
                " from airport a" +
                " inner join city c" +
                " on c.city_id = a.city_id" +
                " inner join country co" +
                " on co.country_id = c.country_id and co.iso_code != 'CN'" +
                " WHERE c.city_id IS NOT NULL AND c.spell_initial IS NOT NULL" +
                " ORDER BY c.spell_initial ASC"
    )
    fun queryAirPort(): List<AirPort>?

    @Query(
        "select" +
                " a.*," +
                " c.city_name,c.spell_initial" +
                " from airport a" +
                " inner join city c" +
                " on c.city_id = a.city_id" +
                " inner join country co" +
                " on co.country_id = c.country_id and co.iso_code != 'CN'" +
                " where c.city_id IN (:cityIds)"
    )
    /**
     * Room expands the array into the IN list, so only airports whose city id is in the array are
     * returned.
     */
    fun queryAirPortOfCity(cityIds: IntArray?): List<AirPort>?

    @Query("SELECT airport_id, airport_name, city_id, location, spell_initial,code, city_name, country_id, country_name, country_name_en, city_name_en, is_hot, hot_weight FROM airport WHERE code LIKE :code")
    fun queryAirPortByCode(code: String?): AirPort?

    @Query(
        "select" +
                " a.*," +
                " c.city_name,c.spell_initial" +
                " from airport a" +
                " inner join city c" +
                " on c.city_id = a.city_id " +
                " inner join country co" +
                " on co.country_id = c.country_id and co.iso_code != 'CN'" + // 海外
                " where a.airport_name like :keyword" +
                " or c.city_name like :keyword" +
                " or c.city_name_en like :keyword" +
                " or a.code like :keyword" +
                " or a.country_name like :key" +
                " or a.country_name_en like :key" +
                " order by c.spell_initial"
    )
    /**
     * keyword is matched against the airport name, both city names and the airport code, and key
     * against both country names. Both are LIKE patterns, so the caller supplies any % wildcards,
     * e.g. "%lon%".
     */
    fun queryAirPortOfKeyword(keyword: String?, key: String?): List<AirPort>?
}
