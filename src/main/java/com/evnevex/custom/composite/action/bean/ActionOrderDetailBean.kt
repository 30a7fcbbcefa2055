/*
 * Serializable holder for an order number, read from the order_no JSON key.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionOrderDetailBean : Serializable {
    @SerializedName("order_no")
    var orderNo: String? = null
}
