/*
 * Holds one payment cancellation rule history record as plain values for kotlinx.serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so input that omits a key still decodes.
 */
@Serializable
data class PaymentCancelRuleHistoryBean(
    val canFreeCancel: Int? = null,
    val cancelRulesSnapshot: String? = null,
    val freeCancelDeadlineBeijing: String? = null,
    val freeCancelDeadlineLocal: String? = null,
    val policyVersion: Int? = null,
    val ruleType: String? = null,
    val ruleTypeName: String? = null
)
