/*
 * Module-internal record linking a request id, order number and amount in cents.
 */
package com.brimeria.kmp.capp.pages.travelorder

internal data class PendingNativePayment(
    val requestId: String,
    val orderNo: String,
    val amountCents: Long,
)
