/*
 * Resets the search text by writing an empty string into the shared search state whenever invoked.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.MutableState

internal class ClearSearchAction(
    private val searchValueState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        searchValueState.value = ""
    }
}
