/*
 * Holds the parameters for an order-rule request as a serializable bean, with the channel fields
 * defaulting to "18" and "capp" and the numeric fields defaulting to zero.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class OrderRuleParams : Serializable {

    var userId: String? = null
    var orderChannel = "18"
    var orderChannelName = "capp"
    var orderType: Int? = 0
    var serviceCityId: Int? = 0
    var serviceTime: String? = null
    var serviceTypes: String? = null
    var peruseType: Int? = 0
    var type: Int? = 0
    var dailyType: Int? = 0

}
