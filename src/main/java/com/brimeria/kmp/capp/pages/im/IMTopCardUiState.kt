/*
 * Immutable snapshot of one group's pinned top card; the defaults describe a hidden, empty card,
 * and visible decides whether it is cached.
 */
package com.brimeria.kmp.capp.pages.im

data class IMTopCardUiState(
    val visible: Boolean = false,
    val price: String = "",
    val serviceTag: String = "",
    val serviceTagFilled: Boolean = false,
    val headerDimmed: Boolean = false,
    val taxTotalText: String = "",
    val action: IMTopCardAction = IMTopCardAction.Hidden,
    val quoteCards: List<IMQuoteCardItem> = emptyList(),
    val orderTravelNo: String = "",
    val planNo: String = ""
)
