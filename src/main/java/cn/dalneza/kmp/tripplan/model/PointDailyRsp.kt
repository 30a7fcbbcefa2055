package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a response missing any key still decodes;
 * callers must null-check each value. Start and end fields mirror each other.
 */
@Serializable
data class PointDailyRsp(
    // 起点POI的城市ID
    val startCityId: Long? = null,
    // 起点POI的城市名称
    val startCityName: String? = null,
    // 起点POI的国家ID
    val startCountryId: Long? = null,
    // 起点POI的国家名称
    val startCountryName: String? = null,
    // 起点POI的类型
    val startPoiType: Int? = null,
    // 起点POI位置
    val startPoiLocation: String? = null,
    // 起点POI的名称
    val startPoiName: String? = null,
    // 起点对应的POI id
    val startPoiId: String? = null,
    // 终点POI的城市ID
    val endCityId: Long? = null,
    // 终点POI的城市名称
    val endCityName: String? = null,
    // 终点POI的国家ID
    val endCountryId: Long? = null,
    // 终点POI的国家名称
    val endCountryName: String? = null,
    // 终点POI的类型
    val endPoiType: Int? = null,
    // 终点POI位置
    val endPoiLocation: String? = null,
    // 终点POI的名称
    val endPoiName: String? = null,
    // 终点对应的POI id
    val endPoiId: String? = null,
)
