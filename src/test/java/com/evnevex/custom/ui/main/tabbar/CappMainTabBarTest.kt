/*
 * Renders CappMainTabBar alone in a plain ComponentActivity, after the Compose resources provider
 * has been started. It finds the tab cells through the click actions in the merged semantics tree.
 * Because the tab bar's selection callback is MainTabHostBridge.requestSelect, the click should
 * arrive as an index on selectionRequests. runBlocking lets the test collect that flow and await
 * the index.
 */
package com.evnevex.custom.ui.main.tabbar

import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.ComposeTesting.nodes
import com.evnevex.custom.testing.ComposeTesting.texts
import org.junit.Rule
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import com.brimeria.kmp.capp.pages.main.MainTabHostBridge
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 主 Tab 栏：每个 Tab 一格，消息 Tab 带未读角标，点击把下标交给 Tab 宿主。 */
@RunWith(RobolectricTestRunner::class)
class CappMainTabBarTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() = ComposeTesting.startResources()

    @Test
    fun tappingATabAsksTheTabHostToSelectIt() = runBlocking {
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            // An unread count of 120 is above 99, so the badge is expected to read "99+".
            CappMainTabBar(selectedIndex = 0, unreadCount = 120, onSelected = MainTabHostBridge::requestSelect)
        }
        // Idling runs the first composition so the semantics tree exists.
        shadowOf(Looper.getMainLooper()).idle()

        // Only nodes with a click action count as cells; five are expected.
        val cells = nodes(activity.window.decorView).filter { SemanticsActions.OnClick in it.config }
        assertEquals(5, cells.size)
        val message = cells.single { "消息" in it.texts() }
        assertTrue("99+" in message.texts())

        // UNDISPATCHED starts collecting at once, so the collector is already waiting on
        // selectionRequests when the click fires.
        val selected = async(start = CoroutineStart.UNDISPATCHED) { MainTabHostBridge.selectionRequests.first() }
        message.config[SemanticsActions.OnClick].action!!.invoke()
        // The message tab is expected at index 1; withTimeout makes a missing request fail after
        // five seconds instead of hanging.
        assertEquals(1, withTimeout(5_000) { selected.await() })
    }
}
