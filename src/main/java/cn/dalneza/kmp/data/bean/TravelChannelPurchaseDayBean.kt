/*
 * One serializable day of purchase cards, where every field defaults to null when absent from the
 * input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelChannelPurchaseDayBean(
    val date: String? = null,
    val dateText: String? = null,
    val cardList: List<TravelChannelPurchaseCardBean>? = null,
)
