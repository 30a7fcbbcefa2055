/*
 * Holds a travel order number and turns it into a one-entry query-parameter map.
 */
package cn.dalneza.kmp.data.request

data class RequestOrderDetail(
    val orderTravelNo: String,
) {
    fun asQueryMap(): Map<String, String> {
        return mapOf("orderTravelNo" to orderTravelNo)
    }
}
