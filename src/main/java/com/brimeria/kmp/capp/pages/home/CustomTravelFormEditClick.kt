/*
 * Click handler that navigates the given controller to the travel order edit route, built with its
 * default arguments.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.navigation.NavHostController
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit

class CustomTravelFormEditClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(HRouterTravelOrderEdit())
    }
}
