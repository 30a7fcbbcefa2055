/*
 * Carries one pending payment change record, decoded and encoded through kotlinx.serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes.
 */
@Serializable
data class PaymentPendingChangeInfoBean(
    val changeNo: String? = null,
    val changeStatus: Int? = null,
    val changeStatusName: String? = null,
    val changeType: Int? = null,
    val changeTypeName: String? = null,
    val deadline: String? = null,
    val userShouldPayAmount: Int? = null
)
