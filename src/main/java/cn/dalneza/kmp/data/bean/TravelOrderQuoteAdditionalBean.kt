package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 方案附加服务Bean
 */
@Serializable
data class TravelOrderQuoteAdditionalBean(
    val additionalNum: Int? = null,
    val additionalType: Int? = null,
    val additionalTypeDesc: String? = null,
    val additionalTypeDescExt: String? = null,
    val additionalTypeName: String? = null,
    val additionalTypeNameExt: String? = null,
    val parentServiceId: Int? = null,
    val parentServiceName: String? = null,
    val priceAdditionalUsageType: String? = null,
    val priceChannelAdditional: Int? = null,
    val priceChannelAdditionalSingle: Int? = null,
    val priceModel: String? = null,
    val priceUnit: String? = null,
    val serviceDisplayDesc: String? = null,
    val serviceTag: String? = null
) {
}
