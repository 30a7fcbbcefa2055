/*
 * Tests BottomTabFragment hosted in a bare FragmentActivity. The fragment is added to
 * android.R.id.content with commitNow, so its view exists before setData is called. The first test
 * reads the beans the fragment mutates (selected, redPointTips) and checks the reported tab. The
 * second test reads the RecyclerView's bound view holders after the looper has run the adapter
 * updates.
 */
package com.evnevex.custom.ui.bottomTab

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.R
import com.evnevex.custom.data.bean.BottomTabBean
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The legacy bottom tab bar: switching tabs selects exactly one and tells the host which tab;
 * the red point caps its count at 99+ and sits on one tab only.
 */
@RunWith(RobolectricTestRunner::class)
class BottomTabFragmentTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * Builds a fresh list on each call because the fragment changes the beans in place, so one
     * test's selection must not leak into another.
     */
    private fun tabs() = listOf(
        BottomTabBean("首页", android.R.drawable.ic_menu_view, "10000005", true, 0),
        BottomTabBean("消息", android.R.drawable.ic_menu_send, "10000009", false, 1),
        BottomTabBean("我的", android.R.drawable.ic_menu_myplaces, "10000007", false, 4),
    )

    @Test
    fun changeTabSelectsOneAndReportsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BottomTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val data = tabs()
        var chosen: BottomTabBean? = null
        // The first callback receives the chosen bean; the second is ignored here.
        fragment.setData(data, { _, bean -> chosen = bean }, { _, _ -> })
        // setData's work is posted to the main looper, so it has to run before changeTab.
        ShadowLooper.idleMainLooper()

        // Index 2 is the third bean, so its appId "10000007" is expected in the callback, and only
        // that bean should end up selected.
        fragment.changeTab(2)
        assertEquals("10000007", chosen?.appId)
        assertEquals(listOf(false, false, true), data.map { it.selected })

        // Example trace: the dot goes to tab 1 with 150, then to tab 2 with 3, which clears tab 1
        // to null and shows "3". A count of 150 on tab 2 shows "99+", and 0 removes the dot. None
        // of this changes the selection.
        fragment.showPoint(1, 150)
        fragment.showPoint(2, 3)
        assertEquals(null, data[1].redPointTips)
        assertEquals("3", data[2].redPointTips)
        fragment.showPoint(2, 150)
        assertEquals("99+", data[2].redPointTips)
        fragment.showPoint(2, 0)
        assertEquals(null, data[2].redPointTips)
        assertTrue(data[2].selected)
        assertFalse(data[0].selected)
    }

    @Test
    fun theDrawnRowsFollowTheDotAndTheTabList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BottomTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Advances the main looper by 500 ms so posted adapter updates and layout finish before
        // view holders are read.
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        fragment.setData(tabs(), { _, _ -> }, { _, _ -> })
        idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.bottom_tab_list)
        // The cast requires a row bound at that position; a row that was never laid out gives null
        // and the cast fails.
        fun dot(i: Int) = (list.findViewHolderForAdapterPosition(i) as BottomTabAdapter.BottomTabVH).binding.readPoint.visibility

        // A dot moved to another tab leaves no stale dot on the old one.
        fragment.showPoint(1, 5)
        idle()
        fragment.showPoint(2, 3)
        idle()
        assertEquals(View.GONE, dot(1))
        assertEquals(View.VISIBLE, dot(2))

        // A shorter tab list drops the rows past its end.
        fragment.setData(tabs().take(2), { _, _ -> }, { _, _ -> })
        idle()
        // childCount counts laid-out rows, so 2 means the third row was removed, not just hidden.
        assertEquals(2, list.childCount)
    }
}
