/*
 * Builds a tap modifier with no visual indication for a menu entry, wiring the click to a
 * MenuItemClick that carries the entry's index and shared state. It must be called from a
 * composable context, such as the composed block that uses it, because it remembers its
 * interaction source.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * 无涟漪点击：记住一个 [MutableInteractionSource]，`indication = null`，点击时执行 [MenuItemClick]。
 */
internal class NoRippleClickable(
    private val index: Int,
    private val coroutineScope: CoroutineScope,
    private val activeMenuIdx: MutableState<Int>,
    private val rightListState: LazyListState,
) {
    @Composable
    fun Modifier.noRipple(): Modifier {
        // Remembered so the same source survives recompositions instead of a new one being made on
        // every pass.
        val interactionSource = remember { MutableInteractionSource() }
        // indication = null removes the visual press feedback while the click still fires.
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = MenuItemClick(
                index = index,
                coroutineScope = coroutineScope,
                activeMenuIdx = activeMenuIdx,
                rightListState = rightListState,
            ),
        )
    }
}
