/*
 * Opens ReserveTimeActivity with no extras and reads its step counter as a Spanned, checking both
 * the plain "1/3" text and that the first character carries one ForegroundColorSpan in the yellow
 * colour resource.
 */
package com.evnevex.custom.business.order.reserve

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 预约时间: the step counter shows the current step in yellow ahead of the total. */
@RunWith(RobolectricTestRunner::class)
class ReserveTimeActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Test
    fun stepCounterColoursTheCurrentStep() {
        val page = activities.open(ReserveTimeActivity::class.java)
        val text = page.findViewById<TextView>(R.id.reserve_time_page_tv).text as Spanned
        assertEquals("1/3", text.toString())
        // single() fails when the first character has no colour span or more than one, so an extra
        // overlapping span also breaks the test.
        val first = text.getSpans(0, 1, ForegroundColorSpan::class.java).single()
        assertEquals(page.getColor(R.color.yellow), first.foregroundColor)
    }
}
