/*
 * Resets the drag offset to 0 when visible is true, so the sheet is shown fully open; otherwise it
 * does nothing.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableFloatState

internal class TravelBottomSheetShowEffect(
    private val visible: Boolean,
    private val dragOffsetPxDelegate: MutableFloatState
) {
    suspend operator fun invoke() {
        if (visible) dragOffsetPxDelegate.floatValue = 0f
    }
}
