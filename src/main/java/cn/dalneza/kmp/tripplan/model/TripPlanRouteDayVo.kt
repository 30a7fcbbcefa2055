/*
 * Serializable, mutable record of one day in a trip-plan route, holding its date fields, points of
 * interest, car type and car service choices.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field;
 * dateTime starts at "09:00", and nothing in this class keeps poiSize equal to poiList's length.
 */
@Serializable
data class TripPlanRouteDayVo(
    var dayId: String = "",
    var localDate: String = "",
    var dateTime: String = "09:00",
    var dayWeek: String = "",
    var dayIndex: Int = 1,
    var highLight: String = "",
    var poiSize: Int = 0,
    var poiList: MutableList<TripPlanRouteDayPoiVo> = mutableListOf(),

    var carType: CarType = CarType.CAR,
    var carServiceType: CarServiceType = CarServiceType(),

    var serviceMaxDistance: MutableList<CarServiceType> = mutableListOf(),

    var tempFlightNo: String? = null, // 航班号

    var loading: Boolean = false,
)
