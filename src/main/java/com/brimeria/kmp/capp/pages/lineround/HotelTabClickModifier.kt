package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Ripple-free click on a gallery tab that scrolls the pager to the tab's first image. */
internal class HotelTabClickModifier(
    private val tabFirstIndex: Map<String, Int>,
    private val tab: String,
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier {
        // Remembered so the same interaction source survives recomposition instead of being
        // recreated on every call.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(interactionSource = interactionSource, indication = null) {
            // Tabs without a known first image are ignored
            val idx = tabFirstIndex[tab] ?: -1
            // animateScrollToPage suspends, so it is launched in scope rather than run directly
            // inside the non-suspending click callback.
            if (idx >= 0) scope.launch { pagerState.animateScrollToPage(idx) }
        }
    }
}
