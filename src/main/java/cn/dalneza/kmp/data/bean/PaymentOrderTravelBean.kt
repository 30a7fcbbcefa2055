/*
 * Holds the payment and booking details of one travel order as a kotlinx.serialization data class,
 * so it can be decoded from, or encoded to, a format such as JSON.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding still succeeds when a key is
 * missing and that property stays null; callers must null-check each value, including the amounts
 * and traveler counts.
 */
@Serializable
data class PaymentOrderTravelBean(
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    val classicTravelNo: String? = null,
    val travelName: String? = null,
    val travelType: Int? = null,
    val orderCategory: Int? = null,
    val orderConfirmNo: String? = null,
    val purchaseNo: String? = null,
    val startCityId: Int? = null,
    val countryId: Int? = null,
    val totalDay: Int? = null,
    val realShouldPay: Int? = null,
    val amountActualPay: Int? = null,
    val amountDiffPay: Int? = null,
    val amountShouldPay: Int? = null,
    val payAmountType: Int? = null,
    val payStatus: Int? = null,
    val payGateway: Int? = null,
    val payGatewayName: String? = null,
    val payDeadline: String? = null,
    val payTime: String? = null,
    val policyVersion: Int? = null,
    val travelStartTimeLocal: String? = null,
    val travelEndTimeLocal: String? = null,
    val userId: String? = null,
    val customerName: String? = null,
    val customerMobile: String? = null,
    val customerAreaCode: String? = null,
    val amountCouponTotal: Int? = null,
    val adult: Int? = null,
    val child: Int? = null,
    val old: Int? = null,
    val travelers: Int? = null
)
