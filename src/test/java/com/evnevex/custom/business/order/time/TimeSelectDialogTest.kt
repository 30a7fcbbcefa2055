/*
 * Shows TimeSelectDialog inside a bare FragmentActivity and lets the caller inspect or turn its
 * wheels. pick then clicks confirm and returns whatever the OnSelectListener received. Along the
 * way it checks that these params show the hour wheel and hide the year wheel, and that confirming
 * dismisses the dialog. at builds a calendar on a fixed day with seconds and milliseconds zeroed,
 * so only the hour and minute vary between calls.
 */
package com.evnevex.custom.business.order.time

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale

/** 选择时间: the hour/minute wheels of TimeSelectDialog answer the picked time on confirm. */
@RunWith(RobolectricTestRunner::class)
class TimeSelectDialogTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * set() leaves milliseconds from the current time, so they are zeroed separately to keep the
     * calendar exact.
     */
    private fun at(hour: Int, minute: Int) = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
        set(2027, Calendar.MARCH, 1, hour, minute, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * turn runs between showing and confirming. Its default does nothing, so confirm then answers
     * the preselected time.
     */
    private fun pick(params: TimeSelectDialog.Params, turn: (View) -> Unit = {}): ChooseDateBean? {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: ChooseDateBean? = null
        val dialog = TimeSelectDialog.newInstance(params)
        dialog.show(activity.supportFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                picked = bean
            }
        })
        // Idling the main looper runs the dialog fragment's transaction, so its view exists before
        // requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.hour).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.year).visibility)
        turn(root)
        root.findViewById<View>(R.id.confirm_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Any of the three states counts as dismissed, since after idling the fragment may still
        // be removing, may have dropped its dialog, or may only be hidden.
        assertTrue(dialog.isRemoving || dialog.dialog == null || !dialog.dialog!!.isShowing)
        return picked
    }

    @Test
    fun confirmAnswersTheTimeOnTheWheels() {
        // With 9:30 preselected, the hour wheel holds 24 items and starts at index 9.
        val picked = pick(TimeSelectDialog.Params().apply { timeType = 3; selectedCalendar = at(9, 30) }) { root ->
            assertEquals(24, root.findViewById<WheelView>(R.id.hour).itemsCount)
            assertEquals(9, root.findViewById<WheelView>(R.id.hour).getCurrentItem())
        }
        // The answered Date is read back through a default-locale Calendar to get its hour and
        // minute.
        val c = Calendar.getInstance().apply { time = picked!!.serviceDate!! }
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, c.get(Calendar.MINUTE))
    }
}
