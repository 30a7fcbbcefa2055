/*
 * Carries a created order's travel number and its payable amount in cents.
 */
package com.brimeria.kmp.capp.pages.travelorder

internal data class CreatedOrderResult(
    val orderTravelNo: String,
    val payableAmountCents: Long,
)
