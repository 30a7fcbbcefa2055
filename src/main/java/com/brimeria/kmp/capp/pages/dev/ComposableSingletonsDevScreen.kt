/*
 * Holds three shared Compose lambdas: two fixed button labels for RowScope content slots, and a
 * preview that renders DevScreen with its own nav controller.
 */
package com.brimeria.kmp.capp.pages.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

/**
 *
 * DevScreen 的单例
 *
 */
object DevScreenSingletons {

    @get:JvmName("getLambda\$520893489\$capp_shared")
    val aiCharterButtonText: @Composable (RowScope.() -> Unit) = {
        Text("AI 包车")
    }

    @get:JvmName("getLambda\$658632566\$capp_shared")
    val orderSheetButtonText: @Composable (RowScope.() -> Unit) = {
        Text("已成单订单页：Z5140782130")
    }

    /**
     * rememberNavController is composable, so it has to be called inside this lambda.
     */
    @get:JvmName("getLambda\$_8066897\$capp_shared")
    val devScreenPreview: @Composable (() -> Unit) = {
        DevScreen(
            navController = rememberNavController()
        )
    }

}
