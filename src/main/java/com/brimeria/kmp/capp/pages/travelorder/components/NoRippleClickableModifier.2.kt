package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class NoRippleClickableModifier(
private val exampleIndex: MutableState<Int>,
        ) {
        @Composable
        operator fun invoke(composed: Modifier): Modifier =
            composed.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Cycles through the examples and wraps to 0 after the last, e.g. size 3 gives
                // 0,1,2,0. The list must be non-empty, since % 0 throws.
                exampleIndex.value = (exampleIndex.value + 1) % defaultMoreDemandExamples.size
            }
    }
