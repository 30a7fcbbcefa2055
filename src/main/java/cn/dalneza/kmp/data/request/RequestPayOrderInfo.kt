/*
 * Serializable request data with an order number, integer order category and integer price.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestPayOrderInfo(
    val orderNo:String,
    val payOrderCategory:Int,
    val price:Int,

)
