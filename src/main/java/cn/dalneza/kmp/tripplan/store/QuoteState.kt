/*
 * Immutable quote state holding price lists, selected cars and coupons, with the payable total
 * derived on each read: the base price comes from the selected cars, the best coupon's deduction
 * is taken from it, and the total is clamped at zero.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.baseSaleAmount

data class QuoteState(
    val responseQuoteList: List<CarPriceList> = emptyList(),
    val usedCarCount: Int? = null,
    val selectedCar: CarPriceItem? = null, // 选中的车型
    val selectedCarList: List<CarPriceItem> = emptyList(), // 用户可多选车型
    val allUserCoupons: List<CouponVo> = emptyList(), // 用户所有优惠券
    val userCoupons: List<CouponVo> = emptyList(),
    val bestCoupon: CouponVo? = null,
    val loading: Boolean = false,
    val lastError: TripPlanStateError? = null,
    val version: Long = 0L,
    val lastUpdatedAtMillis: Long = 0L
) {
    // 未指定或非正数时默认最多可选 2 辆
    val maxSelectableCarCount: Int
        get() = usedCarCount?.takeIf { it > 0 } ?: 2

    /**
     * 选中车型基础价：各车型 base 中的最大值。
     * 用于计算优惠券满减后的 totalAfterCoupon = base - coupon。
     */
    val selectedCarBasePrice: Long
        get() {
            // For example, bases 300 and 500 give 500; with a 600 deduction the total becomes 0.
            val selected = selectedCarsForPrice()
            // With no car selected the base is 0, so the deduction is computed on 0.
            if (selected.isEmpty()) return 0L
            return selected.maxOf { it.baseSaleAmount() }
        }

    /**
     * 最优优惠券对选中车型基础价的抵扣金额。
     * 没有优惠券则为 0。
     */
    val selectedCarCouponDeduction: Long
        get() = bestCoupon?.calcCouponDeductionAmount(selectedCarBasePrice) ?: 0L

    /**
     * 选中车型总价：base - coupon，最低为 0。
     */
    val selectedCarPriceTotal: Long
        get() = (selectedCarBasePrice - selectedCarCouponDeduction).coerceAtLeast(0L)

    /**
     * The multi-select list wins whenever it is non-empty; selectedCar is used only as a fallback.
     */
    private fun selectedCarsForPrice(): List<CarPriceItem> = selectedCarList.ifEmpty {
        selectedCar?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Matches by uniqueKey rather than equality, and checks only selectedCarList, never
     * selectedCar.
     */
    fun isCarSelected(car: CarPriceItem): Boolean {
        val key = car.uniqueKey()
        return selectedCarList.any { existed -> existed.uniqueKey() == key }
    }
}
