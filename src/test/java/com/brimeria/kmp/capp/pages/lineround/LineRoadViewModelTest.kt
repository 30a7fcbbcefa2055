/*
 * Drives LineRoadViewModel against a local stub backend under Robolectric. Each test starts the
 * backend on a free port, points the network bridge at it and clears any session, then calls the
 * view model and polls its uiState until the asynchronous load arrives. The first test loads one
 * city's classic routes and then switches city. The second logs in, toggles a favourite twice, and
 * checks both the view model's copy and the status read back from the backend.
 */
package com.brimeria.kmp.capp.pages.lineround

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelRepository
import com.evnevex.custom.testing.ComposeTesting
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 经典路线：按城市加载列表，换城市后只留新城市的路线；收藏与取消收藏记在后端。 */
@RunWith(RobolectricTestRunner::class)
class LineRoadViewModelTest {

    @Before
    fun setUp() {
        // Port 0 lets the stub choose a free port, and the returned port builds the base URL, so
        // every repository call in the test reaches this stub.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Clearing the session after the bridge is flushed starts each test logged out, whatever
        // an earlier test in the same JVM left behind.
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() = Backend.stop()

    /**
     * Polls the condition every 20 ms and runs pending main-looper tasks between checks, so
     * results posted to the main thread get delivered. After 10 s it gives up silently and leaves
     * the failure to the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun routesOfTheCityLoadAndChangeWithTheCity() {
        val vm = LineRoadViewModel(TravelRepository(), cityId = "217", cityName = "东京")
        vm.queryClassicTripList(true)
        waitFor { vm.uiState.value.routes.isNotEmpty() }
        assertEquals(listOf("R1001"), vm.uiState.value.routes.map { it.travelNo })
        assertFalse(vm.uiState.value.hasMore)
        // 浅草寺 and 东京塔 are sights (PoiType.SCENIC), 筑地 a restaurant.
        assertEquals("2日 · 1个城市 · 2个景点", vm.uiState.value.routes[0].tourInfoText)

        vm.applySelectedCity(cityId = "230", cityName = "曼谷", location = null)
        // The wait compares the whole list, so a Tokyo list still held in state cannot satisfy it.
        waitFor { vm.uiState.value.routes.map { it.travelNo } == listOf("R1003") }
        assertEquals(listOf("R1003"), vm.uiState.value.routes.map { it.travelNo })
        assertEquals("曼谷", vm.uiState.value.cityName)
    }

    @Test
    fun favouriteTurnsOnThenOffAtTheBackend() {
        ComposeTesting.logIn("13900000031")
        // Osaka: the other test reads Tokyo's list, which this one would leave in the list cache.
        val vm = LineRoadViewModel(TravelRepository(), cityId = "218", cityName = "大阪")
        vm.queryClassicTripList(true)
        waitFor { vm.uiState.value.routes.isNotEmpty() }
        val results = mutableListOf<Boolean>()
        // Reads the plan through a new TravelRepository, blocking the test thread, so the status
        // checked is the backend's rather than the view model's.
        fun saved() = runBlocking { TravelRepository().getTripPlanByLineId("R1002").collectionStatus }

        vm.toggleCollection("R1002", onNeedLogin = {}, onSuccess = { results += it })
        // Waiting on the result count keeps the second toggle from starting before the first has
        // reported back.
        waitFor { results.size == 1 }
        assertEquals(1, vm.uiState.value.routes[0].bean.collectionStatus)
        assertEquals(1, saved())

        vm.toggleCollection("R1002", onNeedLogin = {}, onSuccess = { results += it })
        waitFor { results.size == 2 }
        // The first toggle reports true (saved) and the second false (removed).
        assertEquals(listOf(true, false), results)
        assertEquals(0, saved())
    }
}
