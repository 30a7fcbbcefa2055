/*
 * Models what a top card's action area shows. SelectWithDiff carries a preformatted price
 * difference and whether that difference is a refund.
 */
package com.brimeria.kmp.capp.pages.im

sealed interface IMTopCardAction {
    data object Hidden : IMTopCardAction
    data object Expired : IMTopCardAction
    data object Selected : IMTopCardAction
    data object SelectOnly : IMTopCardAction
    data class SelectWithDiff(
        val diffAmountText: String,
        val isRefund: Boolean = false
    ) : IMTopCardAction
}
