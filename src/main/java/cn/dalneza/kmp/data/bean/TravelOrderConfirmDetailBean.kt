/*
 * Serializable holder for a confirmation number, a day total and a list of additional entries,
 * each defaulting to null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderConfirmDetailBean(
    val orderConfirmNo: String? = null,
    val totalDay: Int? = null,
    val confirmAdditionalRsp: List<TravelOrderConfirmAdditionalBean>? = null,
)
