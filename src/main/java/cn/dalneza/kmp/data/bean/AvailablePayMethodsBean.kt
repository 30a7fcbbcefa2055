package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

// 可用的支付方式列表
@Serializable
data class AvailablePayMethodsBean(
    val payMethods: List<AvailablePayMethodItemBean>? = null,
)
