/*
 * Holds one product type's refund rules, kept as separate user and studio rule lists.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a payload that omits any of these keys still decodes.
 */
@Serializable
data class RefundPolicyBean(
    val productType: Int? = null,
    val productTypeName: String? = null,
    val userRuleDetails: List<RefundRuleDetailBean>? = null,
    val studioRuleDetails: List<RefundRuleDetailBean>? = null
)
