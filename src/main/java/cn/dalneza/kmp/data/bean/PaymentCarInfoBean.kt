package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 订单/报价里的车型信息（包车日 carRsp、订单 carInfoRsp、报价 quoteDetail、确认车型列表）。
 */
@Serializable
data class PaymentCarInfoBean(
    val carId: Long? = null,
    val carModelId: Long? = null,
    val carModel: String? = null,
    val carName: String? = null,
    val carSeatNum: Int? = null,
    val carGuestNum: Int? = null,
    val carLuggageNum: Int? = null,
    val price: Int? = null,
)
