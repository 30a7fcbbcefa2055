/*
 * Holds one policy message record that kotlinx.serialization can encode and decode, with every
 * value optional.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding input that omits a key yields null instead of
 * failing.
 */
@Serializable
data class PolicyMsgBean(
    val bottomTitle: String? = null,
    val index: Long? = null,
    val message: String? = null,
    val messageChange: String? = null,
    val orderConfirmNo: String? = null,
    val policyVersion: Int? = null,
    val productName: String? = null,
    val productType: Int? = null,
    val productTypeName: String? = null,
    val title: String? = null,
    val tripName: String? = null,
)
