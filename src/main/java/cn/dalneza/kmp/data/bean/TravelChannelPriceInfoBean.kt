/*
 * Holds optional integer price amounts, including pay, coupon, deal and refund values, for
 * kotlinx.serialization to encode and decode.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, keys absent from the input decode as null.
 */
@Serializable
data class TravelChannelPriceInfoBean(
    val amountActualPay: Int? = null,
    val amountRealShouldPay: Int? = null,
    val amountShouldPay: Int? = null,
    val amountCoupon: Int? = null,
    val realShouldPay: Int? = null,
    val dealAmount: Int? = null,
    val refundAmount: Int? = null
)
