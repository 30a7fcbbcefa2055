/*
 * One coupon row in price details, holding preformatted text fields.
 */
package com.brimeria.kmp.capp.pages.service

data class PriceDetailCouponItem(
    val name: String,
    val type: String,
    val amountText: String,
)
