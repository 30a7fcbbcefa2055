/*
 * Serializable route payload holding a travel payment's outcome, with defaults on every field so
 * that partial input still decodes.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterTravelPaymentResult(
    val requestId: String = "",
    val orderNo: String = "",
    val amountCents: Long = 0,
    val isSuccess: Boolean = false,
    val shouldConfirm: Boolean = false,
)
