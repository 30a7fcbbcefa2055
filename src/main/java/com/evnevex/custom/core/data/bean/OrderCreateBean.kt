/*
 * Holds the result of order creation, with payment entries, a deadline and price, plus a derived
 * order-number string.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class OrderCreateBean : Serializable {

    var createRsp: List<PayRequestInfo>? = null
    var payDeadLine: String? = null
    var price: Int = 0

    /**
     * Joins each entry's orderNo with commas, so A1 and B2 give "A1,B2"; a null list gives null
     * and an empty one gives "".
     */
    val orderNos: String?
        get() {
            val size = createRsp?.size ?: return null
            var orderNo = ""
            for (i in 0 until size) {
                orderNo += createRsp!![i].orderNo
                if (i < createRsp!!.size - 1) {
                    orderNo += ","
                }
            }
            return orderNo
        }
}
