/*
 * Pairs a price line's name with its display text and its amount in cents.
 */
package com.brimeria.kmp.capp.pages.travelorder

data class TravelOrderPriceLineUi(
    val name: String,
    val amountText: String,
    val amountCents: Long,
)
