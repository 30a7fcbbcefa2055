/*
 * Footer price-summary click handler that opens the price detail only when prices are shown.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

/**
 * Implements () -> Unit itself, so an instance can be passed directly wherever a click lambda is
 * expected.
 */
class TravelOrderFooterPriceSummaryClick(
    private val showPrice: Boolean,
    private val onOpenPriceDetail: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (showPrice) {
            onOpenPriceDetail()
        }
    }
}
