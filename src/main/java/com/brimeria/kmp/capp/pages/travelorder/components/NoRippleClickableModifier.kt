/*
 * Two click modifiers without ripple indication. The delete variant serves a swipe container: it
 * stops any settle animation, pins the container fully open and then deletes. The class variant
 * advances an example index around defaultMoreDemandExamples on each click.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.Job
import androidx.compose.runtime.Composable

// Click without ripple that cancels any running settle animation, keeps the swipe container open and deletes.
internal fun Modifier.noRippleDeleteClickable(
    deleteWidthPx: Float,
    onDelete: () -> Unit,
    settleJobDelegate: MutableState<Job?>,
    offsetPxDelegate: MutableFloatState,
    swipeOpenDelegate: MutableState<Boolean>,
): Modifier =
    composed {
        // The interaction source is remembered, so it stays the same across recompositions of this
        // composed modifier.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            // The running settle job is cancelled first, so it cannot overwrite the open offset
            // set next.
            settleJobDelegate.value?.cancel()
            offsetPxDelegate.floatValue = -deleteWidthPx
            swipeOpenDelegate.value = true
            onDelete()
        }
    }

class NoRippleClickableModifier(
private val exampleIndex: MutableState<Int>,
        ) {
        @Composable
        operator fun invoke(composed: Modifier): Modifier =
            composed.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // The modulo wraps the index back to the start. For example, with three examples
                // the index goes from 2 back to 0.
                exampleIndex.value = (exampleIndex.value + 1) % defaultMoreDemandExamples.size
            }
    }
