/*
 * Holds the details of one flight within a travel order as an immutable value that
 * kotlinx.serialization can decode and encode, with every field nullable and defaulting to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each property name is also its JSON key, so renaming one changes the key it expects. Because
 * every field defaults to null, a missing key decodes as null instead of failing. A default Json
 * instance also leaves null fields out when encoding.
 */
@Serializable
data class TravelOrderFlightInfoBean(
    val id: Int? = null,
    val airShort: String? = null,
    val aircode: String? = null,
    val airsname: String? = null,
    val arrCityId: String? = null,
    val arrTerminal: String? = null,
    val arriveAirport: String? = null,
    val arriveAport: String? = null,
    val dataType: Int? = null,
    val daysdiff: Int? = null,
    val depTerminal: String? = null,
    val departCityId: String? = null,
    val departCoord: String? = null,
    val departureCity: String? = null,
    val departureCityCode: String? = null,
    val departureTime: String? = null,
    val destinationCity: String? = null,
    val destinationCityCode: String? = null,
    val destinationCoord: String? = null,
    val displayArrCityId: Int? = null,
    val displayDeptCityId: Int? = null,
    val duration: String? = null,
    val fakeDur: Int? = null,
    val flightNo: String? = null,
    val hbcArrCityId: Int? = null,
    val hbcDepartCityId: Int? = null,
    val takeOffAirport: String? = null,
    val takeOffAport: String? = null,
    val timeArrival: String? = null,
    val totalDuration: Int? = null,
    val flightDate: String? = null,
)
