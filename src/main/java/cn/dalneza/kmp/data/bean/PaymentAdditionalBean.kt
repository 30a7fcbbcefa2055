/*
 * Holds one additional-service line of a payment as plain data, with names, type codes, quantities
 * and several integer price and amount fields.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats every property as optional, because each has a null default, so
 * a key absent from the input decodes to null rather than failing.
 */
@Serializable
data class PaymentAdditionalBean(
    val additionalNo: String? = null,
    val additionalNum: Int? = null,
    val additionalType: Int? = null,
    val additionalTypeDesc: String? = null,
    val additionalTypeName: String? = null,
    val guideServiceName: String? = null,
    val serviceName: String? = null,
    val parentServiceId: Int? = null,
    val parentServiceName: String? = null,
    val priceActual: Int? = null,
    val priceAdditional: Int? = null,
    val priceAdditionalChannel: Int? = null,
    val priceAdditionalUsageType: String? = null,
    val priceChannel: Int? = null,
    val priceChannelAdditional: Int? = null,
    val priceModel: String? = null,
    val priceSingle: Int? = null,
    val priceUnit: String? = null,
    val amount: Int? = null,
    val totalAmount: Int? = null,
    val price:Int?=null,
    val serviceDisplayDesc: String? = null,
    val serviceTag: String? = null,
)
