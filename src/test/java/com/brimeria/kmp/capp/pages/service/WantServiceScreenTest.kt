/*
 * Composes WantServiceScreen inside a NavHost whose start route carries a daily-charter service
 * and a three-day date range. The draft store is backed by an in-memory KeyValueStorage that
 * already holds Tokyo as the destination. The test clicks 下一步 through its semantics OnClick action
 * and waits for the back stack to reach HRouterTravelOrderEdit. It then reads the shared
 * TravelOrderViewModel's stores and the draft store to check the trip's days, the entry source and
 * the committed draft. Private helpers find clickable nodes by walking the view tree for Compose
 * roots.
 */
package com.brimeria.kmp.capp.pages.service

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.brimeria.kmp.capp.router.HRouterWantService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 选择服务：城市与日期选好后点「下一步」，首页草稿被提交，行程在后台建好，再进入行程编辑页。 */
@RunWith(RobolectricTestRunner::class)
class WantServiceScreenTest {

    @get:Rule val activities = OpenedActivities()
    /**
     * Committed as the draft's destination before composition, so the screen opens with the city
     * already chosen.
     */
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun nextCommitsTheDraftCreatesTheTripAndOpensTheEditPage() {
        // A map-backed KeyValueStorage keeps the draft store's saved values inside this test.
        val storage = object : KeyValueStorage {
            val values = mutableMapOf<String, String>()
            override fun getString(key: String): String? = values[key]
            override fun setString(key: String, value: String) { values[key] = value }
            override fun remove(key: String) { values.remove(key) }
        }
        val draftStore = HomeOrderDraftStore(storage)
        draftStore.commit(HomeOrderDraft(destination = tokyo))
        // Created outside composition, so the test can read its stores after navigation has left
        // the screen.
        val model = TravelOrderViewModel()
        var navController: NavHostController? = null
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            val nav = rememberNavController()
            // Captured from composition so the test thread can read the current destination.
            navController = nav
            // The start route supplies the service type and the dates, which WantServiceScreen
            // receives through the route's properties.
            NavHost(nav, startDestination = HRouterWantService(serviceTypeName = "DailyCharter", startDate = "2027-05-01", endDate = "2027-05-03")) {
                composable<HRouterWantService> { entry ->
                    val route: HRouterWantService = entry.toRoute()
                    WantServiceScreen(
                        navController = nav,
                        viewModel = model,
                        aiChatStore = draftStore,
                        routePriority = route.priority,
                        initialServiceType = route.serviceType,
                        startDateMillis = route.startDate,
                        endDateMillis = route.endDate,
                        animatedVisibilityScope = this,
                    )
                }
                // A plain text destination is enough, because the test only checks that navigation
                // reached this route.
                composable<HRouterTravelOrderEdit> { Text("edit page") }
            }
        }
        // The button is polled before clicking, since it may appear only after the screen has
        // loaded.
        waitFor { clickable(activity.window.decorView, "下一步") != null }
        clickable(activity.window.decorView, "下一步")!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The back stack is read directly: a Compose test's frames may not run after other Compose
        // tests in the same JVM, so the edit page's text is not waited for.
        waitFor { navController?.currentDestination?.hasRoute<HRouterTravelOrderEdit>() == true }
        val trip = model.store.tripPlanStore.state.value.currentTrip!!
        // 2027-05-01 to 2027-05-03 inclusive gives three days, one per date in order.
        assertEquals(listOf("2027-05-01", "2027-05-02", "2027-05-03"), trip.days.map { it.localDate })
        // The entry source recorded for the order flow is the one DailyCharter carries, the
        // service type in the start route.
        assertEquals(HomeServiceType.DailyCharter.entrySource, model.store.orderFlowStore.state.value.entrySource)
        // The draft now holds the route's end date and still keeps the destination committed
        // earlier.
        assertEquals("2027-05-03", draftStore.draft.value.dateSelection.endDate)
        assertEquals("东京", draftStore.draft.value.destination?.cityName)
    }

    /**
     * Polls for up to 15 s, moving the main looper's clock on by 50 ms each pass. A timeout fails
     * the test through the final assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue("timed out", condition())
    }

    /**
     * Takes the first node that has an OnClick action and lists the text among its Text values.
     * Because semantics are merged, a button's label counts as the button's own text.
     */
    private fun clickable(root: View, text: String): SemanticsNode? =
        nodes(root).firstOrNull { SemanticsActions.OnClick in it.config && text in it.texts() }

    /**
     * Nodes without a Text property give an empty list instead of throwing.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /**
     * Recurses through the view tree. Each Compose root contributes its merged semantics nodes,
     * any other leaf view contributes none.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
