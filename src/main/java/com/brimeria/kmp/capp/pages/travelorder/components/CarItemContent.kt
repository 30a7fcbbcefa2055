/*
 * Renders one car row of a lazy list from an index. It looks up the car, checks whether it is
 * already selected and, only if so, finds its best coupon. It then picks the bottom spacing and
 * hands all of this, plus the stored callbacks, to SelectCarRow.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.baseSaleAmount
import cn.dalneza.kmp.tripplan.store.getBestCoupon

private class CarItemContent(
    private val items: List<CarPriceItem>,
    private val selectedCars: List<CarPriceItem>,
    private val userCoupons: List<CouponVo>,
    private val group: CarPriceList,
    private val dayCount: Int,
    private val primaryBenefitText: String,
    private val onOpenGuarantee: () -> Unit,
    private val onOpenPriceDetail: () -> Unit,
    private val onToggleCar: (CarPriceItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val car = items[index]
        // Selection is matched by comparing carUniqueKey results, not object identity, so an
        // equal-keyed copy of the car still counts as selected.
        val selected = selectedCars.any { carUniqueKey(it) == carUniqueKey(car) }
        // getBestCoupon runs only for selected rows; unselected rows pass a null coupon.
        val best = if (selected) getBestCoupon(userCoupons, car.baseSaleAmount()) else null
        // The last index of group.carPriceList gets no bottom gap: with 3 cars, index 2 gets 0.hdp
        // while indexes 0 and 1 get 16.hdp.
        val itemBottom = if (index == group.carPriceList.lastIndex) {
            0.hdp
        } else {
            16.hdp
        }
        val itemModifier = Modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = itemBottom
        )
        // Keyed on the callback and the car, so SelectCarRow keeps the same lambda across
        // recompositions until either changes.
        val onToggle = remember(onToggleCar, car) { { onToggleCar(car) } }
        SelectCarRow(
            item = car,
            group = group,
            selected = selected,
            bestCoupon = best,
            dayCount = dayCount,
            primaryBenefitText = primaryBenefitText,
            onOpenGuarantee = onOpenGuarantee,
            onOpenPriceDetail = onOpenPriceDetail,
            modifier = itemModifier,
            onToggle = onToggle
        )
    }
}
