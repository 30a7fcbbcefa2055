/*
 * A click handler that pops the navigation back stack each time it is invoked.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.navigation.NavController

private class PopBackStackOnClick(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
