package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 打赏支付记录
 *
 * @property orderConfirmNo 订单系统编号
 * @property orderTravelNo 出行系统号
 * @property orderNo 订单编号
 * @property payStatus 支付状态
 * @property payStatusName 支付状态名称
 * @property payTime 支付时间
 * @property priceActual 实际金额
 * @property priceShould 应付金额
 * @property payGateway 支付网关
 * @property payGatewayName 支付网关名称
 * @property thirdPayNo 第三方支付号
 * @property thirdResponse 第三方支付响应
 */
@Serializable
data class TipPayRecordBean(
    val orderConfirmNo: String? = null,
    val orderNo: String? = null,
    val orderTravelNo: String? = null,
    val payStatus: Int? = null,
    val payStatusName: String? = null,
    val payTime: String? = null,
    val priceActual: Int? = null,
    val priceShould: Int? = null,
    val payGateway: Int? = null,
    val payGatewayName: String? = null,
    val thirdPayNo: String? = null,
    val thirdResponse: String? = null,
)
