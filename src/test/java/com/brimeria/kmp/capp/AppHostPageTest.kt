/*
 * Drives KmpHostBridge's host-facing calls against a live Compose NavHost that runs
 * CollectNavigationCommands. openPage must end on the travel order edit page, and
 * openOfflinePackage must reach HHandler.handleOpenOfflinePackage. setUp starts the local Backend,
 * points the network layer at its port, clears any session and opens a ComponentActivity. tearDown
 * clears the static handler and the session and stops the backend, so no state carries into the
 * next test. UI checks read merged Compose semantics gathered from the window's view tree, while
 * waitFor pumps the main looper and polls.
 */
package com.brimeria.kmp.capp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.base.navigation.HNavigationMotionController
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.travelorder.TravelAirportSelectScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderEditScreen
import com.brimeria.kmp.capp.router.HRouterHome
import com.brimeria.kmp.capp.router.HRouterTravelAirportSelect
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.UserRepository
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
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

/**
 * 宿主请求打开 KMP 页面（KmpHostBridge.openPage）：App 的导航命令收集器打开行程编辑页；送机日点「请选择机场」
 * 进入城市机场列表，选中的机场成为当天的送机目的地，并回到编辑页；离线包请求交给宿主打开。
 */
@RunWith(RobolectricTestRunner::class)
class AppHostPageTest {

    @get:Rule
    val activities = OpenedActivities()
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        // Port 0 lets Backend pick a free port, and the returned port builds the API base URL.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Clears any login left by an earlier test, so each test starts signed out.
        HNetAuth.clearSession()
        activity = activities.open(ComponentActivity::class.java)
    }

    @After
    fun tearDown() {
        // The handler is a shared static, so the lambda set by the offline-package test must not
        // outlive it.
        HHandler.handleOpenOfflinePackage = null
        HNetAuth.clearSession()
        Backend.stop()
    }

    @Test
    fun hostOpensTheEditPageWhereATransferDayPicksItsDropOffAirport() {
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", "13900000003")
        // The captcha is read back from the backend's record of sent codes, so login can only
        // start once that record exists.
        waitFor { Backend.sentCaptcha("13900000003") != null }
        login.loginByCaptcha("+86", "13900000003", Backend.sentCaptcha("13900000003")!!)
        // Login runs asynchronously, so the test waits until HNetAuth reports a user before
        // building the trip.
        waitFor { HNetAuth.isUserLoggedIn() }
        val model = TravelOrderViewModel()
        var prepared = false
        val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")
        // Start and end are the same day, so the trip has one day, and days[0] is where the
        // drop-off POI is read at the end.
        model.prepareServiceTripAsync(HomeServiceType.Transfer, tokyo, "2027-06-10", "2027-06-10", onPrepared = { prepared = true })
        waitFor { prepared }
        // App's own graph for these routes (App itself needs the whole home page).
        activity.setContent {
            val navController = rememberNavController()
            // Connects the bridge's navigation commands to this navController, as the app does, so
            // openPage can move this host.
            CollectNavigationCommands(navController, remember { HNavigationMotionController() })
            NavHost(navController, startDestination = HRouterHome(null)) {
                composable<HRouterHome> { }
                composable<HRouterTravelOrderEdit> {
                    TravelOrderEditScreen(navController, model, HomeOrderDraftStore(NoopTripPlatformBridge))
                }
                composable<HRouterTravelAirportSelect> { entry ->
                    val route: HRouterTravelAirportSelect = entry.toRoute()
                    // The route's cityId picks which city's airports are listed. onAirportSelected
                    // writes the choice into the shared model and is handed navController to leave
                    // the list.
                    TravelAirportSelectScreen(route.cityId, onDismiss = { navController.popBackStack() },
                        onAirportSelected = { onAirportSelected(it, model, route, navController) })
                }
            }
        }

        // The response JSON comes back at once with code 1. The page change happens later, so the
        // screen is polled afterwards.
        val response = KmpHostBridge.openPage("""{"requestId":"h1"}""")
        assertTrue(response, response.contains("\"code\":1"))
        waitFor { "请选择机场" in texts() }
        click("请选择机场")
        waitFor { "东京成田国际机场" in texts() }
        click("东京成田国际机场")

        // Declared as a function so each poll re-reads the current state. The !! and first() throw
        // if the trip or its drop-off POI is missing.
        fun destination() = model.store.tripPlanStore.state.value.currentTrip!!.days[0].poiList
            .first { it.markType == PoiMarkType.DROP_OFF_DESTINATION }
        // Waits for both the stored airport id and the return to the edit page, since the two may
        // settle on different frames.
        waitFor { destination().poiId == "2" && "行程编辑" in texts() }
        // The stored name is the airport's short name, not the list label that was tapped.
        assertEquals("成田机场", destination().poiName)
    }

    @Test
    fun offlinePackageRequestIsHandedToTheHostsPackageOpener() {
        var opened: String? = null
        // The lambda records the string it receives and returns true.
        HHandler.handleOpenOfflinePackage = { opened = it; true }
        activity.setContent {
            val navController = rememberNavController()
            CollectNavigationCommands(navController, remember { HNavigationMotionController() })
            NavHost(navController, startDestination = HRouterHome(null)) { composable<HRouterHome> { } }
        }
        KmpHostBridge.openOfflinePackage("""{"requestId":"p1","appId":"10000005","url":"/index.html?orderTravelNo=T1","requiresLogin":false}""")
        // Polls until the handler has received a string that carries the requested appId.
        waitFor { opened?.contains("10000005") == true }
        assertTrue(opened!!, opened!!.contains("orderTravelNo=T1"))
    }

    private fun waitFor(condition: () -> Boolean) {
        // 20-second deadline. Each round sleeps 20 ms of real time so background work can
        // progress, then advances the main looper by 50 ms so main-thread work and timed frames
        // run.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        // Re-checks the condition, so a timeout fails with the on-screen texts in its message.
        assertTrue("timed out: ${texts()}", condition())
    }

    /**
     * Walks the view tree recursively and collects semantics from every Compose root. Merging
     * folds child text into a clickable parent, which click() relies on.
     */
    private fun nodes(view: View = activity.window.decorView): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(): List<String> =
        nodes().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** Clicks the clickable element that holds [label]. */
    private fun click(label: String) {
        // Picks the first node that has an OnClick action and whose merged text equals the label
        // exactly. If none matches, first throws, and the test fails at the missing element.
        nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work queued by the click before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
