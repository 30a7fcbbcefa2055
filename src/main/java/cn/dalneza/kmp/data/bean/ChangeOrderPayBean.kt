package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

//  变更订单支付状态
@Serializable
data class ChangeOrderPayBean(
    val orderPayNo: String? = null, //商户订单号
    val payOrderCategory: Int? = null, //支付订单类型
    val payStatus: Int? = null, //支付状态
    val payTime: String? = null, //订单支付时间
    val actualPayAmount: Int? = null, //实收金额
    val orderAmount: Int? = null, //订单金额
)
