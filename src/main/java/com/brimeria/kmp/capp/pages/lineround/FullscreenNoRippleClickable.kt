/*
 * Makes an element clickable with no ripple; a click stores its logical index in fullscreenIndex
 * and then sets showFullscreen to true, so the caller can open fullscreen at that image.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun Modifier.fullscreenNoRippleClickable(
    logicalIndex: Int,
    fullscreenIndex: MutableIntState,
    showFullscreen: MutableState<Boolean>,
): Modifier {
    // Remembered so the same source survives recomposition instead of being recreated each time.
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(
        interactionSource = interactionSource,
        indication = null,
    ) {
        fullscreenIndex.intValue = logicalIndex
        showFullscreen.value = true
    }
}
