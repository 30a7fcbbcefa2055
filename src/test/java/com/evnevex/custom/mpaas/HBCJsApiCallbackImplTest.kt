package com.evnevex.custom.mpaas

import android.app.Application
import android.content.Intent
import android.os.Looper
import cn.dalneza.mpaas.plugin.HMriverInitImpl
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's answers to a page's hbcJsApi calls, as MainActivity installs them. */
@RunWith(RobolectricTestRunner::class)
class HBCJsApiCallbackImplTest {

    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var activity: H5Activity

    @Before
    fun setUp() {
        com.cyverix.devkit.HApp.setAppContext(app)
        MP.init(app, HMriverInitImpl({}, { throw IllegalStateException("no activity") }).initParam(app))
        HBCJsApiCallbackImpl.shared.initCallback()
        MPNebula.startUrl("https://h5.example.invalid/index.html")
        activity = Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun call(json: String): String {
        val webView = activity.page!!.webView
        val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(host, "hbcJsApi", json, "cb1")
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun callPhoneOpensTheDialerWithTheNumber() {
        val js = call("""{"event":"call_phone","phone":"10086"}""")
        assertTrue(js, js.contains("\"code\":\"1\""))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)
    }

    @Test
    fun callPhoneAndSaveImageWithoutTheirParameterAnswerAnError() {
        assertTrue(call("""{"event":"call_phone"}""").contains("\"code\":\"-1\""))
        assertTrue(call("""{"event":"save_file_image"}""").contains("\"code\":\"-1\""))
    }
}
