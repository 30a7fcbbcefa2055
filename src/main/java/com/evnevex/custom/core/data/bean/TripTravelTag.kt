/*
 * A tag pairing an integer key with a text value, unselected by default.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class TripTravelTag : Serializable {

    var key = 0
    var value: String? = null
    var isSelected = false

}
