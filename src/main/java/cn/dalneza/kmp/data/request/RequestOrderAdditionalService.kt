/*
 * Describes one additional service attached to an order request as a kotlinx-serializable value,
 * pairing its type and count with channel prices, pricing model and the parent service it belongs
 * to.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with no default, so callers must pass each one, even as null, and
 * serialized keys follow the property names.
 */
@Serializable
data class RequestOrderAdditionalService(
    val additionalNum: Int?,             // 附加服务数量
    val additionalType: Int?,            // 附加服务类型
    val additionalTypeDesc: String?,     // 附加类型描述
    val additionalTypeName: String?,     // 附加类型名称
    val priceChannelAdditional: Int?,    // 渠道附加价格
    val priceChannelAdditionalSingle: Int?, // 渠道附加单价
    val priceUnit: String?,              // 价格单位
    val serviceDisplayDesc: String?,     // 服务展示描述
    val parentServiceId: Int?,           // 父服务 ID
    val priceModel: String?,             // 价格模式
    val priceAdditionalUsageType: String?, // 附加使用类型
    val parentServiceName: String?,      // 父服务名称
    val serviceTag: String?,             // 服务标签
)
