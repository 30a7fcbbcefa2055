/*
 * City record with names, country, continent, hot ranking, location, timezone and daylight-saving
 * fields. Every property is nullable and defaults to null, so an absent field stays null rather
 * than zero.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CityDetailBean : Serializable {
    var cityId: Int? = null
    var cityName: String? = null
    var cityNameEn: String? = null
    var countryId: Int? = null
    var countryName: String? = null
    var countryNameEn: String? = null
    var continentId: Int? = null
    var continentName: String? = null
    var spell: String? = null
    var spellInitial: String? = null
    var hotWeight: Int? = null
    var location: String? = null
    var isHot: Int? = null
    /**
     * A Float, unlike the Int timezone in ChatBean, so non-whole values can be held.
     */
    var timezone: Float? = null
    var code: String? = null
    var hotzoneRadius: Int? = null
    var managerName: String? = null
    var managerWechatNo: String? = null
    var imgUrl: String? = null
    /**
     * Daylight-saving start and end are each split into month, Sunday and time fields.
     */
    var dstStartSunday: Int? = null
    var dstEndSunday: Int? = null
    var dstStartMonth: Int? = null
    var dstEndMonth: Int? = null
    var dstStartTime: String? = null
    var dstEndTime: String? = null
    var dst: Int? = null
    var status: Int? = null
    var updateTime: String? = null
    var createTime: String? = null
}
