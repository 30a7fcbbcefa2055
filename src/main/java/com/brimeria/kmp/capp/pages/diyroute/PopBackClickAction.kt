/*
 * Behaves the same as PopBackAction: each invocation pops one entry off the back stack.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.navigation.NavController

internal class PopBackClickAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
