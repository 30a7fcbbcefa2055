/*
 * Bundles the total price text with base, additional and coupon rows, each list empty by default.
 */
package com.brimeria.kmp.capp.pages.service

data class PriceDetailsData(
    val totalPriceText: String,
    val baseServiceItems: List<PriceDetailLineItem> = emptyList(),
    val additionalServiceItems: List<PriceDetailLineItem> = emptyList(),
    val couponItems: List<PriceDetailCouponItem> = emptyList(),
)
