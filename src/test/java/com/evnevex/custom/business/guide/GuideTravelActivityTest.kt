/*
 * Opens the custom-travel form by running the custom_home action with a refer page title and
 * catching the started intent, after the routes are loaded and a user is logged in. The form reads
 * saved answers from SharedPreferences under GuideTravelActivity's keys. One test seeds the
 * destination and date there, and the keys are removed after each test so later tests don't start
 * prefilled. The tests then drive the form's views: the order button, the all-guides link and the
 * count dialog. The order button either shows a toast or opens the chat page with a summary text.
 */
package com.evnevex.custom.business.guide

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.guide.widget.GuideCountDialog
import com.evnevex.custom.core.utils.SharedPreferencesUtils
import com.garravex.mobile.action.ActionUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tk.syderia.zwebsocket.HChatActivity

/**
 * 当地人定制游 (/guide/travel), opened from the guide pages (the custom_home action): the request form that hands the trip to
 * customer service, and whose guide entry lists all guides.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTravelActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    /**
     * The saved-answer keys that stop clears after each test.
     */
    private val keys = listOf(GuideTravelActivity.KEY_WHERE, GuideTravelActivity.KEY_DATE, GuideTravelActivity.KEY_PHONE,
        GuideTravelActivity.KEY_MARK, GuideTravelActivity.KEY_DAY, GuideTravelActivity.KEY_PERSON, GuideTravelActivity.KEY_CHILD,
        GuideTravelActivity.KEY_AREA)

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
        // The logged-in number is the one the chat summary ends with.
        LegacyBackend.logIn("13800000074")
    }

    @After
    fun stop() {
        keys.forEach { SharedPreferencesUtils.removeKey(it) }
        LegacyBackend.stop()
    }

    private fun openForm(): GuideTravelActivity {
        val app = RuntimeEnvironment.getApplication()
        // The third argument becomes the form's referPageTitle.
        ActionUtils.doActionOfJson(app, """{"event":"custom_home"}""", "当地人列表页")
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return activities.open(GuideTravelActivity::class.java, intent)
    }

    @Test
    fun savedRequestGoesToCustomerService() {
        SharedPreferencesUtils.saveString(GuideTravelActivity.KEY_WHERE, "东京")
        // The date is 30 days ahead, so it is always in the future whenever the test runs.
        SharedPreferencesUtils.saveLong(GuideTravelActivity.KEY_DATE, System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        val page = openForm()
        assertEquals("当地人列表页", page.referPageTitle)
        page.findViewById<android.view.View>(R.id.guide_travel_order_tv).performClick()
        var chat: Intent? = null
        // The chat page is started from the activity, so the activity's own shadow holds the
        // intent, not the application's.
        LegacyBackend.idleUntil { chat = chat ?: shadowOf(page).nextStartedActivity; chat != null }
        assertEquals(HChatActivity::class.java.name, chat!!.component!!.className)
        val text = chat!!.getStringExtra(HChatActivity.EXTRA_TRAVEL_INFO)!!
        // With only the place and date saved, the summary carries 2 adults, 0 children, 7 days and
        // the +86 area code. The date sits between the two checked parts and is not compared.
        assertEquals(true, text.startsWith("我需要一个东京的定制方案，2个成人0个儿童，预计"))
        assertEquals(true, text.endsWith("出发，行程7天，联系方式+86 13800000074"))
    }

    @Test
    fun allGuidesListsEveryGuide() {
        val page = openForm()
        page.findViewById<android.view.View>(R.id.guide_travel_service_all_tv).performClick()
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(page).nextStartedActivity; intent != null }
        val list = activities.open(GuideListActivity::class.java, intent)
        LegacyBackend.idleUntil { list.mAdpater.listCount > 0 }
        // Opened from the form, the list shows 4 guides under a worldwide title, against 2 for the
        // single city in GuideListActivityTest.
        assertEquals(4, list.mAdpater.listCount)
        assertEquals("全球", list.tvTitle.text.toString())
    }

    @Test
    fun missingDestinationOrDateStopsTheRequest() {
        val page = openForm()
        val order = page.findViewById<android.view.View>(R.id.guide_travel_order_tv)
        // Checks run destination first, so with both fields missing only the destination toast
        // shows.
        order.performClick()
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast())
        page.where_tv.text = "东京"
        // The bound click listener takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle()
        order.performClick()
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast())
        // Neither refused click started a page.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun theCountsStartAtTheFormsAdultsAndARetypedPhoneCanBeClearedAgain() {
        val page = openForm()
        // The dialog is added as a fragment after the click, and idling the main looper lets that
        // transaction run so the fragment can be found.
        page.person_tv.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.supportFragmentManager.fragments.filterIsInstance<GuideCountDialog>().single()
            .requireView().findViewById<android.view.View>(R.id.guide_count_confirm_view).performClick()
        assertEquals("2成人", page.person_tv.text.toString())

        // The field is emptied first, so the typing that follows starts from empty, as it would
        // after a clear.
        page.phone_et.setText("")
        page.phone_et.setText("13900000000")
        assertEquals(android.view.View.VISIBLE, page.delete_rl.visibility)
    }
}
