/*
 * Builds a non-cyclic WheelView of ten string items starting at index 3 and drags it with
 * synthetic touch events, while a listener records the last selected index. A drag of 1.6 item
 * heights must settle two items further on. An overlong drag must stop at the last index.
 */
package com.evnevex.custom.business.order.time

import android.os.Looper
import android.view.MotionEvent
import com.evnevex.custom.business.order.time.adapter.ArrayWheelAdapter
import com.evnevex.custom.business.order.time.listener.OnItemSelectedListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The day picker's wheel: a drag snaps to the nearest item, and a non-cyclic wheel stops at its ends. */
@RunWith(RobolectricTestRunner::class)
class WheelViewTest {

    /**
     * Down is at y 500 and move and up are at 500 minus dy, so a positive dy drags upward toward
     * later items. Idling the main looper lets the snap and the selection callback run.
     */
    private fun drag(wheel: WheelView, dy: Float) {
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 500f, 0)
        val move = MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 50f, 500f - dy, 0)
        val up = MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 50f, 500f - dy, 0)
        listOf(down, move, up).forEach { wheel.onTouchEvent(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dragSnapsToNearestItemAndStopsAtTheEnd() {
        val wheel = WheelView(RuntimeEnvironment.getApplication())
        wheel.adapter = ArrayWheelAdapter((1..10).map { it.toString() })
        wheel.setCyclic(false)
        wheel.setCurrentItem(3)
        var selected = -1
        wheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selected = index
            }
        })

        drag(wheel, wheel.itemHeight * 1.6f)
        // From index 3, 1.6 item heights round to 2 items, giving 3 + 2 = 5.
        assertEquals(5, selected)

        drag(wheel, wheel.itemHeight * 20)
        // Twenty heights would pass far beyond the list, but the non-cyclic wheel stops at the
        // last of ten items, index 9.
        assertEquals(9, selected)
    }
}
