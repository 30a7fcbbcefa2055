package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CouponVo

/**
 * Blank onlyId falls back to model id plus sort, so items without onlyId still get distinct keys.
 */
private fun CarPriceItem.uniqueKey(): String = onlyId.ifBlank { "$carModelId-$carModelSort" }

/**
 * A couponType of 0 counts as unset, so type and then couponUseType are tried.
 */
fun CouponVo.getCouponType(): Int = couponType.takeIf { it != 0 } ?: type ?: couponUseType

fun CouponVo.getCouponId(): String = couponId.ifBlank { id } ?: ""

/**
 * Takes the first positive field in this order; 0 means no threshold.
 */
fun CouponVo.getCouponThreshold(): Long = listOf(
    couponThreshold,
    thresholdAmount,
    useThresholdAmount,
    useConditionAmount,
    fullAmount,
    amountLimit,
    minAmount,
    conditionAmount,
    orderAmountLimit
).firstOrNull { it > 0 } ?: 0

fun CouponVo.isMeetThreshold(totalAmount: Long): Boolean {
    val threshold = getCouponThreshold()
    return threshold <= 0 || totalAmount >= threshold
}

/**
 * Values above 10 are scaled down, so 85 and 8.5 both mean 8.5.
 */
fun CouponVo.getDiscountValue(): Double = listOf(
    couponDiscount,
    discount,
    discountRate
).firstOrNull { it > 0 }?.let {
    when {
        it <= 0 -> 0.0
        it <= 10 -> it
        else -> it / 10.0
    }
} ?: 0.0

fun CouponVo.getMaxDiscountAmount(): Long? = listOf(
    maxDiscountAmount,
    maxDiscountPrice,
    maxDeductionAmount,
    maxDiscountedPrice,
    discountMaxAmount,
    couponMaxAmount
).firstOrNull { it > 0 }

fun CouponVo.getFixedPrice(): Long = couponValueToCents(
    listOf(
        fixedPrice,
        onePrice,
        onePriceAmount,
        fixedAmount,
        couponAmount,
        discountedPrice
    ).firstOrNull { it > 0 } ?: 0
)

fun CouponVo.getReductionAmount(): Long = if (deductionAmount > 0) deductionAmount else couponValueToCents(
    listOf(
        discountedPrice,
        couponAmount,
        amount,
        reduceAmount
    ).firstOrNull { it > 0 } ?: 0
)

private fun CouponVo.isPlatformSubsidyCoupon(): Boolean = listOf(
    couponTypeName,
    couponTag,
    tagName,
    sourceName,
    couponName
).filterNot { it.isNullOrBlank() }.joinToString(" ").contains("平台补贴")

/**
 * Platform subsidy coupons hold yuan and are turned into cents; at the cap the result is
 * Long.MAX_VALUE instead of overflowing.
 */
private fun CouponVo.couponValueToCents(value: Long): Long = when {
    value <= 0 -> 0
    !isPlatformSubsidyCoupon() -> value
    value > Long.MAX_VALUE / 100 -> Long.MAX_VALUE
    else -> value * 100
}

private fun calculateDiscountDeductionInCents(totalAmountCents: Long, discountValue: Double): Long = when {
    // Rejects NaN and infinite rates.
    totalAmountCents <= 0 || discountValue.isNaN() || kotlin.math.abs(discountValue) > Double.MAX_VALUE || discountValue <= 0.0 -> 0
    else -> {
        val payableYuan = totalAmountCents / 100.0
        // Payable is cut to whole yuan: 12345 cents at 8.5 gives 104 yuan, so 1945 cents are
        // deducted.
        val payable = (payableYuan * (discountValue / 10)).toLong().coerceAtLeast(0)
        (totalAmountCents - (payable * 100)).coerceAtLeast(0)
    }
}

fun CouponVo.calcCouponDeductionAmount(totalAmountCents: Long): Long {
    if (totalAmountCents <= 0 || !isMeetThreshold(totalAmountCents)) return 0

    val discount = when (getCouponType()) {
        1 -> {
            val value = getDiscountValue()
            var deduction = if (value > 0) calculateDiscountDeductionInCents(totalAmountCents, value) else getReductionAmount()
            getMaxDiscountAmount()?.let { deduction = deduction.coerceAtMost(it) }
            deduction
        }
        2, 3 -> getReductionAmount()
        // Total minus the fixed price, which may be negative until the clamp below.
        4 -> getFixedPrice().takeIf { it > 0 }?.let { totalAmountCents - it } ?: getReductionAmount()
        else -> {
            val value = getDiscountValue()
            var deduction = if (value > 0) calculateDiscountDeductionInCents(totalAmountCents, value) else getReductionAmount()
            getMaxDiscountAmount()?.let { deduction = deduction.coerceAtMost(it) }
            deduction
        }
    }
    return discount.coerceIn(0, totalAmountCents)
}

/**
 * Returns a copy carrying the computed deduction in both fields; on a tie the earlier coupon wins.
 */
fun getBestCoupon(couponList: List<CouponVo>, totalAmount: Long): CouponVo? =
    if (couponList.isEmpty() || totalAmount <= 0) null else couponList
        .map { coupon ->
            coupon.calcCouponDeductionAmount(totalAmount).let { deduction ->
                coupon.copy(deductionAmount = deduction, reduceAmount = deduction)
            }
        }
        .filter { it.deductionAmount > 0 }
        .maxByOrNull { it.deductionAmount }
