package cn.dalneza.kmp.tripplan.store

/**
 * 下单链路当前值。
 *
 * 记录页面来源、orderFlowId 和后续绑定的订单号。
 */
data class OrderFlowState(
    val entrySource: String = "",
    val orderFlowId: String = "",
    val orderTravelNo: String = "",
    val lastUpdatedAtMillis: Long = 0,
)
