/*
 * Holds the travel order number for a request and turns it into a one-entry query parameter map.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 *  行程单号 请求参数
 */
@Serializable
data class RequestOrderTravelNo(
    val orderTravelNo: String
){
    /** 将对象转为Map */
    fun toQueryMap(): Map<String, String> {
        // Builds a new read-only map on each call, with the key spelled exactly like the property.
        return mapOf(
            "orderTravelNo" to orderTravelNo,
        )
    }
}
