/*
 * Holds coupon display items split into available and unavailable lists.
 */
package com.brimeria.kmp.capp.pages.service

private data class CouponDisplayGroups(
    val available: List<CouponDisplayItem>,
    val unavailable: List<CouponDisplayItem>,
)
