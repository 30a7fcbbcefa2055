package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * A flight as the flight search returns it (capp-api flight queries): departure and arrival
 * airports, times and the arrival city, plus whether it can still be served.
 */
class FlightBean : Serializable {
    var flightNo: String? = null
    var company: String? = null
    var flightDepDate: String? = null
    var depTime: String? = null
    var depAirportCode: String? = null
    var depAirportName: String? = null
    var arrDate: String? = null
    var arrivalTime: String? = null
    var arrAirportCode: String? = null
    var arrAirportName: String? = null
    var arrTerminal: String? = null
    var arrLocation: String? = null
    var arrCityId: Int? = null
    var arrCityName: String? = null
    var serviceDate: String? = null
    var landed: Boolean = false
    var canService: Boolean = true
}
