/*
 * Hosts DevScreen in a NavHost with an empty HRouterAiChat destination and checks that tapping AI
 * Chatbot navigates there. It uses the shared waitFor from BackendLogin and the ComposeTesting
 * click and lookup helpers.
 */
package com.brimeria.kmp.capp.pages.dev

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.router.HRouterAiChat
import com.brimeria.kmp.capp.router.HRouterDev
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.BackendLogin.waitFor
import com.evnevex.custom.testing.ComposeTesting
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 调试页：快捷按钮直达 AI 行程助手。 */
@RunWith(RobolectricTestRunner::class)
class DevScreenTest {

    @get:Rule val activities = OpenedActivities()

    @Test
    fun aiChatbotButtonOpensTheAiChat() {
        ComposeTesting.startResources()
        val activity = activities.open(ComponentActivity::class.java)
        // Set during composition and read only after waitFor has let the content compose.
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            HTheme {
                NavHost(nav, startDestination = HRouterDev("MainScreen")) {
                    composable<HRouterDev> { DevScreen(nav) }
                    // Empty destination, so the test checks only the navigation, not the chat
                    // page.
                    composable<HRouterAiChat> {}
                }
            }
        }
        waitFor { ComposeTesting.clickable(activity, "AI Chatbot") != null }

        ComposeTesting.click(activity, "AI Chatbot")
        // A typed route's string carries the route class's name, so a substring check identifies
        // the destination.
        waitFor { nav.currentDestination?.route.orEmpty().contains("HRouterAiChat") }
        // The route is the failure message, so a miss shows where navigation ended.
        assertTrue(nav.currentDestination?.route, nav.currentDestination?.route.orEmpty().contains("HRouterAiChat"))
    }
}
