/*
 * Purchase order detail request parameters, sent as a query map.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 采购订单详情接口的请求参数
 */
@Serializable
data class RequestPurchaseDetail(
    val purchaseNo: String
) {
    /**
     * One entry; purchaseNo is passed through unchanged.
     */
    fun toQueryMap(): Map<String, String> {
        return mapOf(
            "purchaseNo" to purchaseNo
        )
    }
}
