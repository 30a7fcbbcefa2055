/*
 * Hosts SearchPageScreen in a two-destination NavHost and navigates to it from an empty start
 * destination. It waits for the city groups fed by the stub backend, then presses cancel and
 * checks that the back stack returned to start. The polling helper used here comes from
 * BackendLogin rather than being defined locally.
 */
package com.brimeria.kmp.capp.pages.searchpage

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.router.HRouterSearchPage
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.BackendLogin.waitFor
import com.evnevex.custom.testing.ComposeTesting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 城市搜索页（自选地点的搜索）：按洲分组列出国家与城市，取消回到上一页。 */
@RunWith(RobolectricTestRunner::class)
class SearchPageScreenTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        ComposeTesting.startResources()
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun cityGroupsLoadAndCancelGoesBack() {
        val activity = activities.open(ComponentActivity::class.java)
        lateinit var nav: NavHostController
        activity.setContent {
            // nav is assigned during composition. The looper is idled afterwards so it is set
            // before the test navigates.
            nav = rememberNavController()
            HTheme {
                NavHost(nav, startDestination = "start") {
                    // The empty start destination gives cancel a page to return to.
                    composable("start") {}
                    composable<HRouterSearchPage> { SearchPageScreen(nav, it.toRoute()) }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        nav.navigate(HRouterSearchPage())
        // Polls until a country name shows, since the groups arrive from the backend after
        // navigation.
        waitFor { ComposeTesting.texts(activity).any { "日本" in it } }
        // The city groups come from the backend: one tab per continent, its countries listed beside.
        assertTrue(ComposeTesting.texts(activity).toString(), ComposeTesting.texts(activity).any { "日本" in it })

        ComposeTesting.click(activity, "取消")
        // Compares against the start destination's string route, which the typed search route
        // never equals.
        waitFor { nav.currentDestination?.route == "start" }
        assertEquals("start", nav.currentDestination?.route)
    }
}
