/*
 * Mutable serializable record for one point of interest within a trip route day, holding its
 * place, order, mark type and optional flight and distance data.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that lacks a field yields -1 for ids, empty
 * strings, false or null; only poiType goes through PoiTypeAsIntSerializer.
 */
@Serializable
data class TripPlanRouteDayPoiVo(
    var poiRefCityId: Long = -1,
    var poiRefCityName: String = "",
    var countryId: Long = -1,
    var countryName: String = "",
    var poiId: String = "",

    @Serializable(with = PoiTypeAsIntSerializer::class)
    var poiType: PoiType = PoiType.OTHER,

    var poiName: String = "",
    var nameEn: String = "",
    var location: String = "",
    var cityLocation: String = "",
    var address: String = "",
    // 当前POI在行程中的顺序
    var poiIndex: Int = 0,
    // POI条目的ID
    var poiItemId: String = "",
    var description: String = "",
    var images: String = "",
    var introduction: String = "",
    var markType: PoiMarkType = PoiMarkType.WAYPOINT,
    // 到下一个POI的距离信息
    var distanceToNext: DistanceInfo? = null,
    // 航班信息
    var flightInfo: FlightInfo? = null,
    // 是否是起点
    var isPickup: Boolean = false,
    // 是否是终点
    var isDropOff: Boolean = false,
    // 航班关联的日期
    var flightDate: String? = null,
    var score: Double? = null,
) {
}
