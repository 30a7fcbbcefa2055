/*
 * Tests CitySearchViewModel against the local Backend. Of two quick keyword changes, only the last
 * one is searched, and clearKeyword empties the results and resets the loaded flag. The second
 * test hosts LineRoadScreen and CitySearchScreen as App joins them and picks another city. The
 * route list must then show only that city's routes.
 */
package com.brimeria.kmp.capp.pages.citysearch

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.pages.lineround.LineRoadScreen
import com.brimeria.kmp.capp.router.HRouterCitySearch
import com.brimeria.kmp.capp.router.HRouterLineRoad
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 城市搜索：关键词防抖后模糊查询，清空关键词清空结果；路线列表选城后只列该城市的路线。 */
@RunWith(RobolectricTestRunner::class)
class CitySearchViewModelTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    /**
     * Returns without asserting on timeout, and the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    @Test
    fun keywordFiltersCitiesAndOnlyTheLastKeywordCounts() {
        val vm = CitySearchViewModel(CityRepository())
        // Two changes back to back; the state must end on the second keyword and list only its
        // matches.
        vm.onKeywordChange("曼")
        vm.onKeywordChange("京")
        // isSearching is already true right after the change, before any result has arrived.
        assertTrue(vm.uiState.value.isSearching)
        // citySearchLoaded turns true once the search has finished.
        waitFor { vm.uiState.value.citySearchLoaded }

        val state = vm.uiState.value
        assertEquals("京", state.keyword)
        assertFalse(state.isSearching)
        // List equality, so both the matches and their order are checked.
        assertEquals(listOf("东京", "京都"), state.searchResults.map { it.cityName })

        vm.clearKeyword()
        assertTrue(vm.uiState.value.searchResults.isEmpty())
        // Clearing also resets citySearchLoaded, so a later search is waited for again.
        assertFalse(vm.uiState.value.citySearchLoaded)
    }

    @Test
    fun aCityPickedForTheRouteListShowsThatCitysRoutesOnly() {
        ComposeTesting.startResources()
        val activity = activities.open(ComponentActivity::class.java)
        // The two pages as App joins them.
        activity.setContent {
            val nav = rememberNavController()
            HTheme {
                SharedTransitionLayout {
                    // Starts on the route list of 东京, whose route 东京经典两日游 is awaited first.
                    NavHost(nav, startDestination = HRouterLineRoad(cityId = "217", cityName = "东京")) {
                        composable<HRouterLineRoad> { LineRoadScreen(nav, this@SharedTransitionLayout, this, it.toRoute()) }
                        composable<HRouterCitySearch> { CitySearchScreen(nav, it.toRoute()) }
                    }
                }
            }
        }
        waitFor { "东京经典两日游" in ComposeTesting.texts(activity) }
        // Tapping the current city's name leads to a screen where 大阪 can be tapped.
        ComposeTesting.click(activity, "东京")
        waitFor { ComposeTesting.clickable(activity, "大阪") != null }
        ComposeTesting.click(activity, "大阪")
        waitFor { "京阪三日游" in ComposeTesting.texts(activity) }

        val texts = ComposeTesting.texts(activity)
        assertTrue(texts.toString(), "京阪三日游" in texts)
        // The earlier city's route must be gone, not just joined by the new city's routes.
        assertFalse(texts.toString(), "东京经典两日游" in texts)
    }
}
