/*
 * Serializable wrapper around a nullable list of flight entries.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class FlightBeans : Serializable {
    var flightInfos: ArrayList<FlightBean>? = null
}
