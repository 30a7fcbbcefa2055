/*
 * Holds the detail of a payment order, grouping its travel, confirmation, daily, car, cancel-rule
 * history and pending-change data for serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and leaves
 * absent sections as null.
 */
@Serializable
data class PaymentOrderDetailBean(
    val orderTravel: PaymentOrderTravelBean? = null,
    val confirmDetailList: List<PaymentConfirmDetailBean>? = null,
    val dailyList: List<PaymentDailyBean>? = null,
    val carInfoRsp: PaymentCarInfoBean? = null,
    val cancelRuleHistoryList: List<PaymentCancelRuleHistoryBean>? = null,
    val pendingChangeInfo: PaymentPendingChangeInfoBean? = null
)
