package com.evnevex.custom.business

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import com.evnevex.custom.business.home.LoadingActivity
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.Net
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.ServerCodeHandler
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.testing.BackendLogin
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preference.SharedPreferenceManager
import retrofit2.Retrofit
import stubs.backend.Backend

/**
 * The backend stand-in as the legacy pipeline (NetManager -> Net) reaches it. It runs on a free port and the
 * legacy client's Retrofit is pointed at it for the test (its base URL is the api_url setting, whose fixed
 * port other test runs on this machine may hold); stop puts the setting's client back.
 */
object LegacyBackend {

    private val delegate = Net::class.java.getDeclaredField("retrofitInstance\$delegate").apply { isAccessible = true }
    private var original: Any? = null

    /** Starts the backend and, unless the page under test takes it, a device access key from it, as the app does at start. */
    fun start(takeKey: Boolean = true) {
        useServer(Backend.start(0))
        if (!takeKey) return
        var key: String? = null
        ServerCodeHandler.getAk(null, object : ServerCodeHandler.OnAccessKeyListener {
            override fun onSucceed(accessKey: String?) {
                key = accessKey
            }

            override fun onFailed() {}
        })
        idleUntil { key != null }
        UserLocal.accessKey = key
    }

    /** Points the legacy client at a server on [port] of this machine, until [stop]. */
    fun useServer(port: Int) {
        if (original == null) original = delegate.get(Net.instance)
        val retrofit: Retrofit = Net.instance.getRetrofit().newBuilder().baseUrl("http://127.0.0.1:$port/").build()
        delegate.set(Net.instance, lazyOf(retrofit))
    }

    /** Stops the backend and drops the session and the device key the start handed on, which are held statically. */
    fun stop() {
        UserLocal.setUserBean(null)
        UserLocal.setUserToken(null)
        UserLocal.setAccessKey(null)
        BackendLogin.stop()
        original?.let { delegate.set(Net.instance, it) }
        original = null
    }

    /** Starts the app from a dlc:// link carrying [action] (consent given before): the legacy start, and the /home/main intent it leaves with. */
    fun homeFromLink(action: String): Intent {
        SharedPreferenceManager.getInstance().putString("app_policy", "yes")
        SharedPreferenceManager.getInstance().putString("app_permission", "yes")
        val link = "dlc://open?action=" + Base64.encodeToString(action.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val start = Robolectric.buildActivity(LoadingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        var home: Intent? = null
        idleUntil { home = home ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; home != null }
        start.pause().stop().destroy()
        return home!!
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer in time", done())
    }

    fun <T : Any> await(observable: Observable<T>): T? {
        var value: T? = null
        var done = false
        observable.subscribe({ value = it; done = true }, { done = true })
        idleUntil { done }
        return value
    }

    /** Logs [mobile] in by SMS captcha, as the login page does. */
    fun logIn(mobile: String) {
        val user = NetManager.of(IUserService::class.java)
        await(user.sendCaptcha("86", mobile).compose(Transformer.setDefault()))
        val bean = await(user.captchaLogin("86", mobile, Backend.sentCaptcha(mobile), mobile, null)
            .compose(Transformer.setDefault<CaptchaLoginBean>()))
        LoginUtils.onLogin(bean!!.userInfo!!, null)
    }
}
