/*
 * Carries optional numeric codes, texts, prices and a parent-service link as a
 * kotlinx.serialization model; the nested PriceUnit, PriceModel and PriceAdditionalType types must
 * also be serializable for this class to compile.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every one of the fifteen properties defaults to null, so decoding accepts input that omits any
 * of them.
 */
@Serializable
data class AdditionalService(
    val additionalNum: Int? = null,
    val additionalType: Long? = null,
    val additionalTypeDesc: String? = null,
    val additionalTypeDescExt: String? = null,
    val additionalTypeName: String? = null,
    val additionalTypeNameExt: String? = null,
    val priceChannelAdditional: Long? = null,
    val priceChannelAdditionalSingle: Long? = null,
    val priceUnit: PriceUnit? = null,
    val serviceDisplayDesc: String? = null,
    val parentServiceId: Long? = null,
    val priceModel: PriceModel? = null,
    val priceAdditionalUsageType: PriceAdditionalType? = null,
    val parentServiceName: String? = null,
    val serviceTag: String? = null
)
