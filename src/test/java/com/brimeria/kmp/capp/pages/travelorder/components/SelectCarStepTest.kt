/*
 * Robolectric tests of SelectCarStep alone, driven by the state and actions of a real
 * TravelOrderViewModel. The first test prepares a two-day trip, queries quotes from the local
 * Backend, renders the step, and checks that a tap on a car adds it to the selected list and a
 * second tap removes it. The second test renders the step with no trip or quotes and expects the
 * empty message. The activity field lets the text and click helpers find the open screen.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import android.os.Looper
import androidx.compose.runtime.getValue
import com.evnevex.custom.testing.ComposeTesting
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.evnevex.custom.OpenedActivities
import java.time.Duration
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

/** 选车：报价后的车型列表带价格展示，点选车型写入行程的已选车型，再点取消。 */
@RunWith(RobolectricTestRunner::class)
class SelectCarStepTest {

    @get:Rule val activities = OpenedActivities()
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")
    /**
     * Null until a test opens its activity; the helpers then return an empty list or null instead
     * of failing.
     */
    private var activity: ComponentActivity? = null

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun quotedCarsAreListedWithPricesAndATapSelectsThenDeselects() {
        val model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        // Quotes are loaded before the step is shown, so the car list is filled from the first
        // composition.
        model.queryQuote()
        waitFor { model.store.quoteStore.state.value.responseQuoteList.isNotEmpty() }

        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        activity.setContent {
            HTheme {
                val state by model.tripOrderState.collectAsState()
                // Only car toggling is wired; it goes straight to the store's toggleSelectCar.
                SelectCarStep(
                    state = state,
                    actions = SelectCarActions(onToggleCar = { model.store.actions.toggleSelectCar(it) }),
                )
            }
        }
        // Waits for a car row to be clickable, not just visible, since the test taps it next.
        waitFor { clickable("经济5座") != null }
        // Two days: every car shows its two-day total beside the daily average.
        assertTrue(texts().toString(), "2日总价" in texts())

        click("经济5座")
        waitFor { model.store.quoteStore.state.value.selectedCarList.isNotEmpty() }
        assertEquals(listOf("经济5座"), model.store.quoteStore.state.value.selectedCarList.map { it.carModelName })

        // The same car tapped again empties the selection.
        click("经济5座")
        waitFor { model.store.quoteStore.state.value.selectedCarList.isEmpty() }
    }

    @Test
    fun withoutQuotedCarsTheStepSaysSo() {
        val model = TravelOrderViewModel()
        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        activity.setContent {
            HTheme {
                val state by model.tripOrderState.collectAsState()
                // With no quotes and default actions the step shows its empty message.
                SelectCarStep(state = state, actions = SelectCarActions())
            }
        }
        waitFor { "暂无可选车型" in texts() }
    }

    /**
     * Runs 50 ms of main looper tasks, letting coroutines and recomposition catch up.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(condition: () -> Boolean) {
        // Allows up to 20 seconds of wall time for quotes and rendering.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // The failure message lists the visible texts to show what was on screen.
        assertTrue("timed out: ${texts()}", condition())
    }

    private fun texts(): List<String> = activity?.let { ComposeTesting.texts(it) }.orEmpty()

    private fun clickable(text: String): SemanticsNode? = activity?.let { ComposeTesting.clickable(it, text) }

    private fun click(text: String) {
        // Fails on the !! when no clickable node has the text; after the OnClick action the looper
        // runs so the store update takes effect.
        clickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
