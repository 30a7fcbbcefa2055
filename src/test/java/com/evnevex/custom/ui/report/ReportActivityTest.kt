package com.evnevex.custom.ui.report

import android.view.View
import com.brimeria.kmp.capp.handler.HHandler
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.garravex.im.HIM
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import com.evnevex.custom.testing.Device
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Reporting abuse from a chat: the chat page's report action opens this page through MainActivity's IM
 * callback; an empty report is refused and the screen stays; a written one is accepted and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, as in StartTest. */
    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        BackendLogin.stop()
        ComposeTesting.dropHostCallbacks()
    }

    @Test
    fun aChatsReportActionOpensThisPage() {
        BackendLogin.start()
        ComposeTesting.startResources()
        BackendLogin.login("13700000085")
        val app = RuntimeEnvironment.getApplication()
        // An IM user another test left signed in would be pushed out by this one, which signs the app out.
        HIM.logout { _, _ -> }
        val main = activities.open(MainActivity::class.java)
        // MainActivity logs the user in to IM on resume.
        BackendLogin.waitFor { V2TIMManager.getInstance().loginUser != null }
        while (shadowOf(app).nextStartedActivity != null) continue
        assertTrue(HIM.openChat(main, false, "service_1"))
        val chat = activities.open(TUIC2CChatActivity::class.java, shadowOf(app).nextStartedActivity)
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "举报", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        assertEquals(ReportActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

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
