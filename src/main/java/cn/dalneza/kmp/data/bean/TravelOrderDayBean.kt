/*
 * Holds one day of a travel order, with its date fields, day index, points of interest and car
 * service details.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes as null
 * instead of failing.
 */
@Serializable
data class TravelOrderDayBean(
    val dayId: String? = null,
    val localDate: String? = null,
    val dateTime: String? = null,
    val dayWeek: String? = null,
    val dayIndex: Int? = null,
    val highLight: String? = null,
    val description: String? = null,
    val poiSize: Int? = null,
    val poiList: List<TravelOrderPoiBean>? = null,
    val carType: String? = null,
    val carServiceType: TravelOrderCarServiceTypeBean? = null,
    val serviceMaxDistance: List<TravelOrderCarServiceTypeBean>? = null
)
