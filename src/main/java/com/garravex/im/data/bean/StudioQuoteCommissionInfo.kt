/*
 * Holds nullable commission fields; default construction yields an empty description, null rate
 * and zero priceCommission.
 */
package com.garravex.im.data.bean

data class StudioQuoteCommissionInfo(
    val commissionDesc: String? = "",
    val commissionRate: Int? = null,
    val priceCommission: Int? = 0
)
