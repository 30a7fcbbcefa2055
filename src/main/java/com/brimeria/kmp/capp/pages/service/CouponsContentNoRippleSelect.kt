/*
 * Click callback that writes its fixed index into the shared selection state, replacing whatever
 * index was selected before.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState

internal class CouponsContentNoRippleSelect(
    private val index: Int,
    private val selectedCouponIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedCouponIndex.value = index
    }
}
