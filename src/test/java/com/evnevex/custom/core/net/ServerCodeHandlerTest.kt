/*
 * Drives each session code through real requests to a stub backend started for every test. The
 * failure is then handed to NetExceptionHandler as the pages do, and the test checks toasts, the
 * access key, login state and EventBus posts. idleUntil and await poll the main looper. accessKey
 * gets a key issued by the backend, and login performs a captcha login for a mobile number.
 * favourites is the probe request: each test first sets up the session state that makes the
 * backend answer it with one code.
 */
package com.evnevex.custom.core.net

import android.os.Looper
import android.text.TextUtils
import com.evnevex.custom.composite.event.ErrorLogoutEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.ICollectService
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.UserLocal
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.evnevex.custom.business.LegacyBackend
import stubs.backend.Backend

/**
 * The session codes of the backend (10011 unknown access key, 10012 replaced session, 10013 no
 * login, 10015 cancelled account) as the legacy pipeline hands them to ServerCodeHandler: a
 * request through NetManager/Transformer fails, NetExceptionHandler passes the code on.
 */
@RunWith(RobolectricTestRunner::class)
class ServerCodeHandlerTest {

    @Before
    fun start() {
        LegacyBackend.start()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * After the ten-second deadline the condition is checked once more, so a success on the last
     * pass still counts.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    private fun <T : Any> await(observable: Observable<T>): Pair<T?, Throwable?> {
        var value: T? = null
        var error: Throwable? = null
        var done = false
        observable.subscribe({ value = it; done = true }, { error = it; done = true })
        idleUntil("no answer from the pipeline") { done }
        return value to error
    }

    private fun user(): IUserService = NetManager.of(IUserService::class.java)

    /**
     * getAk answers through a listener. onFailed is empty, so a failure shows up as the "no access
     * key" timeout rather than as an immediate error.
     */
    private fun accessKey(): String {
        var key: String? = null
        ServerCodeHandler.getAk(null, object : ServerCodeHandler.OnAccessKeyListener {
            override fun onSucceed(accessKey: String?) {
                key = accessKey
            }

            override fun onFailed() {}
        })
        idleUntil("no access key") { key != null }
        return key!!
    }

    private fun login(mobile: String): UserBean {
        await(user().sendCaptcha("86", mobile).compose(Transformer.setDefault()))
        // The error half of the pair is dropped, so a failed login surfaces as a
        // NullPointerException from bean!! in the return.
        val (bean, _) = await(user().captchaLogin("86", mobile, Backend.sentCaptcha(mobile), mobile, null)
            .compose(Transformer.setDefault<CaptchaLoginBean>()))
        return bean!!.userInfo!!
    }

    /** A request that needs the logged-in user (the favourites); its failure goes where the pages send it. */
    private fun favourites() {
        // UserLocal.getUserId() is read at call time, so the request carries whatever user the
        // test left stored.
        val (_, error) = await(NetManager.of(ICollectService::class.java).getFav(20, 0, null, UserLocal.getUserId(), null, null)
            .compose(Transformer.setDefault()))
        // error is null when the request succeeded. The handler is called either way.
        NetExceptionHandler.handleException(error)
    }

    @Test
    fun unknownAccessKeyIsDroppedAndTheUserKickedOut() {
        // A key the backend never issued gets the unknown-access-key code, after which the key is
        // cleared.
        UserLocal.accessKey = "ak-never-issued"
        favourites()
        assertTrue(TextUtils.isEmpty(UserLocal.accessKey))
        assertEquals("您的账号已被踢出登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sessionReplacedElsewhereLogsTheUserOut() {
        UserLocal.accessKey = accessKey()
        // A second login with the same number replaces the first session. The first user is then
        // stored, so the probe request carries the replaced session.
        val first = login("13800000012")
        login("13800000012")
        LoginUtils.onLogin(first, null)
        assertTrue(UserLocal.isLogin())
        favourites()
        assertEquals("您的账号已被踢出登录", ShadowToast.getTextOfLatestToast())
        // The logout comes after the toast and not within the handler call, hence the wait.
        idleUntil("still logged in") { !UserLocal.isLogin() }
        // The access key is the device's and stays.
        assertFalse(TextUtils.isEmpty(UserLocal.accessKey))
    }

    @Test
    fun missingLoginDoesNotKickOut() {
        // A valid key with no stored user makes the backend answer with the no-login code, which
        // must not show a toast.
        UserLocal.accessKey = accessKey()
        assertFalse(UserLocal.isLogin())
        favourites()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun cancelledAccountPostsTheLogoutEvent() {
        UserLocal.accessKey = accessKey()
        LoginUtils.onLogin(login("13800000015"), null)
        // logoff cancels the account on the server while the local user stays stored, so the next
        // request gets the cancelled-account code.
        await(user().logoff(UserLocal.getUserId()).compose(Transformer.setDefault()))
        val catcher = Catcher()
        // The catcher is registered only around the probe and unregistered in finally, so a
        // failing assert does not leave it on the default bus for later tests.
        EventBus.getDefault().register(catcher)
        try {
            favourites()
            assertEquals(1, catcher.events)
            // Only the event is sent; the page that receives it logs out.
            assertTrue(UserLocal.isLogin())
        } finally {
            EventBus.getDefault().unregister(catcher)
        }
    }

    class Catcher {
        var events = 0

        @Subscribe
        fun onErrorLogout(event: ErrorLogoutEvent) {
            events++
        }
    }
}
