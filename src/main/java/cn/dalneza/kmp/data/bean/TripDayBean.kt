/*
 * Serializable model of one trip day and its POI list; every field defaults to null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TripDayBean(
    val dayIndex: Int? = null,
    val localDate: String? = null,
    val poiList: List<TripPoiBean>? = null,
    val poiSize: Int? = null,
)
