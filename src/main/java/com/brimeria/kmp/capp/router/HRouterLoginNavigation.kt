package com.brimeria.kmp.capp.router

import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Opens the login page; the page that sent the user there is passed on as the route's name. A
 * need-login callback may come from a request's IO thread: the navigation runs on the main thread.
 */
@JvmName("navigateToLoginFrom")
fun NavController.navigateToLogin(from: String) {
    MainScope().launch(Dispatchers.Main.immediate) { navigate(HRouterLogin(name = from)) }
}

fun navigateToLogin(navController: NavController, currentDestination: String) {
    navController.navigateToLogin(from = currentDestination)
}
