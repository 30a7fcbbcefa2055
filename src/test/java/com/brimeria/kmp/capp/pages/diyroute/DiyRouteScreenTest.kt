/*
 * Drives the custom POI picker against a local stub backend under Robolectric. setUp starts the
 * stub on a free port and points the network bridge at it, so the screen's and the repository's
 * requests reach it, and tearDown stops it. The first test hosts the screen in a NavHost with an
 * empty start route, navigates to it, picks a POI, confirms, and decodes the JSON the screen left
 * on the start entry. The second test calls triggerLoadMore directly on a TabPageState and checks
 * that paging ends once a short page arrives. Both tests poll with waitFor, which pumps the main
 * looper between checks.
 */
package com.brimeria.kmp.capp.pages.diyroute

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import org.junit.Rule
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.PoiRepository
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 自选地点：按分类列出城市 POI，勾选后确认，结果交回上一页；加载更多按页续取。 */
@RunWith(RobolectricTestRunner::class)
class DiyRouteScreenTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        // Port 0 lets the stub choose a free port, and the returned port builds the API URL, so
        // the bridge can only be flushed after start.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        ComposeTesting.startResources()
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun pickedPoiGoesBackToTheCallingPage() {
        // The activity is kept in the field because texts, clickable and click read it, so those
        // helpers work only in the first test.
        activity = activities.open(ComponentActivity::class.java)
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            HTheme {
                // The empty start route gives the screen a page to pop back to, and the
                // saved-state read below uses that entry.
                NavHost(nav, startDestination = "start") {
                    composable("start") {}
                    // Route arguments come from the typed route through toRoute, so the navigate
                    // call below supplies showCheck, cityId and cityName.
                    composable<HRouterDiyRoute> { entry ->
                        DiyRouteScreen(navController = nav, parameter = entry.toRoute<HRouterDiyRoute>(), viewModel = null)
                    }
                }
            }
        }
        // Lets the first composition run so that nav is assigned before navigate uses it.
        idle()
        nav.navigate(HRouterDiyRoute(showCheck = true, cityId = "217", cityName = "东京"))
        waitFor { clickable("浅草寺") != null }

        click("浅草寺")
        waitFor { "浅草寺" in texts() && clickable("添加至第1天") != null }
        click("添加至第1天")
        // Returning to the start route shows that the screen popped itself after the confirm tap.
        waitFor { nav.currentDestination?.route == "start" }

        // The picked POIs come back as one JSON string under this key and are decoded with
        // HbcPoiItem's own serializer.
        val json = nav.currentBackStackEntry!!.savedStateHandle.get<String>("addedPoisJson")!!
        val picked = Json.decodeFromString(ListSerializer(HbcPoiItem.serializer()), json)
        assertEquals(listOf("P2171"), picked.map { it.poiId })
    }

    @Test
    fun loadMoreAppendsTheNextPageAndStopsAtTheEnd() {
        val page = TabPageState("景点")
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Each call gets a fresh PoiRepository and a state holding 230, the city whose two sights
        // the next assertion expects.
        triggerLoadMore(page, scope, PoiRepository(), mutableStateOf(230))
        waitFor { !page.isLoadMoreLoading && page.poiList.isNotEmpty() }
        // Bangkok has two sights: a page shorter than 10 ends the paging.
        assertEquals(listOf("P2301", "P2302"), page.poiList.map { it.poiId })
        assertFalse(page.hasMore)
        assertFalse(page.isLoadMoreFailed)

        // With hasMore already false, this call starts no load: isLoadMoreLoading is false at once
        // and the list keeps its two items.
        triggerLoadMore(page, scope, PoiRepository(), mutableStateOf(230))
        assertFalse(page.isLoadMoreLoading)
        assertEquals(2, page.poiList.size)
    }

    /**
     * Runs main-looper tasks due within the next 50 ms, so delayed Compose frames and posted
     * coroutine work move forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    /**
     * Polls about every 20 ms and idles the looper between checks, for up to 20 s. On timeout it
     * returns silently and leaves the next assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
    }

    private lateinit var activity: ComponentActivity

    private fun texts() = ComposeTesting.texts(activity)

    private fun clickable(text: String) = ComposeTesting.clickable(activity, text)

    private fun click(text: String) = ComposeTesting.click(activity, text)
}
