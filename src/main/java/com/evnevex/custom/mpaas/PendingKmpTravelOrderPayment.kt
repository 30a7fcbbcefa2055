package com.evnevex.custom.mpaas

/**
 * Keeps a request ID together with the order number and category.
 */
private data class PendingKmpTravelOrderPayment(
    val requestId: String,
    val orderNo: String,
    val category: String,
)
