package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页优惠活动数据类
 */
@Serializable
data class HomeDiscountActivity(
    val id: String = "",
    val title: String = "包车立减",
    @SerialName("discount_amounts")
    val discountAmounts: List<Int> = emptyList(),
    @SerialName("is_tomorrow_expired")
    val isTomorrowExpired: Boolean = false,
)
