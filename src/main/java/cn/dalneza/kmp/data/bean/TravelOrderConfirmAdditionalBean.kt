/*
 * Holds one add-on item of a travel order confirmation, with its prices and count, and nests child
 * items of the same type in confirmAdditionalRspDetailList.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so the generated serializer treats each JSON key as optional
 * and leaves a missing one null.
 */
@Serializable
data class TravelOrderConfirmAdditionalBean(
    val additionalType: Int? = null,
    val additionalTypeName: String? = null,
    val icon: String? = null,
    val additionalNo: String? = null,
    val priceActual: Int? = null,
    val priceChannel: Int? = null,
    val priceAdditionalUsageType: String? = null,
    val priceModel: String? = null,
    val priceUnit: String? = null, // 计价单位
    val serviceDisplayDesc: String? = null,
    val serviceTag: String? = null,
    val additionalNum: Int? = null,
    val orderConfirmNo: String? = null,
    val confirmAdditionalRspDetailList: List<TravelOrderConfirmAdditionalBean>? = null,
)
