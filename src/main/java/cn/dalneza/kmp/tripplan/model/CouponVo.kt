/*
 * Holds one coupon record as decoded with kotlinx.serialization, carrying many parallel name,
 * type, threshold, discount-cap and amount fields side by side, so callers read whichever of them
 * the payload actually filled. The nullable id, type and validEnd go through the imported flexible
 * serializers rather than the default ones.
 */
package cn.dalneza.kmp.tripplan.model

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each JSON key is optional: decoding {"couponName":"A"} yields
 * couponId "", couponType 0, discount 0.0 and id null. Defaults are indistinguishable from an
 * explicit zero or empty value in the payload.
 */
@Serializable
data class CouponVo(
    val couponId: String = "",
    @Serializable(with = FlexibleStringSerializer::class)
    val id: String? = null,
    val couponName: String = "",
    val couponType: Int = 0,
    @Serializable(with = FlexibleIntSerializer::class)
    val type: Int? = null,
    val couponUseType: Int = 0,
    val couponThreshold: Long = 0,
    val thresholdAmount: Long = 0,
    val useThresholdAmount: Long = 0,
    val useConditionAmount: Long = 0,
    val fullAmount: Long = 0,
    val amountLimit: Long = 0,
    val minAmount: Long = 0,
    val conditionAmount: Long = 0,
    val orderAmountLimit: Long = 0,
    val couponDiscount: Double = 0.0,
    val discount: Double = 0.0,
    val discountRate: Double = 0.0,
    val maxDiscountAmount: Long = 0,
    val maxDiscountPrice: Long = 0,
    val maxDeductionAmount: Long = 0,
    val maxDiscountedPrice: Long = 0,
    val discountMaxAmount: Long = 0,
    val couponMaxAmount: Long = 0,
    val deductionAmount: Long = 0,
    val fixedPrice: Long = 0,
    val onePrice: Long = 0,
    val onePriceAmount: Long = 0,
    val fixedAmount: Long = 0,
    val couponAmount: Long = 0,
    val amount: Long = 0,
    val reduceAmount: Long = 0,
    val discountedPrice: Long = 0,
    val couponStatus: Int = 0,
    val couponTypeName: String = "",
    val couponTag: String = "",
    val tagName: String = "",
    val sourceName: String = "",
    val startTimeLocal: String = "",
    @Serializable(with = FlexibleStringSerializer::class)
    val validEnd: String? = null,
    val noAvailableReason: String? = null,
    val displayText: String? = null,
    val couponDesc: String? = null,
    val useDesc: String? = null,
)
