/*
 * Renders MainScreen in a Robolectric ComponentActivity backed by the stub backend and drives it
 * through Compose semantics nodes. setUp starts the backend, logs out, starts the test resources
 * and opens the activity. Each test sets content, waits for the home's service entry to appear,
 * clicks an entry, and checks where the app asked to go. That is a captured
 * HRouterTravelOrderEdit, the group handed to handleOpenIm, or the URL and params handed to
 * handleOpenWebViewWithParams. tearDown clears those static HHandler callbacks before logging out
 * and stopping the backend.
 */
package com.brimeria.kmp.capp.pages.main

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeDateSelection
import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.ComposeTesting.logIn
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

/** 主框架首页：MainScreen 画出首页预约卡；已登录且日期确定时，首页服务入口打开下单编辑页，否则打开定制师。 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val activities = OpenedActivities()
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        HNetAuth.clearSession()
        ComposeTesting.startResources()
        activity = activities.open(ComponentActivity::class.java)
    }

    @After
    fun tearDown() {
        // HHandler's callbacks are static. Resetting them keeps one test's capturing lambdas from
        // firing in a later test.
        HHandler.handleOpenWebViewWithParams = null
        HHandler.handleOpenIm = null
        HNetAuth.clearSession()
        Backend.stop()
    }

    @Test
    fun homeServiceEntryWithAnExactDateOpensTheTravelOrderEditRoute() {
        logIn("13900000002")
        val draftStore = HomeOrderDraftStore(NoopTripPlatformBridge)
        // The exact date range is committed before the screen is composed, so the home card reads
        // these dates from the start. Together with the login, this routes the service entry to
        // the edit page instead of the advisor.
        draftStore.commit(HomeOrderDraft(dateSelection = HomeDateSelection.exact("2027-03-01", "2027-03-03")))
        // Filled by onNavigateToTravelOrderEdit; stays null until the click is handled.
        var opened: HRouterTravelOrderEdit? = null
        activity.setContent {
            HTheme {
                MainScreen(
                    rootNavHostController = rememberNavController(),
                    viewModel = TravelOrderViewModel(),
                    aiChatStore = draftStore,
                    onNavigateToTravelOrderEdit = { opened = it },
                )
            }
        }
        // Waits for the entry label rather than a fixed time, since the home's sections load from
        // the backend asynchronously.
        waitFor { "海外接机" in texts() }
        // The order card shows the draft's dates and the destination prompt.
        assertTrue(texts().toString(), "3月1日-3月3日" in texts())
        assertTrue("在哪里包车" in texts())

        click("海外接机")
        waitFor { opened != null }
        val route = opened!!
        // No destination yet: the edit screen opens on the service step, asking for the destination.
        assertEquals("WantService", route.initialStepName)
        assertEquals("destination", route.priority)
        // The service type names the entry clicked, and the dates are the draft's exact range
        // passed through unchanged.
        assertEquals("OverseasPickup", route.serviceTypeName)
        assertEquals("2027-03-01", route.startDate)
        assertEquals("2027-03-03", route.endDate)
    }

    @Test
    fun homeServiceEntryWithoutAnExactDateOpensTheTravelAdvisor() {
        logIn("13900000002")
        // This draft store is fresh, with no committed date, which is the case that leads to the
        // advisor.
        activity.setContent {
            HTheme {
                MainScreen(
                    rootNavHostController = rememberNavController(),
                    viewModel = TravelOrderViewModel(),
                    aiChatStore = HomeOrderDraftStore(NoopTripPlatformBridge),
                )
            }
        }
        waitFor { "海外接机" in texts() }
        // Checks that the advisor text is absent first, so its later appearance follows from the
        // click.
        assertTrue(texts().none { "定制师" in it })

        var group: String? = null
        // Set before the click, so the group passed when the advisor's countdown ends is captured.
        HHandler.handleOpenIm = { group = it }
        click("海外接机")
        waitFor { texts().any { "定制师" in it } }
        assertTrue(texts().toString(), texts().any { "定制师" in it })
        // Its animation (files/customize.json) loads, the countdown ends and the customizer's group opens.
        waitFor { group != null }
        // Any non-blank group passes.
        assertTrue(group.orEmpty().isNotBlank())
    }

    @Test
    fun qualificationAtTheFootOfHomeOpensItsWebPageWithATitleBar() {
        var opened: Pair<String, Map<String, String>>? = null
        // Captures the URL and params instead of opening a web view.
        HHandler.handleOpenWebViewWithParams = { url, params -> opened = url to params }
        activity.setContent {
            HTheme {
                // Passed by position: the root nav controller, the view model and the draft store,
                // with no edit-page callback.
                MainScreen(rememberNavController(), TravelOrderViewModel(), HomeOrderDraftStore(NoopTripPlatformBridge))
            }
        }
        waitFor { "海外接机" in texts() }
        // The page's own list is the outermost vertical scroller; it grows while the home's sections load, in real time,
        // and Robolectric does not draw the window: the test lays the page out as it scrolls.
        waitFor {
            // While the label is missing, the outermost vertical scroller is taken as the
            // scrollable node with the fewest ancestors, and its ScrollBy action moves it 1500 px
            // down. Each pass of waitFor scrolls again until the foot of the page is reached.
            if ("资质信息" !in texts()) ComposeTesting.nodes(activity.window.decorView).filter { SemanticsProperties.VerticalScrollAxisRange in it.config }
                .minBy { generateSequence(it) { n -> n.parent }.count() }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 1500f)
            // Every root is measured and laid out by hand, so nodes brought into view by the
            // scroll exist before the texts are read again.
            ComposeTesting.roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            "资质信息" in texts()
        }

        assertTrue(texts().toString(), "资质信息" in texts())
        click("资质信息")
        // The URL and the showTitleBar flag are what the foot entry hands to the handler. The !!
        // fails the test if the click opened nothing.
        assertEquals("https://info.travel-app.example/guide/zizhi.html", opened!!.first)
        assertEquals("YES", opened!!.second["showTitleBar"])
    }

    /**
     * Waits up to 20 s, and each pass moves the main looper's clock on by 50 ms. This lets
     * animations and delays such as the advisor's countdown progress while polling.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /**
     * Reads all texts from the activity's semantics on each call, so every check sees the latest
     * tree.
     */
    private fun texts() = ComposeTesting.texts(activity)

    private fun click(label: String) = ComposeTesting.click(activity, label)
}
