package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean

/**
 * isNewUser has no default, so callers must always pass it.
 */
internal data class HomeCouponCampaignState(
    val config: HbcConfigOperationGiftBean? = null,
    val isNewUser: Boolean,
    val isClaimed: Boolean = false,
    val bagAmountTexts: List<String> = emptyList()
)
