/*
 * Holds one flight's departure and arrival details (airport, code, city, terminal, date, time,
 * timezone) together with carrier, flight number, state and service flags. It is a data class, so
 * equality and copy come from these fields. It is Serializable, so instances can be written with
 * Java object serialization.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * landUseCar is the only mutable field and the only nullable one; it defaults to an empty string
 * when omitted.
 */
data class FlightInfo(
    val arrAirport: String,
    val arrAirportCode: String,
    val arrAreaCode: String,
    val arrCityId: Int,
    val arrCityName: String,
    val arrDate: String,
    val arrLocation: String,
    val arrTerminal: String,
    val arrTime: String,
    val canService: Boolean,
    val company: String,
    val daysdiff: Int,
    val depAirport: String,
    val depAirportCode: String,
    val depAreaCode: String,
    val depCityId: Int,
    val depCityName: String,
    val depDate: String,
    val depLocation: String,
    val depTerminal: String,
    val depTime: String,
    val dstTimezone: String,
    val flightNo: String,
    val flightState: String,
    val landed: Boolean,
    val orgTimezone: String,
    val serviceStatus: Int,
    var landUseCar: String? = ""):Serializable{}
