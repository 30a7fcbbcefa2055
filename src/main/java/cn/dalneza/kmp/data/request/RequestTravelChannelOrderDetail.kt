/*
 * Wraps a travel order number as a one-entry query map.
 */
package cn.dalneza.kmp.data.request

data class RequestTravelChannelOrderDetail(
    val orderTravelNo: String
) {
    fun asQueryMap(): Map<String, String> {
        return mapOf("orderTravelNo" to orderTravelNo)
    }
}
