/*
 * Callback through which a chosen flight, or null, is handed back.
 */
package com.evnevex.custom.business.order.flight

import com.evnevex.custom.core.data.bean.FlightBean

interface ChooseFlightListener {
    fun onChooseFlightBean(flightBean: FlightBean?)
}
