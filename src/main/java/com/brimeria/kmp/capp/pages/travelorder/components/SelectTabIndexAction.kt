/*
 * Turns updateSelectedTabIndex into a plain index callback, with the actions and the local tab
 * index state fixed at construction.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableIntState

private class SelectTabIndexAction(
    private val actions: SelectCarActions,
    private val localSelectedTabIndex: MutableIntState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        updateSelectedTabIndex(
            actions = actions,
            localSelectedTabIndex = localSelectedTabIndex,
            index = index
        )
    }
}
