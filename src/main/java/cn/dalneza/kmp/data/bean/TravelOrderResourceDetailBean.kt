package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 采购单资源明细：出行人数与行李。 */
@Serializable
data class TravelOrderResourceDetailBean(
    val adult: Int? = null,
    val child: Int? = null,
    val old: Int? = null,
    val contactLuggageInfoList: List<TravelOrderContactLuggageInfoBean>? = null,
)
