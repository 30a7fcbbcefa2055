/*
 * Drives the travel order's service-selection step against the local stub backend under
 * Robolectric. One test checks that a tapped personal service lands in the view model's selected
 * list, and the other that host voice events fill the more-demand text. setUp starts the backend
 * on a free port and points the network bridge at it, and tearDown clears the voice hook and stops
 * the backend. open renders SelectServiceStep in a plain ComponentActivity from the model's state
 * flows. waitFor polls a condition while advancing the paused main looper, so background loads and
 * recompositions get to run.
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
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.pages.travelorder.selectServiceActions
import com.evnevex.custom.OpenedActivities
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

/** 选择服务：行程的个人服务从后台取回，按免费升级 / 付费加购列出；勾选即进入已选；更多需求可由宿主的语音识别填写。 */
@RunWith(RobolectricTestRunner::class)
class SelectServiceStepTest {

    @get:Rule val activities = OpenedActivities()
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")
    /**
     * Set by open so that texts and clickable search the screen opened last; before open it is
     * null, and then texts is empty and clickable returns null.
     */
    private var activity: ComponentActivity? = null

    @Before
    fun setUp() {
        // Port 0 asks for any free port; the returned port builds the API URL, so the view model's
        // requests reach the stub.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() {
        // voicePressed is static, so resetting it keeps the hook set by the voice test from
        // answering in later tests.
        HHandler.voicePressed = null
        Backend.stop()
    }

    @Test
    fun aTappedServiceOfTheTripIsChosen() {
        val model = TravelOrderViewModel()
        var prepared = false
        // The trip must be prepared before the personal prices load; the callback sets prepared,
        // which waitFor polls.
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        model.loadPersonalAdditionalPrice()
        // The screen is opened only once the backend's service list holds at least two entries, so
        // the tap target can be drawn.
        waitFor { model.tripOrderState.value.additional.originalPersonService.size > 1 }
        open(model)
        // clickable returns null until the composition shows a clickable node with this text.
        waitFor { clickable("提前联系司机") != null }
        click("提前联系司机")
        waitFor { model.tripOrderState.value.additional.selectedPersonalService.isNotEmpty() }
        assertEquals(listOf("提前联系司机"), model.tripOrderState.value.additional.selectedPersonalService.map { it.guideServiceName })
    }

    @Test
    fun voiceInputStartedAtTheHostFillsTheMoreDemandText() {
        // The host (MainActivity) starts its recogniser and reports back through HHandler.
        HHandler.voicePressed = { action -> if (action == "start") HHandler.reportVoiceEvent("started", "", "") }
        val model = TravelOrderViewModel()
        // Confirming is set before the screen opens, so the voice control is searched for on the
        // confirming screen.
        model.setSelectServiceConfirming(true)
        open(model)
        waitFor { clickable("语音输入") != null }
        click("语音输入")
        // The pause label shows that the "started" event sent by the stubbed host reached the
        // screen.
        waitFor { "点击暂停" in texts() }

        // The sentence is sent with surrounding spaces, and the assertion below expects the
        // trimmed text.
        HHandler.reportVoiceEvent("sentence", " 后备箱要放三个箱子 ", "")
        waitFor { model.tripOrderState.value.additional.moreText.isNotEmpty() }
        assertEquals("后备箱要放三个箱子", model.tripOrderState.value.additional.moreText)
    }

    private fun open(model: TravelOrderViewModel) {
        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        activity.setContent {
            HTheme {
                // collectAsState recomposes the step whenever either flow emits, so model changes
                // caused by clicks show on screen.
                val state by model.tripOrderState.collectAsState()
                val flow by model.editFlowState.collectAsState()
                SelectServiceStep(state, selectServiceActions(model, flow, onBack = {}, onNext = {}))
            }
        }
    }

    /**
     * Robolectric's paused main looper runs queued work only when advanced; each call runs what
     * falls due within the next 50 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    private fun waitFor(condition: () -> Boolean) {
        // The loop has a 20-second deadline and sleeps 20 ms between checks, so real background
        // threads can answer before the looper runs their main-thread callbacks.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // Checking the condition once more turns a timeout into a test failure instead of a silent
        // pass.
        assertTrue("timed out", condition())
    }

    private fun texts(): List<String> = activity?.let { ComposeTesting.texts(it) }.orEmpty()

    private fun clickable(text: String): SemanticsNode? = activity?.let { ComposeTesting.clickable(it, text) }

    private fun click(text: String) {
        // Invokes the node's OnClick semantics action directly, with no touch event; the !! fails
        // the test if there is no such node or no action, and idle lets the click's recomposition
        // run.
        clickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
