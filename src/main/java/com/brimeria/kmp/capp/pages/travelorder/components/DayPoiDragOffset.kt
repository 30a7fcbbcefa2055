/*
 * Supplies a POI row's vertical offset, in whole pixels, from the shared drag offset state.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private class DayPoiDragOffset(
    private val isDragging: Boolean,
    private val dragOffsetState: MutableFloatState,
) : (Density) -> IntOffset {
    override operator fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = 0,
            y = if (isDragging) dragOffsetState.floatValue.roundToInt() else 0,
        )
    }
}
