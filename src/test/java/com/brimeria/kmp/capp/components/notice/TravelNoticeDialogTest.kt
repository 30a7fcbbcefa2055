/*
 * Opens TravelNoticeDialog on its refund tab against the local Backend. It checks that the
 * backend's refund clauses and both rule tables appear. The sheet shows in its own dialog window,
 * so texts() reads the latest dialog's decor view rather than the activity's.
 */
package com.brimeria.kmp.capp.components.notice

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** 出行须知弹窗：打开到退改规则时，展示后台下发的各产品退改条款与两张规则表。 */
@RunWith(RobolectricTestRunner::class)
class TravelNoticeDialogTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val port = Backend.start(0)
        // Points the network layer at the backend with no user token (ut is null).
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun refundTabShowsThePoliciesFromTheBackend() {
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            TravelNoticeDialog(initialTab = TravelNoticeTab.RefundRule, onDismiss = {})
        }
        // The clause title arrives from the backend, so the screen is only read for assertions
        // once it is there.
        waitFor { "市内包车退改条款" in texts() }

        val texts = texts()
        // The sheet title follows the section opened.
        assertTrue(texts.toString(), texts.contains("退改规则"))
        // The user's table deducts, the guide-side table refunds in full and compensates.
        assertTrue(texts.contains("免费取消"))
        assertTrue(texts.contains("扣除30%"))
        assertTrue(texts.contains("全额退款"))
        assertTrue(texts.contains("30%赔付"))
    }

    /**
     * Ends without an assertion. On timeout it just returns, and the assertions after it fail with
     * the text list as their message.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** Every text on screen, the sheet's window included. */
    private fun texts(): List<String> {
        // Only the most recent dialog is read. With no dialog shown, the list is empty and so is
        // the result.
        val windows = listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView)
        return windows.flatMap(::composeRoots)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
    }

    /**
     * Recursively collects every Compose root under the given view.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
