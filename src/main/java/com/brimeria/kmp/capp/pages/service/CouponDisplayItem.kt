/*
 * Describes one coupon as shown, with its deduction amount in cents and whether it is usable.
 */
package com.brimeria.kmp.capp.pages.service

import cn.dalneza.kmp.tripplan.model.CouponVo

internal data class CouponDisplayItem(
    val coupon: CouponVo,
    val deductionAmountCents: Long,
    val usable: Boolean,
    val unavailableReason: String = "",
)
