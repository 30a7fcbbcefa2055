/*
 * Serializable data holder grouping a car type, in-car and out-car POI item ids, pass places,
 * service start date and time, and optional flight detail.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts missing keys and QuoteParam() builds an empty
 * instance.
 */
@Serializable
data class QuoteParam(
    val carType: Int = 0,
    val inCarPoiItemId: String = "",
    val outCarPoiItemId: String = "",
    val passPlaceList: List<PassPlace> = emptyList(),
    val serviceStartDate: String = "",
    val serviceStartTime: String = "",
    val detail: FlightInfo? = null,
)
