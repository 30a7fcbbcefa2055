package com.evnevex.custom.business.home

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.collect.CollectFragment
import com.evnevex.custom.business.home.ad.HomeAdDialog
import com.evnevex.custom.business.login.LoginActivity
import com.evnevex.custom.business.notification.NotificationDialog
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.application.ApplicationBase
import com.evnevex.custom.core.data.local.UserLocal
import com.garravex.mobile.widget.list.CCList
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import tk.syderia.zwebsocket.utils.MessageHelper

/**
 * The legacy home as its route opens it: the home tab shows the backend's banners and the first page
 * of the recommendation feed, and the home pop-up ad; the collect tab needs a login, the home tab
 * stays while the login page is open, and the collect tab shows once the login returns; the login
 * connects the customer-service chat as the user. Opened from links, the open home takes a second link, a notice's
 * tab and a tapped push anew.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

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

    /** ARouter hands a navigation to its interceptor thread: waits for it in real time. */
    private fun started(next: () -> Any?): Any {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    private fun openHome(): MainActivity {
        ARouter.getInstance().build("/home/main").navigation(app)
        val intent = started { shadowOf(app).nextStartedActivity } as Intent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Robolectric also keeps every start as a start for result: this one must not pass for the next.
        shadowOf(app).clearNextStartedActivities()
        return activities.open(MainActivity::class.java, intent)
    }

    @Test
    fun routeOpensHomeTabWithBannersFeedAndAd() {
        val home = openHome()
        val feed = home.findViewById<CCList>(R.id.home_experience_list).recyclerView
        LegacyBackend.idleUntil { (feed.adapter?.itemCount ?: 0) == 10 }
        assertTrue(home.supportFragmentManager.findFragmentByTag("TabItem0") is HomepageFragment)
        assertEquals("东京一日游：浅草寺与东京塔",
            feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.homepage_item_title).text.toString())
        LegacyBackend.idleUntil { home.findViewById<View>(R.id.homepage_small_banner_view).visibility == View.VISIBLE }
        LegacyBackend.idleUntil { home.supportFragmentManager.fragments.any { it is HomeAdDialog } }
    }

    @Test
    fun collectTabAsksForLoginAndKeepsHome() {
        val home = openHome()
        home.findViewById<View>(R.id.tab_collect).performClick()
        val login = started { shadowOf(home).nextStartedActivityForResult } as ShadowActivity.IntentForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertTrue(home.findViewById<View>(R.id.tab_home).isSelected)
        assertFalse(home.supportFragmentManager.fragments.any { it is CollectFragment })
        // Logged in, the login page's result replays the tab: the collect tab shows, once.
        LegacyBackend.logIn("13700000121")
        assertEquals(UserLocal.userId, Hchat.UserInfo.loadFromPrefs(app)!!.uid)
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.findViewById<View>(R.id.tab_collect).isSelected)
        assertEquals(1, home.supportFragmentManager.fragments.count { it is CollectFragment && it.isVisible })
    }

    /**
     * What the system does with [intent] while [home] is open, as the manifest declares the home: a singleTop or
     * singleTask home takes it as a new intent; a standard one starts anew over it, and under CLEAR_TOP ends the open one.
     */
    private fun deliver(home: ActivityController<MainActivity>, intent: Intent): ActivityController<MainActivity> {
        if (app.packageManager.getActivityInfo(intent.component!!, 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE) return home.newIntent(intent)
        home.pause().stop()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) home.destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun web(page: String) = """{"event":"webview","data":{"url":"https://info.travel-app.example/$page"}}"""

    /** The page the home's action opens (a routed action runs a second after the home opens). */
    private fun openedPage(): Intent {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return started { shadowOf(app).nextStartedActivity } as Intent
    }

    @Test
    fun openHomeTakesASecondLinkANoticesTabAndAPush() {
        val first = Robolectric.buildActivity(MainActivity::class.java, LegacyBackend.homeFromLink(web("first.html"))).setup()
        assertEquals("https://info.travel-app.example/first.html", openedPage().getStringExtra("url"))
        var home = deliver(first, LegacyBackend.homeFromLink(web("second.html")))
        val page = openedPage()
        assertEquals("https://info.travel-app.example/second.html", page.getStringExtra("url"))
        // One home is left (the app's activity stack, this test's application), and Back from the link's page returns to it.
        assertEquals(listOf(home.get()), ApplicationBase.activityList.filter { it is MainActivity && it.application === app })
        val web = Robolectric.buildActivity(WebInfoActivity::class.java, page).setup()
        web.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        web.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(web.get().isFinishing)
        web.pause().stop().destroy()
        assertSame(home.get(), ApplicationBase.activityList.last())

        // A message notice's tap shows the message tab.
        LegacyBackend.logIn("13700000122")
        shadowOf(app).clearNextStartedActivities()
        MessageHelper.getInstance().quickNotification!!.notification(ResNotificationBean().apply { type = 3; fromName = "客服小悠"; content = "您的订单已确认" })
        val notice = Robolectric.buildActivity(NotificationDialog::class.java, shadowOf(app).nextStartedActivity).setup()
        val strip = notice.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 30f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 20f, 30f, 0))
        home = deliver(home, started { shadowOf(app).nextStartedActivity } as Intent)
        notice.pause().stop().destroy()
        assertTrue(home.get().findViewById<View>(R.id.tab_message).isSelected)

        // A push that came while the app was away, tapped once the home is back in front, opens its page.
        home.pause().stop()
        val push = JSONObject().put("pushId", "p1").put("title", "订单").put("contentText", "已确认").put("action", web("push.html"))
        app.sendBroadcast(Intent("com.garravex.mobile.push.msg.action").putExtra("key_push_content", push.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        home.restart().resume()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        home = deliver(home, shadowOf(notification.contentIntent).savedIntent)
        assertEquals("https://info.travel-app.example/push.html", openedPage().getStringExtra("url"))
        home.pause().stop().destroy()
    }
}
