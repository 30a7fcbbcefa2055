/*
 * Holds one setmeal option for a goods item: its name, vehicle type, reservation-count range,
 * price date and status fields.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PoaSetmealBean : Serializable {

    var id: Int? = null
    var goodsNo: String? = null
    var mealName: String? = null
    var description: String? = null
    var vehicleTypeId: Int? = null
    var vehicleTypeName: String? = null
    var vehicleTypeLevel: String? = null
    /**
     * Nothing here checks min against max, and either may be null.
     */
    var reserveNumberMin: Int? = null
    var reserveNumberMax: Int? = null
    var priceDate: String? = null
    var status: Int? = null
    var calenderStatus: Int? = null

}
