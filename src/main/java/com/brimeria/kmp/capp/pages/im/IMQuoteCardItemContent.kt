/*
 * Renders the quote card at a given lazy-list index. It looks the item up in items, fixes the card
 * to cardWidth, and forwards a details click to the caller along with that index, the item's
 * providerId and its itinerary segments.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** 列表单项 */
private class IMQuoteCardItemContent(
    private val items: List<IMQuoteCardItem>,
    private val cardWidth: Dp,
    private val onViewDetailsClick: (index: Int, providerId: String, itinerarySegments: List<String>) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the list's item count
        // must match items.size.
        val item = items[index]
        val innerCardModifier = Modifier.width(cardWidth)
        // The click lambda captures the index and item of this composition, so a click reports the
        // values the card was drawn with.
        IMQuoteInnerCard(
            item = item,
            modifier = innerCardModifier,
            onViewDetailsClick = { onViewDetailsClick(index, item.providerId, item.itinerarySegments) }
        )
    }
}
