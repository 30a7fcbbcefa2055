/*
 * Walks phone binding through both pages with real routes and LegacyBackend, building each page by
 * hand from the intent the step before it started. Polling uses this file's own idleUntil, which
 * carries a failure message. The captcha is read from Backend.sentCaptcha, so the test uses
 * whatever code the backend sent rather than a fixed value.
 */
package com.evnevex.custom.business.login

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.login.widget.CaptchaInputView
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Binding a phone to a WeChat account: /login/bindPhone takes the number, asks the backend for a
 * captcha and opens /login/captcha with the account; the captcha there logs the user in.
 */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {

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
     * Polls in real time for up to ten seconds, draining the main looper between checks, then
     * asserts once more so that a timeout fails with the given message.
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
     * Reads from the application, where ARouter's start from the application context lands; the
     * captcha page's start is read from the bind activity instead.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun boundPhoneGetsCaptchaAndLogsIn() {
        ARouter.getInstance().build("/login/bindPhone").withString("accountId", "wx-account-1")
            .navigation(RuntimeEnvironment.getApplication())
        var bindIntent: Intent? = null
        // The bindIntent ?: form keeps the first intent found, so a later poll that returns null
        // cannot erase it.
        idleUntil("bind page not opened") { bindIntent = bindIntent ?: nextStarted(); bindIntent != null }
        assertEquals(BindPhoneActivity::class.java.name, bindIntent!!.component!!.className)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, bindIntent).setup().get()

        // Seven digits keep the next button disabled; the eleven-digit number typed with spaces
        // enables it and is passed on with the spaces dropped.
        bind.findViewById<EditText>(R.id.phone_edit).setText("1380000")
        assertFalse(bind.nextTv!!.isEnabled)
        bind.findViewById<EditText>(R.id.phone_edit).setText("138 0000 0021")
        assertTrue(bind.nextTv!!.isEnabled)
        bind.nextTv!!.performClick()

        var captchaIntent: Intent? = null
        idleUntil("captcha page not opened") { captchaIntent = captchaIntent ?: shadowOf(bind).nextStartedActivity; captchaIntent != null }
        assertEquals(CaptchaActivity::class.java.name, captchaIntent!!.component!!.className)
        assertEquals("13800000021", captchaIntent!!.getStringExtra("phone"))
        assertEquals("wx-account-1", captchaIntent!!.getStringExtra("accountId"))
        assertTrue(bind.isFinishing)

        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, captchaIntent).setup().get()
        // The code is typed key by key into the page's four cells.
        val input = captcha.findViewById<CaptchaInputView>(R.id.captcha_input_view).findViewById<EditText>(R.id.input_edit)
        // Each setText replaces the field with a single character, taken in order from the code
        // the backend recorded as sent to this number.
        Backend.sentCaptcha("13800000021")!!.forEach { input.setText(it.toString()) }
        // Login happens asynchronously after the last character, so the stored phone is only
        // checked after this wait.
        idleUntil("not logged in") { UserLocal.isLogin() }
        assertEquals("13800000021", UserLocal.getPhone())
        assertTrue(captcha.isFinishing)
    }
}
