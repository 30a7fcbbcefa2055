/*
 * Checks the in-app notice strip, NotificationDialog. It is opened either by a notice pushed
 * through MessageHelper's quickNotification or by an intent carrying a ResNotificationBean under
 * params_data. Simulated touches on its root view then decide where the strip goes next.
 * Activities are opened through the OpenedActivities rule. Some navigation from the strip goes
 * through ARouter, so started polls in real time instead of only idling the looper.
 */
package com.evnevex.custom.business.notification

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.business.im.MessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import tk.syderia.zwebsocket.utils.MessageHelper

/**
 * The in-app notice strip: a notice the chat bus hands to the legacy home opens it with the
 * sender's message; a tap on a message notice goes to the home's message tab while the home is
 * below it, else to the message list; a vertical drag only closes it. No notice opens over a chat page.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationDialogTest {

    @get:Rule
    val activities = OpenedActivities()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    private fun notice() = ResNotificationBean().apply {
        type = 3
        fromName = "客服小悠"
        content = "您的订单已确认"
        time = "10:30"
    }

    /** ARouter hands a navigation to its interceptor thread: waits for it in real time. */
    private fun started(next: () -> Any?): Any {
        // Up to 500 rounds of 20 ms, roughly ten seconds, each idling the main looper first; the
        // non-local return leaves as soon as next yields non-null.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    private fun open(intent: Intent): NotificationDialog {
        val dialog = activities.open(NotificationDialog::class.java, intent)
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Sends a down at fromY and an up at toY one millisecond later to the strip's root view. In
     * these tests a 0 or 2 pixel move acts as a tap and a 170 pixel drop as a drag.
     */
    private fun NotificationDialog.drag(fromY: Float, toY: Float) {
        val strip = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, fromY, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 20f, toY, 0))
    }

    @Test
    fun noticeOverHomeOpensItsMessageTab() {
        activities.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // Clears intents left from opening the home, so only what the notice starts is read next.
        shadowOf(app).clearNextStartedActivities()
        MessageHelper.getInstance().quickNotification!!.notification(notice())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NotificationDialog::class.java.name, started.component!!.className)

        val dialog = open(started)
        assertEquals("客服小悠", dialog.findViewById<TextView>(R.id.notification_title).text.toString())
        assertEquals("您的订单已确认", dialog.findViewById<TextView>(R.id.notification_content).text.toString())
        dialog.drag(30f, 32f)
        // The route back to the home goes through ARouter, hence the real-time wait instead of a
        // single read.
        val home = started { shadowOf(app).nextStartedActivity } as Intent
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(2, home.getIntExtra("tabItem", 0))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun awayFromHomeTapOpensMessagesAndDragOnlyCloses() {
        val tap = open(Intent(app, NotificationDialog::class.java).putExtra("params_data", notice()))
        tap.drag(30f, 30f)
        // Away from the home the message list starts at once, so one read is enough.
        assertEquals(MessageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val drag = open(Intent(app, NotificationDialog::class.java).putExtra("params_data", notice()))
        drag.drag(30f, 200f)
        assertTrue(drag.isFinishing)
        // A drag closes the strip and starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun noNoticeOverTheMessageList() {
        activities.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        activities.open(MessageActivity::class.java, Intent(app, MessageActivity::class.java))
        shadowOf(app).clearNextStartedActivities()
        MessageHelper.getInstance().quickNotification!!.notification(notice())
        // With the message list on top, the notice starts no activity at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
