/*
 * Describes one payment option: its category, label, method and gateway codes, and an optional
 * provider.
 */
package com.brimeria.kmp.capp.pages.travelorder

data class TravelOrderPayMethodUi(
    val category: TravelOrderPayCategory,
    val label: String,
    val payMethod: Int,
    val payGateway: Int,
    val provider: String? = null,
)
