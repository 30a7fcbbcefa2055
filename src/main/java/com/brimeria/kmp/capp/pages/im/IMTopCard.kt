package com.brimeria.kmp.capp.pages.im

private val ImTopActionButtonHeight = 66

// Picks the purchase number of the card at the visible index, falling back to
// the first card that has a non-blank purchase number.
fun resolveActionPurchaseNo(cards: List<IMQuoteCardItem>, visibleIndex: Int): String {
    if (cards.isEmpty()) {
        return ""
    }
    // Out-of-range index clamps, so 5 with three cards reads index 2.
    val index = visibleIndex.coerceIn(0, cards.lastIndex)
    // Empty when no card has a purchase number.
    return cards[index].purchaseNo.ifBlank { cards.firstOrNull { it.purchaseNo.isNotBlank() }?.purchaseNo.orEmpty() }
}
