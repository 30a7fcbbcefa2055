/*
 * Holds three fixed composable lambdas for the login page: a send-code label, a back-arrow icon,
 * and a wrapper that hosts LoginScreen inside shared-transition and animated-content scopes.
 */
package com.brimeria.kmp.capp.pages.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_default_back

import org.jetbrains.compose.resources.painterResource

/** Stateless composable-lambda singletons hoisted out of [LoginScreen] so recomposition
 *  reuses the same instances instead of allocating fresh ones each time. */
@OptIn(ExperimentalSharedTransitionApi::class)
internal object LoginScreenSingletons {
    val SendCodeTrailingText: @Composable RowScope.() -> Unit = { Text("发送验证码") }
    /**
     * AnimatedContent gets the constant target "login", so its content never switches; LoginScreen
     * receives the outer SharedTransitionScope and the AnimatedContent scope.
     */
    val LoginContentNoop: @Composable SharedTransitionScope.() -> Unit = transitionLayout@{
        AnimatedContent("login") { _ ->
            LoginScreen(
                rememberNavController(),
                this@transitionLayout,
                this
            )
        }
    }
    /**
     * A null contentDescription marks the image as decorative for accessibility services.
     */
    val LeadingIconBackake: @Composable () -> Unit = {
        Image(painter = painterResource(Res.drawable.h_default_back), contentDescription = null)
    }
}
