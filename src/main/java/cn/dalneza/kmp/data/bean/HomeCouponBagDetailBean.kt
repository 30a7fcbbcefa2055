package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 券包详情：金额文案与券包列表。 */
@Serializable
data class HomeCouponBagDetailBean(
    val amountDisplayCopy: String? = null,
    val couponBagBeanList: List<HomeCouponBagBean> = emptyList(),
)
