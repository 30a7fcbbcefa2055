/*
 * Holds one flight's departure, arrival, carrier, timing and date fields as a serializable data
 * class, with every property defaulted so that any field can be absent from input.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * The plugin-generated serializer treats each defaulted property as optional, so a missing key
 * decodes to an empty string or zero rather than failing.
 */
@Serializable
data class FlightInfo(
    val airShort: String = "",
    val airsname: String = "",
    val arrCityId: String = "",
    val arrTerminal: String = "",
    val arriveAirport: String = "",
    val arriveAport: String = "",
    val dataType: Int = 0,
    val daysdiff: Int = 0,
    val depTerminal: String = "",
    val departCityId: String = "",
    val departCoord: String = "",
    val departureCity: String = "",
    val departureCityCode: String = "",
    val departureTime: String = "",
    val destinationCity: String = "",
    val destinationCityCode: String = "",
    val destinationCoord: String = "",
    val displayArrCityId: Long = 0,
    val displayDeptCityId: Long = 0,
    val flightNo: String = "",
    val hbcArrCityId: Long = 0,
    val hbcDepartCityId: Long = 0,
    val takeOffAirport: String = "",
    val takeOffAport: String = "",
    val timeArrival: String = "",
    val flightDate: String = "",
)
