/*
 * Click callback that clears the shared coupon selection by setting the stored index to -1.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState

internal class CouponsContentNoRippleClear(
    private val selectedCouponIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedCouponIndex.value = -1
    }
}
