package com.brimeria.kmp.capp.router

import androidx.navigation.NavController

/**
 * Opens the login page; the page that sent the user there is passed on as the route's name.
 */
@JvmName("navigateToLoginFrom")
fun NavController.navigateToLogin(from: String) {
    navigate(HRouterLogin(name = from))
}

fun navigateToLogin(navController: NavController, currentDestination: String) {
    navController.navigateToLogin(from = currentDestination)
}
