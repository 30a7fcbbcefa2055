/*
 * Carries one payment-side travel plan with its quotes and days; every field defaults to null, so
 * input lacking any key still decodes.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer also needs serializers for both nested list element types.
 */
@Serializable
public data class PaymentTravelPlanBean(
    val travelNo: String? = null,
    val tripNo: String? = null,
    val travelName: String? = null,
    val travelType: Int? = null,
    val startTimeLocal: String? = null,
    val endTimeLocal: String? = null,
    val quoteList: List<PaymentQuoteBean>? = null,
    val travelDayList: List<PaymentDailyBean>? = null,
)
