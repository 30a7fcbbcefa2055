package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 券包：金额文案与券模板列表。 */
@Serializable
data class HomeCouponBagBean(
    val amountDisplayCopy: String? = null,
    val ruleList: List<HomeCouponTemplateBean> = emptyList(),
)
