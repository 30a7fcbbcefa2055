package com.brimeria.kmp.capp.pages.main

import android.content.ContentProvider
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
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.UserRepository
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.pages.home.HomeDateSelection
import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.evnevex.custom.OpenedActivities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // Robolectric does not start the manifest's providers; the home page's images and fonts need this one.
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.evnevex.custom.resources.AndroidContextProvider")
        activity = activities.open(ComponentActivity::class.java)
    }

    @After
    fun tearDown() {
        HNetAuth.clearSession()
        Backend.stop()
    }

    @Test
    fun homeServiceEntryWithAnExactDateOpensTheTravelOrderEditRoute() {
        logIn()
        val draftStore = HomeOrderDraftStore(NoopTripPlatformBridge)
        draftStore.commit(HomeOrderDraft(dateSelection = HomeDateSelection.exact("2027-03-01", "2027-03-03")))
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
        assertEquals("OverseasPickup", route.serviceTypeName)
        assertEquals("2027-03-01", route.startDate)
        assertEquals("2027-03-03", route.endDate)
    }

    @Test
    fun homeServiceEntryWithoutAnExactDateOpensTheTravelAdvisor() {
        logIn()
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
        assertTrue(texts().none { "定制师" in it })

        click("海外接机")
        waitFor { texts().any { "定制师" in it } }
        assertTrue(texts().toString(), texts().any { "定制师" in it })
    }

    private fun logIn() {
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", "13900000002")
        waitFor { Backend.sentCaptcha("13900000002") != null }
        login.loginByCaptcha("+86", "13900000002", Backend.sentCaptcha("13900000002")!!)
        waitFor { HNetAuth.isUserLoggedIn() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    private fun nodes(merged: Boolean): List<SemanticsNode> =
        composeRoots(activity.window.decorView)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    private fun texts(): List<String> = nodes(merged = false)
        .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** Clicks the clickable element that holds [label]. */
    private fun click(label: String) {
        val node = nodes(merged = true).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
