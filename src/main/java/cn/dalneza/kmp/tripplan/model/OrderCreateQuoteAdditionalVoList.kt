/*
 * Serializable data holder with fifteen fields: one Int count, Long ids and prices, and text
 * labels.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts input that omits any field and
 * fills absent numbers with zero and absent text with an empty string.
 */
@Serializable
data class OrderCreateQuoteAdditionalVoList(
    val additionalNum: Int = 0,
    val additionalType: Long = 0L,
    val additionalTypeDesc: String = "",
    val additionalTypeDescExt: String = "",
    val additionalTypeName: String = "",
    val additionalTypeNameExt: String = "",
    val parentServiceId: Long = 0L,
    val parentServiceName: String = "",
    val priceAdditionalUsageType: String = "",
    val priceChannelAdditional: Long = 0L,
    val priceChannelAdditionalSingle: Long = 0L,
    val priceModel: String = "",
    val priceUnit: String = "",
    val serviceDisplayDesc: String = "",
    val serviceTag: String = ""
)
