/*
 * Collects navigation commands from the host bridge and carries them out with the Compose nav
 * controller. Before acting, each command refreshes auth. It stops with a toast and a login prompt
 * if the user is still logged out, but offline packages run this check only when their request
 * requires login. Either command may then clear the KMP stack to home. The offline request is
 * encoded and handed to the host handler, while an order edit opens the edit route.
 */
package com.brimeria.kmp.capp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.navigation.HNavigationMotionController
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.widget.HToast
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.KmpNavigationCommand
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit

/**
 * 收集宿主下发的导航命令并执行。
 */
@Composable
internal fun CollectNavigationCommands(
    navController: NavHostController,
    navigationMotionController: HNavigationMotionController,
) {
    // Keyed on navController, so collection restarts when the controller instance changes and ends
    // when the composable leaves composition.
    LaunchedEffect(navController) {
        KmpHostBridge.navigationCommands.collect { command ->
            when (command) {
                is KmpNavigationCommand.OpenOfflinePackage -> {
                    val request = command.request
                    if (request.requiresLogin) {
                        runCatching { HHandler.handleRefreshAuth?.invoke() }
                        if (!HNetAuth.isUserLoggedIn()) {
                            HToast.show("请先登录")
                            runCatching { HHandler.handleOpenLogin?.invoke() }
                            // The labeled return skips only this command, and collection continues
                            // for later ones.
                            return@collect
                        }
                    }
                    if (request.clearKmpStackToHome) {
                        navController.clearKmpStackToHome(navigationMotionController)
                    }
                    // A missing handler, a thrown exception or a false result all count as not
                    // opened and show the retry toast.
                    val opened = runCatching {
                        HHandler.handleOpenOfflinePackage?.invoke(
                            KmpHostBridge.encodeOfflinePackageRequest(request),
                        ) ?: false
                    }.getOrDefault(false)
                    if (!opened) {
                        HToast.show("离线包打开失败，请稍后重试")
                    }
                }
                is KmpNavigationCommand.OpenTravelOrderEdit -> {
                    val entry = command.entry
                    runCatching { HHandler.handleRefreshAuth?.invoke() }
                    if (!HNetAuth.isUserLoggedIn()) {
                        HToast.show("登录状态已失效，请重新登录")
                        runCatching { HHandler.handleOpenLogin?.invoke() }
                        // The check runs unconditionally here, unlike the offline-package branch.
                        return@collect
                    }
                    if (entry.clearKmpStackToHome) {
                        navController.clearKmpStackToHome(navigationMotionController)
                    }
                    navController.navigate(HRouterTravelOrderEdit())
                }
            }
        }
    }
}
