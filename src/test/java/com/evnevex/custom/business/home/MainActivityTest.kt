package com.evnevex.custom.business.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.collect.CollectFragment
import com.evnevex.custom.business.home.ad.HomeAdDialog
import com.evnevex.custom.business.login.LoginActivity
import com.evnevex.custom.core.data.local.UserLocal
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import tk.syderia.zwebsocket.Hchat

/**
 * The legacy home as its route opens it: the home tab shows the backend's banners and the first page
 * of the recommendation feed, and the home pop-up ad; the collect tab needs a login, the home tab
 * stays while the login page is open, and the collect tab shows once the login returns; the login
 * connects the customer-service chat as the user.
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
}
