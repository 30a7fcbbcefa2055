/*
 * Checks TravelAirportSelectViewModel against the stub backend. Constructing it with a city id
 * loads that city's airports, and onSearchQueryChange runs a debounced search. selectAirport with
 * a failing callback must emit a toast event and clear the pending selection.
 */
package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import java.time.Duration
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 下车机场选择：本城机场、按关键字搜机场、选中回写失败时提示并放开选择。 */
@RunWith(RobolectricTestRunner::class)
class TravelAirportSelectViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // The search waits out its debounce on the main looper, so the clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun cityAirportsLoadAndSearchFindsByCode() {
        val vm = TravelAirportSelectViewModel(cityId = 217L)
        // The load starts on construction, so the test only waits for its loading flag to drop.
        waitFor { !vm.state.value.loadingCurrentAirports }
        assertTrue(vm.state.value.currentAirports.any { it.code == "HND" })
        assertTrue(vm.state.value.currentAirports.all { it.cityId == 217L })

        vm.onSearchQueryChange("KIX")
        waitFor { vm.state.value.searchResults.isNotEmpty() }
        // Searching by code returns just the matching airport.
        assertEquals(listOf("KIX"), vm.state.value.searchResults.map { it.code })

        // Clearing the query drops the results at once.
        vm.onSearchQueryChange("  ")
        // Checked without waiting, because a blank query clears the results synchronously.
        assertTrue(vm.state.value.searchResults.isEmpty())
    }

    @Test
    fun failedSelectionShowsItsMessageAndFreesTheList() {
        val vm = TravelAirportSelectViewModel(cityId = 217L)
        waitFor { vm.state.value.currentAirports.isNotEmpty() }
        val airport = vm.state.value.currentAirports.first()
        // Collection starts on a background dispatcher before selectAirport. first() takes one
        // event and then stops collecting.
        val event = CoroutineScope(Dispatchers.Default).async { vm.events.first() }

        // The callback throws, and its message becomes the toast text.
        vm.selectAirport(airport) { throw IllegalStateException("航班已满") }
        waitFor { event.isCompleted }

        assertEquals(TravelAirportSelectEvent.ShowToast("航班已满"), runBlocking { event.await() })
        // selectingAirportId back at null means the list accepts another selection.
        assertNull(vm.state.value.selectingAirportId)
    }
}
