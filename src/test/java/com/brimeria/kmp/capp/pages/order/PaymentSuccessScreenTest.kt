/*
 * Renders PaymentSuccessScreen with two recording callbacks and clicks its two buttons through
 * their semantics OnClick actions. It then checks the order in which the callbacks ran. No backend
 * is used; setUp only starts the test resources.
 */
package com.brimeria.kmp.capp.pages.order

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import cn.dalneza.kmp.theme.HTheme
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 支付成功页：展示支付成功，「完成」与「关注」各自交给调用方。 */
@RunWith(RobolectricTestRunner::class)
class PaymentSuccessScreenTest {

    @get:Rule val activities = OpenedActivities()
    /**
     * Nullable so that texts returns an empty list and clickable returns null while no activity is
     * open.
     */
    private var activity: ComponentActivity? = null

    @Before
    fun setUp() = ComposeTesting.startResources()

    @Test
    fun showsTheSuccessAndHandsCompleteAndFollowToTheCaller() {
        val clicks = mutableListOf<String>()
        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        activity.setContent {
            HTheme {
                PaymentSuccessScreen(onComplete = { clicks += "complete" }, onFollow = { clicks += "follow" })
            }
        }
        // Waits for the button as well as the title, so the first click finds its node.
        waitFor { "支付成功" in texts() && clickable("完成") != null }

        click("完成")
        click("关注")
        assertEquals(listOf("complete", "follow"), clicks)
    }

    /**
     * Runs main-looper tasks and moves its clock on by 50 ms, so recompositions and short delays
     * after a click complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // A timeout fails here, and the message lists the texts on screen.
        assertTrue("timed out: ${texts()}", condition())
    }

    private fun texts(): List<String> = activity?.let { ComposeTesting.texts(it) }.orEmpty()

    private fun clickable(text: String): SemanticsNode? = activity?.let { ComposeTesting.clickable(it, text) }

    private fun click(text: String) {
        // Invokes the node's click action directly instead of dispatching a touch. The !! fails
        // the test if the text has no clickable node.
        clickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
