/*
 * Builds query parameters for a purchase-detail request; purchaseNo is always sent, orderTravelNo
 * only when non-null.
 */
package cn.dalneza.kmp.data.request

data class RequestTravelChannelPurchaseDetail(
    val purchaseNo: String,
    val orderTravelNo: String?
) {
    fun asQueryMap(): Map<String, String> {
        return buildMap {
            put("purchaseNo", purchaseNo)
            orderTravelNo?.let { put("orderTravelNo", it) }
        }
    }
}
