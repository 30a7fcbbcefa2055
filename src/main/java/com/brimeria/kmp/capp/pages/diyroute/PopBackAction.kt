/*
 * Click handler that pops the top entry off the navigation back stack.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.navigation.NavController

internal class PopBackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
