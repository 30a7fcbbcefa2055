/*
 * Click handler that, when invoked, navigates the given controller to the pick-up route.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.navigation.NavHostController
import com.brimeria.kmp.capp.router.HRouterPickUp

class CharterFormPickUpClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(HRouterPickUp(""))
    }
}
