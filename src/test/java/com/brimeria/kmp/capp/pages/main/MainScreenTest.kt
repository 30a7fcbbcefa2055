package com.brimeria.kmp.capp.pages.main

import android.content.ContentProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.pages.home.HomeDateSelection
import com.brimeria.kmp.capp.pages.home.HomeOrderDraft
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 主框架首页：MainScreen 画出首页，预约卡显示保存的草稿日期与服务入口。 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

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
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        HNetAuth.clearSession()
        Backend.stop()
    }

    @Test
    fun mainScreenDrawsTheHomeOrderCardFromTheStoredDraft() {
        val draftStore = HomeOrderDraftStore(NoopTripPlatformBridge)
        draftStore.commit(HomeOrderDraft(dateSelection = HomeDateSelection.exact("2027-03-01", "2027-03-03")))
        activity.setContent {
            MainScreen(
                rootNavHostController = rememberNavController(),
                viewModel = TravelOrderViewModel(),
                aiChatStore = draftStore,
            )
        }
        waitFor { "海外接机" in texts() }
        // The order card shows the draft's dates, the destination prompt and the service entries.
        val texts = texts()
        assertTrue(texts.toString(), "3月1日-3月3日" in texts)
        assertTrue("在哪里包车" in texts)
        assertTrue("单次接送" in texts)
        assertTrue("找向导" in texts)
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

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
