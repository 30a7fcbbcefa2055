/*
 * Checks getBestCoupon and calcCouponDeductionAmount on prices in fen, where 30000 is 300 yuan.
 * Coupon R takes 5000 off only once the price meets its 20000 threshold. Coupon D takes ten
 * percent off, capped at 2000.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CouponVo
import org.junit.Assert.assertEquals
import org.junit.Test

/** 最优优惠券：未达门槛的满减券不参与，折扣券按封顶金额抵扣，取抵扣最多的一张。 */
class CouponRulesTest {
    private val reduction = CouponVo(couponId = "R", couponType = 2, couponAmount = 5000, couponThreshold = 20000)
    private val discount = CouponVo(couponId = "D", couponType = 1, couponDiscount = 9.0, maxDiscountAmount = 2000)

    @Test
    fun bestCouponIsTheLargestDeductionAmongThoseWhoseThresholdIsMet() {
        // At 30000, R saves 5000 against D's capped 2000, so R is chosen.
        val best = getBestCoupon(listOf(discount, reduction), 30000)!!
        assertEquals("R", best.getCouponId())
        assertEquals(5000, best.deductionAmount)
        // 9折 on 300 yuan would save 3000; the cap keeps it at 2000.
        assertEquals(2000, discount.calcCouponDeductionAmount(30000))

        // At 15000, R is below its threshold, and D saves ten percent of 15000, which is 1500 and
        // under its cap.
        val belowThreshold = getBestCoupon(listOf(discount, reduction), 15000)!!
        assertEquals("D", belowThreshold.getCouponId())
        assertEquals(1500, belowThreshold.deductionAmount)
    }

    @Test
    fun platformSubsidyCouponHoldsItsThresholdInYuanLikeItsAmount() {
        // Unlike R, this coupon states its amount and threshold in yuan, so 50 comes back as 5000
        // fen once the 200 yuan threshold is met.
        val subsidy = CouponVo(couponId = "P", couponType = 2, couponTypeName = "平台补贴", couponAmount = 50, couponThreshold = 200)
        // 150 yuan is below the 200 yuan threshold; 300 yuan takes the 50 yuan off.
        assertEquals(0, subsidy.calcCouponDeductionAmount(15000))
        assertEquals(5000, subsidy.calcCouponDeductionAmount(30000))
    }
}
