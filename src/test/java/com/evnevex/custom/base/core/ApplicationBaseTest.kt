package com.evnevex.custom.base.core

import android.app.Activity
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationBaseTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun tracksForegroundAndDeclineClosesEveryActivity() {
        // The list is static: activities that earlier tests left behind are not this test's.
        ApplicationBase.activityList.clear()
        val first = Robolectric.buildActivity(Activity::class.java).create().start().resume()
        assertEquals(1, ApplicationBase.swtichStatus)
        assertTrue(ApplicationBase.activityList.contains(first.get()))

        // Opening a second activity over the first keeps the app in the foreground.
        val second = Robolectric.buildActivity(Activity::class.java).create().start().resume()
        first.pause().stop()
        assertEquals(1, ApplicationBase.swtichStatus)

        second.pause().stop()
        assertEquals(2, ApplicationBase.swtichStatus)

        // Declining the privacy policy finishes every tracked activity.
        ApplicationBase.quiteActivity()
        assertTrue(first.get().isFinishing)
        assertTrue(second.get().isFinishing)

        first.destroy()
        second.destroy()
        assertFalse(ApplicationBase.activityList.contains(first.get()))
        assertFalse(ApplicationBase.activityList.contains(second.get()))
    }
}
