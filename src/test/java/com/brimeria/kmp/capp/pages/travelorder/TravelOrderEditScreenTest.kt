/*
 * Robolectric UI tests for the travel order edit and create screens, run against a local Backend
 * whose port is set up before each test. Most tests build a trip with prepareServiceTripAsync,
 * wait for its onPrepared callback, and only then set the screen's content, so the screen opens on
 * a trip that already exists. Each test then drives Compose semantics directly, through focus,
 * set-text and click actions, and polls with waitFor until the view model's stores or the visible
 * texts change. openDailyCharter fills the model and opened fields, which day() and waitFor's
 * layout pass then read; a test that never calls it must not call day().
 */
package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import com.evnevex.custom.testing.ComposeTesting
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.diyroute.DiyRouteScreen
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * 行程编辑：首页建好的行程（共享流程此时在 Trip）从编辑路由进入时按路由的 Trip 步骤展示，
 * 显示当天行程与「下一步」，而不是再次选服务；接机日填入航班号后落地机场与接机时间写入当天；订单填写页展示支付区。
 */
@RunWith(RobolectricTestRunner::class)
class TravelOrderEditScreenTest {

    /**
     * A JUnit rule that opens activities for the test; each test opens a plain ComponentActivity
     * and sets its Compose content directly.
     */
    @get:Rule val activities = OpenedActivities()
    /**
     * Tokyo with a non-empty "lat,lng" location; the view model test shows that an empty location
     * makes trip preparation fail.
     */
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @Before
    fun setUp() {
        // Backend.start(0) returns the port it serves on, and the API URL below points every
        // network call of the code under test at that port.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun aTripCreatedFromHomeOpensOnItsDaysNotOnServiceChoice() {
        val model = TravelOrderViewModel()
        var prepared = false
        // Start and end dates one day apart give a two-day trip, so day 0 is 05月01日.
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        // Creating the trip moves the shared flow on to its days.
        assertEquals(TravelOrderFlowStep.Trip, model.editFlowState.value.step)
        // The content is set only after preparation finishes, so the screen's first composition
        // already sees the Trip step.
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            TravelOrderEditScreen(navController = rememberNavController(), viewModel = model, aiChatStore = draftStore())
        }
        // "下一步" appearing marks that the Trip step has rendered; the texts are collected again
        // below for the checks.
        waitFor { "下一步" in texts(activity.window.decorView) }
        val texts = texts(activity.window.decorView)
        // A day row label starts with the day's month and day, so any text beginning with 05月01日
        // shows the first day is listed.
        assertTrue(texts.toString(), texts.any { it.startsWith("05月01日") })
        // Service choice must not be shown at all, even though the flow had passed through it.
        assertTrue(texts.toString(), "选择服务" !in texts)
    }

    @Test
    fun aFlightTypedOnThePickupDayBringsItsAirportAndAPickupAfterLanding() {
        val model = TravelOrderViewModel()
        var prepared = false
        // A pickup with the same start and end date gives a single day, so the flight field below
        // belongs to days[0].
        model.prepareServiceTripAsync(HomeServiceType.Pickup, tokyo, "2027-05-01", "2027-05-01", onPrepared = { prepared = true })
        waitFor { prepared }
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            TravelOrderEditScreen(navController = rememberNavController(), viewModel = model, aiChatStore = draftStore())
        }
        waitFor { "输入接机航班号" in texts(activity.window.decorView) }
        // The flight number field is found as the first node that accepts SetText; this test
        // relies on it being the only one on screen.
        val field = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Focus is requested before setting text, so the field behaves as if the user had tapped
        // it; "完成" is then awaited as the button that confirms the entry.
        field.config[SemanticsActions.RequestFocus].action!!.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("HB101"))
        waitFor { "完成" in texts(activity.window.decorView) }
        // Only a node that is clickable and whose merged text includes "完成" is invoked, which
        // skips any plain label with the same text.
        nodes(activity.window.decorView).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "完成" } }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // Read afresh on every call so each waitFor poll sees the latest trip state rather than a
        // snapshot.
        fun day() = model.store.tripPlanStore.state.value.currentTrip!!.days[0]
        // The lookup is asynchronous, so the test waits for flightInfo to be attached before
        // checking the fields it brought.
        waitFor { day().poiList[0].flightInfo != null }
        assertEquals("HB101", day().poiList[0].flightInfo!!.flightNo)
        // The airport name and the day's time are the values the Backend returns for flight HB101;
        // the first POI is replaced by the landing airport.
        assertEquals("东京羽田国际机场", day().poiList[0].poiName)
        assertEquals("13:10", day().dateTime)
    }

    @Test
    fun orderCreationShowsItsPaySection() {
        val model = TravelOrderViewModel()
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            // Blank orderTravelNo and entrySource with no refund policy: the create screen still
            // has to render its pay section.
            TravelOrderCreateScreen(
                navController = rememberNavController(),
                viewModel = TravelOrderCreateViewModel(store = model.store, bridge = model.bridge),
                orderTravelNo = "",
                entrySource = "",
                refundPolicyState = null,
            )
        }
        // "立即支付" appearing is the signal that the pay section has been composed; "支付方式" must be
        // there at the same time.
        waitFor { "立即支付" in texts(activity.window.decorView) }
        assertTrue("支付方式" in texts(activity.window.decorView))
    }

    @Test
    fun theDayChipsTimePickerSetsTheDaysTime() {
        val activity = openDailyCharter()
        // The day chip's label joins date, weekday and time with spaces, so it is built from the
        // day's own fields to match exactly.
        ComposeTesting.click(activity, "05月01日 ${day(0).dayWeek} ${day(0).dateTime}")
        // The hour wheel, first of the two time wheels, shows the rows around the day's hour.
        val (hour, minute) = day(0).dateTime.split(":")
        // One hour later, zero-padded, for example "09:00" gives "10"; the picker's wheel shows it
        // as a row that can be clicked.
        val later = "%02d".format(hour.toInt() + 1)
        waitFor { ComposeTesting.clickable(activity, later) != null }
        ComposeTesting.click(activity, later)
        ComposeTesting.click(activity, "确定")
        // The store must hold the new hour with the old minute, and afterwards a visible label
        // must end with that time.
        waitFor { day(0).dateTime == "$later:$minute" }
        waitFor { ComposeTesting.texts(activity).any { it.endsWith(" $later:$minute") } }
    }

    @Test
    fun theCarTypeChipChangesTheDaysCarUse() {
        val activity = openDailyCharter()
        ComposeTesting.click(activity, "全天包车")
        waitFor { ComposeTesting.clickable(activity, "单次接送") != null }
        ComposeTesting.click(activity, "单次接送")
        // The chip's menu offers "单次接送", which maps to CarType.PERUSE in the store.
        waitFor { day(0).carType == CarType.PERUSE }
        // The chip must show the new label and the menu title "选择用车类型" must be gone, showing the
        // sheet closed.
        waitFor { "单次接送" in ComposeTesting.texts(activity) && "选择用车类型" !in ComposeTesting.texts(activity) }
    }

    @Test
    fun theDailyPackageRowPicksAnotherPackage() {
        val activity = openDailyCharter()
        // Any other package that is not marked invalid, compared by key with the day's current
        // one.
        val other = day(0).serviceMaxDistance.first { it.key != day(0).carServiceType.key && !it.isInvalid }
        // Package rows read as hours and kilometres, with the distance cut to a whole number, for
        // example 10 and 200.0 give "10小时 200KM".
        val label = "${other.serviceContainTime}小时 ${other.serviceMaxDistance.toInt()}KM"
        // The package row is opened by clicking the label of the day's current package.
        ComposeTesting.click(activity, "${day(0).carServiceType.serviceContainTime}小时 ${day(0).carServiceType.serviceMaxDistance.toInt()}KM")
        waitFor { ComposeTesting.clickable(activity, label) != null }
        ComposeTesting.click(activity, label)
        waitFor { day(0).carServiceType.key == other.key }
        // As with the car type, the sheet title "选择套餐" must be gone once the pick is made.
        waitFor { label in ComposeTesting.texts(activity) && "选择套餐" !in ComposeTesting.texts(activity) }
    }

    @Test
    fun thePoiPickerOpenedForADayAddsToThatDay() {
        val activity = openDailyCharter()
        // Day 2's car type is changed (as its chip does), which leaves day 2 the store's current day.
        runBlocking { model.store.actions.updateCarType(2, CarType.PERUSE) }
        // The change is asynchronous, so the test waits until the store reports day index 2 as
        // current before opening the picker.
        waitFor { model.tripOrderState.value.trip.currentDayIndex == 2 }
        ComposeTesting.click(activity, "途经点")
        // The picker must offer to add to day 1, the day it was opened from, and not the store's
        // current day.
        waitFor { "添加至第1天" in ComposeTesting.texts(activity) }
    }

    /**
     * Set only by openDailyCharter; day() and the DIY route screen read this same instance.
     */
    private lateinit var model: TravelOrderViewModel
    /**
     * Only set by openDailyCharter, so waitFor runs its layout pass just in tests that opened
     * through it.
     */
    private var opened: ComponentActivity? = null
    /**
     * Reads the trip through tripOrderState, the state the screen shows, on every call.
     */
    private fun day(index: Int) = model.tripOrderState.value.currentTripRead!!.days[index]

    /** A two-day daily charter in Tokyo, opened on its days. */
    private fun openDailyCharter(): ComponentActivity {
        model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        val activity = activities.open(ComponentActivity::class.java).also { opened = it }
        activity.setContent {
            HTheme {
                val nav = rememberNavController()
                // A real NavHost is used so the edit screen can navigate to the DIY route screen,
                // which shares the same view model.
                NavHost(nav, startDestination = HRouterTravelOrderEdit()) {
                    composable<HRouterTravelOrderEdit> { TravelOrderEditScreen(navController = nav, viewModel = model, aiChatStore = draftStore()) }
                    composable<HRouterDiyRoute> { DiyRouteScreen(nav, it.toRoute(), model) }
                }
            }
        }
        // Returns only after the Trip step shows "下一步", so callers can click day controls at once.
        waitFor { "下一步" in texts(activity.window.decorView) }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        // A 15 second wall-clock limit; each round sleeps 20 ms of real time and advances the
        // paused main looper by 50 ms of virtual time.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Robolectric's main looper does not run by itself; idleFor runs posted and delayed
            // tasks due in the next 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Forces a Compose measure and layout pass on every root so the semantics tree
            // reflects the latest state before the next check.
            opened?.window?.decorView?.let { decor -> roots(decor).forEach { it.measureAndLayoutForTest() } }
        }
        // The condition is checked once more, so one that turns true right at the deadline still
        // passes.
        assertTrue("timed out", condition())
    }

    /**
     * A draft store with no memory: reads always return null and writes are dropped, so no draft
     * from another test can leak in.
     */
    private fun draftStore() = HomeOrderDraftStore(object : KeyValueStorage {
        override fun getString(key: String): String? = null
        override fun setString(key: String, value: String) {}
        override fun remove(key: String) {}
    })

    /**
     * Walks the view tree depth-first and collects the merged semantics nodes of every Compose
     * root; views that are neither roots nor groups add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Same walk as nodes, keeping the Compose roots themselves for the layout pass.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each node's Text property may hold several strings; all are flattened into one list, and
     * nodes without text add none.
     */
    private fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
}
