package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

// Small state-reading and state-writing helpers used by the service list,
// service panel, tabs, and more-demand card.

private fun setSelectServiceStepTab(state: MutableState<ServiceTab>, tab: ServiceTab) {
    state.value = tab
}

private fun readFloat(state: State<Float>): Float {
    return state.value
}

/**
 * Unwraps the Dp to its raw number, so callers get dp units as a plain Float, not pixels.
 */
private fun readDp(state: State<Dp>): Float {
    return state.value.value
}

/**
 * Writes through floatValue, which keeps the value an unboxed primitive.
 */
private fun setFloat(state: MutableFloatState, f: Float) {
    state.floatValue = f
}

private fun readTab(state: State<ServiceTab>): ServiceTab {
    return state.value
}

internal fun setText(state: MutableState<String>, s: String) {
    state.value = s
}

private fun readBoolean(state: State<Boolean>): Boolean {
    return state.value
}
