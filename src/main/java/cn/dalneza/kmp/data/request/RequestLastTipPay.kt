/*
 * Not marked serializable; asQueryMap turns the order confirmation number into a single-entry
 * string map.
 */
package cn.dalneza.kmp.data.request

/**
 * 尾款支付请求，以查询参数形式提交。
 */
data class RequestLastTipPay(
    val orderConfirmNo: String,
) {
    fun asQueryMap(): Map<String, String> = mapOf(
        "orderConfirmNo" to orderConfirmNo,
    )
}
