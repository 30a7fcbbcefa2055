/*
 * Serializable outcome of one native payment request.
 */
package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

@Serializable
data class NativePaymentResult(
    val schemaVersion: Int = 1,
    val requestId: String,
    val orderNo: String,
    val category: String,
    val state: NativePaymentState,
    val resultCode: String? = null,
    val message: String? = null
)
