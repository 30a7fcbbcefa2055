/*
 * Serializable payload for a travel order's native payment, carrying the order number, price,
 * user, pay method, gateway and optional start-pay data.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.StartPayBean
import kotlinx.serialization.Serializable

/**
 * Callers may omit schemaVersion, payOrderCategory and startPayData, whose defaults then apply.
 */
@Serializable
data class TravelOrderNativePaymentRequest(
    val schemaVersion: Int = 1,
    val requestId: String,
    val category: String,
    val orderNo: String,
    val price: Long,
    val payOrderCategory: Int = 18,
    val userId: String,
    val payMethod: Int,
    val payGateway: Int,
    val startPayData: StartPayBean? = null,
)
