/*
 * Copies each emitted flag into useServiceMorphShell, so the state always holds the latest flow
 * value.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

private class UseServiceMorphShellCollector(
    private val useServiceMorphShell: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        useServiceMorphShell.value = value
    }
}
