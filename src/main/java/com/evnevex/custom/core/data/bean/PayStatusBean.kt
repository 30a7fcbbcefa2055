/*
 * Payment status of an order; payStatus starts at 0, so unless it is set to 1, isPaySucceed is
 * false.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PayStatusBean : Serializable {
    /** 订单支付状态：1-已支付 */
    var payStatus: Int = 0
    var payStatusName: String? = null
    var payDeadLine: Int = 0
    var payNo: String? = null


    fun isPaySucceed():Boolean{
        return payStatus == 1
    }
}
