/*
 * Pairs a payment token with its order number.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PayTokenBean : Serializable {
    var payToken: String? = null
    var orderNo: String? = null

}
