/*
 * Serializable coupon template where every field takes its default when the input omits it, so
 * decoding tolerates partial data.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class HomeCouponTemplateBean(
    val amountDisplayCopy: String? = null,
//    抵扣金额
    val couponAmount: Long = 0L,
//    折扣
    val couponDiscount: Double = 0.0,
    val couponType: Int = 0
)
