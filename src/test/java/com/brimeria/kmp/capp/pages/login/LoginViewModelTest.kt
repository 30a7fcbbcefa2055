/*
 * Exercises LoginViewModel's SMS-captcha login against the stub backend. sendLoginCaptcha asks the
 * backend to send a code, and the test reads that code back from the stub. loginByCaptcha with it
 * must fill loginUser and open an HNetAuth session whose token equals the one kept in HUserLocal.
 * A wrong code must leave both the view model and HNetAuth logged out.
 */
package com.brimeria.kmp.capp.pages.login

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.local.HUserLocal
import cn.dalneza.kmp.data.repository.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 短信验证码登录：发送验证码，再以收到的验证码登录。 */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() = Backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun captchaFromTheSmsLogsTheUserIn() {
        val vm = LoginViewModel(UserRepository())
        vm.sendLoginCaptcha("+86", "13800000000")
        // The code is known only once the stub has recorded it, so the test polls the stub rather
        // than the view model.
        waitFor { Backend.sentCaptcha("13800000000") != null }
        val captcha = Backend.sentCaptcha("13800000000")
        assertNotNull(captcha)

        vm.loginByCaptcha("+86", "13800000000", captcha!!)
        waitFor { vm.loginUser.value != null }

        val user = vm.loginUser.value!!
        assertEquals("13800000000", user.mobile)
        assertTrue(HNetAuth.state.value.isLoggedIn())
        // The token saved locally by the login and the one the network layer holds must be the
        // same value.
        assertEquals(HUserLocal.ut, HNetAuth.currentUt())
        assertEquals(user.userId, HNetAuth.currentUser()?.userId)
    }

    @Test
    fun wrongCaptchaLeavesTheUserLoggedOut() {
        val vm = LoginViewModel(UserRepository())
        vm.sendLoginCaptcha("+86", "13900000000")
        waitFor { Backend.sentCaptcha("13900000000") != null }
        // Picks whichever of two fixed codes differs from the sent one, so the attempt is wrong
        // whatever code the stub produced.
        val wrong = if (Backend.sentCaptcha("13900000000") == "000000") "111111" else "000000"

        vm.loginByCaptcha("+86", "13900000000", wrong)
        // The refused login is only logged; the sent captcha stays valid and no session is opened.
        Thread.sleep(500)
        // There is no outcome to wait for, so the test sleeps a fixed 500 ms and drains the main
        // looper once before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(vm.loginUser.value)
        assertFalse(HNetAuth.isUserLoggedIn())
    }
}
