/*
 * Click handler that navigates to the search page, carrying the currently selected city id.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.brimeria.kmp.capp.router.HRouterSearchPage

internal class OpenSearchAction(
    private val navController: NavController,
    private val currentCityIdState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // The city id is read at click time, so later city changes are used.
        navController.navigate(
            HRouterSearchPage(
                selectedCityId = currentCityIdState.value,
            )
        )
    }
}
