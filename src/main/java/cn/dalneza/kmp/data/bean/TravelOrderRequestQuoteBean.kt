package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 询价请求中的一组报价参数。 */
@Serializable
data class TravelOrderRequestQuoteBean(
    val quoteType: String? = null,
    val quoteParamList: List<TravelOrderQuoteParamBean>? = null,
    val carModelId: String? = null,
)
