/*
 * Drives the withdraw page end to end in Robolectric against the legacy stub backend. A test user
 * is signed in by captcha, the page is reached through its ARouter path, and the test waits for
 * the empty notices of both tabs. start sets up the backend and routes before each test, and stop
 * shuts the backend down afterwards, so every test begins with a fresh backend. The idleUntil
 * helper spins the main looper until a condition holds or ten seconds pass, and shows searches the
 * view tree for visible text. A second test checks that recreating the activity does not duplicate
 * its two list fragments.
 */
package com.evnevex.custom.business.withdraw

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.testing.Device
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.evnevex.custom.business.LegacyBackend
import stubs.backend.Backend

/**
 * The cash-back campaign page (/withdraw/activity): the bargains the user started and the ones they
 * helped, each list loaded from the backend; a user with none sees the empty notice of each tab.
 */
@RunWith(RobolectricTestRunner::class)
class WithDrawActivityTest {

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * Polls done on the test thread and idles the main looper between checks, because work posted
     * there only runs when the test idles it. The final assert evaluates done once more, so a
     * condition met on the last pass still succeeds, and what becomes the failure message after
     * the 10 000 ms deadline.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly and that isShown, which
     * needs the view and every ancestor to be visible and attached. A matching view that is hidden
     * does not count.
     */
    private fun shows(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text && root.isShown) return true
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) if (shows(root.getChildAt(i), text)) return true
        }
        return false
    }

    @Test
    fun listsOfAUserWithoutBargainsAreEmpty() {
        val users = NetManager.of(IUserService::class.java)
        // The subscribe callbacks are empty because the test reads the captcha from
        // Backend.sentCaptcha instead of from the response.
        users.sendCaptcha("86", "13800000031").compose(Transformer.setDefault()).subscribe({}, {})
        idleUntil("no captcha") { Backend.sentCaptcha("13800000031") != null }
        var bean: CaptchaLoginBean? = null
        // The captcha that the stub backend recorded is passed back in. bean is set by the
        // callback once idleUntil lets the main looper run it.
        users.captchaLogin("86", "13800000031", Backend.sentCaptcha("13800000031"), "13800000031", null)
            .compose(Transformer.setDefault<CaptchaLoginBean>()).subscribe({ bean = it }, {})
        idleUntil("no login") { bean != null }
        // The user from the login reply is handed to LoginUtils before navigation, so the page
        // opens with this user logged in.
        LoginUtils.onLogin(bean!!.userInfo, null)

        ARouter.getInstance().build("/withdraw/activity").navigation(RuntimeEnvironment.getApplication())
        var intent: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the elvis keeps the first intent
        // found instead of overwriting it with null on the next poll.
        idleUntil("page not opened") { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(WithDrawActivity::class.java.name, intent!!.component!!.className)
        // Navigation only recorded the start, so the intent is replayed into a real activity
        // controller.
        val page = Robolectric.buildActivity(WithDrawActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        idleUntil("no empty notice for started bargains") { shows(root, "这里很空，你还没有发起过助力哦~") }

        val tabs = page.findViewById<TabLayout>(com.evnevex.custom.R.id.tab_layout)
        // Index 1 is the second tab, whose empty notice the next wait looks for.
        tabs.selectTab(tabs.getTabAt(1))
        idleUntil("no empty notice for helped bargains") { shows(root, "这里很空，你还没给好友助力过哦~") }
    }

    @Test
    fun aRecreatedPageHoldsEachListOnce() {
        val controller = Robolectric.buildActivity(WithDrawActivity::class.java).setup()
        // recreate saves state and builds a new activity. Fragments restored from state and any
        // that the new onCreate adds would both be in the manager, which the exactly-one counts
        // would catch.
        controller.recreate()
        val fragments = controller.get().supportFragmentManager.fragments
        assertEquals(1, fragments.count { it is WithdrawStartFragment })
        assertEquals(1, fragments.count { it is WithdrawPartinFragment })
    }
}
