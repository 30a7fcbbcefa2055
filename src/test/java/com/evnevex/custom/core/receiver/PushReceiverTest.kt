/*
 * Drives the push receiver under Robolectric. Each test sends the push SDK's broadcast and drains
 * the main looper. It then checks either the posted notification and where its tap leads, or the
 * home's message bar. Before every test, LegacyBackend is started, the route tables are loaded and
 * the app is pushed into the background; after every test, LegacyBackend is stopped. The
 * OpenedActivities rule opens MainActivity with either the tap's saved intent or a plain launch
 * intent.
 */
package com.evnevex.custom.core.receiver

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.business.poa.PoaDetailActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes as the push SDK broadcasts them to the app: a push becomes a notification whose tap opens the
 * legacy home, which opens the page the push's action names; an order prompt goes to the home's
 * message bar instead.
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {

    /**
     * Opens activities for a test: the tap test opens MainActivity with the notification's saved
     * intent, and the order test opens it directly.
     */
    @get:Rule
    val activities = OpenedActivities()

    /**
     * These are getters rather than stored values, so each access reads the application
     * Robolectric provides for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system NotificationManager; its allNotifications lists what the receiver
     * posted.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun start() {
        // Started here, and shut down again in stop(), so the home activities opened in the tests
        // have a backend to answer them.
        LegacyBackend.start()
        AppRoutes.load()
        // The foreground state is static: one start and stop leaves the app in the background.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * Sends a push the way the SDK does: a package-scoped broadcast carrying the JSON under
     * key_push_content.
     */
    private fun push(push: JSONObject) {
        app.sendBroadcast(Intent("com.garravex.mobile.push.msg.action").setPackage(app.packageName)
            .putExtra("key_push_content", push.toString()))
        // sendBroadcast only queues delivery, so without this idle the receiver has not run and no
        // notification exists yet.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushTapOpensThePageItsActionNames() {
        // The action field is itself a JSON string holding an event name and its data, here
        // detail_poa with a poaId.
        push(JSONObject().put("title", "行程提醒").put("contentText", "东京一日游明天出发").put("pushId", "P7001")
            .put("action", "{\"event\":\"detail_poa\",\"data\":{\"poaId\":\"G2171001\"}}"))
        // single() also fails the test if the receiver posted more than one notification.
        val notification = notifications.allNotifications.single()
        assertEquals("行程提醒", shadowOf(notification).contentTitle.toString())

        // The content intent's saved intent is what a tap would start: it targets MainActivity,
        // not the detail page.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        activities.open(MainActivity::class.java, tap)
        // The home opens the detail page asynchronously, so this waits until some activity start
        // has been recorded before reading it.
        LegacyBackend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(PoaDetailActivity::class.java.name, page.component!!.className)
    }

    @Test
    fun orderPromptGoesToTheHomeMessageBar() {
        // The home is open before the push arrives, so the order prompt has a message bar to land
        // in.
        val home = activities.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // content_type hbc_order_prompt selects the message-bar path, and the action holds oid,
        // tid and the text to show.
        push(JSONObject().put("content_type", "hbc_order_prompt").put("title", "订单")
            .put("action", "{\"oid\":\"T7001\",\"tid\":\"9\",\"contentText\":\"司导已接单\"}"))
        // An order prompt posts no notification at all.
        assertTrue(notifications.allNotifications.isEmpty())
        // Waits until the bar's text view shows the action's contentText, then requires the
        // fragment holding the bar to be visible.
        LegacyBackend.idleUntil { home.findViewById<TextView>(R.id.textView42).text.toString() == "司导已接单" }
        assertEquals(View.VISIBLE, home.supportFragmentManager.findFragmentById(R.id.main_home_mes)!!.requireView().visibility)
    }
}
