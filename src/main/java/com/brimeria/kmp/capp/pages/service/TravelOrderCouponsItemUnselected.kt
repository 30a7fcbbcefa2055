/*
 * Renders the lazy-list row at the given index as a CouponDisplayCard that is never shown selected
 * and has no click handler, so it is display-only.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TravelOrderCouponsItemUnselected(
    private val items: List<CouponDisplayItem>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        CouponDisplayCard(
            item = item,
            isSelected = false,
            onClick = null
        )
    }
}
