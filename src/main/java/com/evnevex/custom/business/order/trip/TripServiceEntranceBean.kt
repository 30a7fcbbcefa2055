/*
 * Serializable holder for one code value, defaulting to "1".
 */
package com.evnevex.custom.business.order.trip

import java.io.Serializable

class TripServiceEntranceBean: Serializable {
    var charteredBusCode = "1"

}
