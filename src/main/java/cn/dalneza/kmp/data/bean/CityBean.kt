/*
 * Holds one city record for kotlinx.serialization: names, continent and country ids,
 * daylight-saving fields, hot-ranking values, image, location, timezone and timestamps, all as
 * plain values with no logic.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts a JSON object that lacks any of these keys
 * and leaves those fields null, and CityBean() builds an empty record.
 */
@Serializable
data class CityBean(
    val cityId: Int? = null,
    val cityName: String? = null,
    val cityNameEn: String? = null,
    val code: String? = null,
    val content: String? = null,
    val continentId: Int? = null,
    val continentName: String? = null,
    val countryId: Int? = null,
    val countryName: String? = null,
    val createTime: String? = null,
    val dst: Int? = null,
    val dstEndMonth: String? = null,
    val dstEndSunday: String? = null,
    val dstEndTime: String? = null,
    val dstStartMonth: Int? = null,
    val dstStartSunday: Int? = null,
    val dstStartTime: String? = null,
    val hotWeight: Int? = null,
    val hotzoneRadius: Int? = null,
    val imgUrl: String? = null,
    val isHot: Int? = null,
    val location: String? = null,
    val spell: String? = null,
    val classification: String? = null,
    val status: Int? = null,
    val timezone: String? = null,
    val title: String? = null,
    val updateTime: String? = null
)
