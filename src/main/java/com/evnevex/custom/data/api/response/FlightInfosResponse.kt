/*
 * Wraps a mutable, Serializable list of FlightInfo records, so entries can be changed in place.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class FlightInfosResponse(
    val flightInfos: MutableList<FlightInfo>
):Serializable{}
