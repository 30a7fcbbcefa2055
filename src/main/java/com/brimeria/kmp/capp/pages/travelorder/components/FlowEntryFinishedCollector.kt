/*
 * Sets the flag true once emitted progress reaches 0.999 and false for any lower value.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

private class FlowEntryFinishedCollector(
    private val flowEntryFinished: MutableState<Boolean>
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        flowEntryFinished.value = value >= 0.999f
    }
}
