package com.evnevex.custom.ui.report

import com.evnevex.custom.R
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Reporting abuse from a chat: an empty report is refused and the screen stays; a written one is
 * accepted and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun emptyReportIsRefusedWrittenOneCloses() {
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.activity_report_submit).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)

        activity.findViewById<android.widget.EditText>(R.id.activity_report_input).setText("司机态度恶劣")
        activity.findViewById<android.view.View>(R.id.activity_report_submit).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
