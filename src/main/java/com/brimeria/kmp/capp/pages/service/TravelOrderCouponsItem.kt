/*
 * Renders one lazy-list row: it looks up the display item by index, marks it selected when its
 * coupon id equals the given selected id, and shows it as a CouponDisplayCard whose click passes
 * that coupon to onCouponSelected.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.store.getCouponId

internal class TravelOrderCouponsItem(
    private val items: List<CouponDisplayItem>,
    private val selectedCouponId: String?,
    private val onCouponSelected: (CouponVo) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Compared with ==, so a null selectedCouponId never matches a non-null coupon id.
        val isSelected = item.coupon.getCouponId() == selectedCouponId
        // Keyed on the handler and the item so a new click object is built only when either of
        // them changes.
        val onItemClick = remember(onCouponSelected, item) {
            TravelOrderCouponSelected(onCouponSelected, item)
        }
        CouponDisplayCard(
            item = item,
            isSelected = isSelected,
            onClick = onItemClick
        )
    }
}
