/*
 * Click callback that hands the coupon of its bound display item to the supplied selection
 * handler, reading item.coupon at the moment of the click.
 */
package com.brimeria.kmp.capp.pages.service

import cn.dalneza.kmp.tripplan.model.CouponVo

internal class TravelOrderCouponSelected(
    private val onCouponSelected: (CouponVo) -> Unit,
    private val item: CouponDisplayItem,
) : () -> Unit {
    override fun invoke() {
        onCouponSelected.invoke(item.coupon)
    }
}
