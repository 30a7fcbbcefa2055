package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean

/** Page-owned state for the Home new-user coupon card. */
data class HomeCouponUiState(
    val config: HbcConfigOperationGiftBean? = null,
    val userId: String? = null,
    val isNewUser: Boolean = true,
    val isClaimed: Boolean = false,
    val canClaim: Boolean = false,
    val hasAccountCoupons: Boolean = false,
    val shouldShow: Boolean = false,
    val amountTexts: List<String> = emptyList(),
    val expiryText: String? = null,
    val isLoading: Boolean = false,
    val isClaiming: Boolean = false
)
