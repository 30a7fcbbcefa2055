package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 确认单里的一项增值服务（含其明细），totalDay 取自所属确认单。
 */
@Serializable
data class ConfirmAdditionalItem(
    val additionalType: Long = 0L,
    val additionalTypeName: String = "",
    val icon: String? = null,
    val additionalNo: Long = 0L,
    val priceActual: Long = 0L,
    val priceChannel: Long = 0L,
    val priceAdditionalUsageType: PriceAdditionalType? = null,
    val priceModel: PriceModel? = null,
    val priceUnit: PriceUnit? = null,
    val serviceDisplayDesc: String? = null,
    val serviceTag: String? = null,
    val confirmAdditionalRspDetailList: List<ProviderMoreServiceVo> = emptyList(),
    val additionalNum: Int = 0,
    val orderConfirmNo: String = "",
    val totalDay: Int = 1,
)
