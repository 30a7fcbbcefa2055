package cn.dalneza.mpaas.plugin

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.testing.Device
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HBCJsPluginBridgeTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun aPageAsksThroughHbcJsApiWhetherAMapAppIsInstalledAndGetsTheAnswer() {
        val app = RuntimeEnvironment.getApplication() as Application
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap"; enabled = true }
        })
        com.cyverix.devkit.HApp.setAppContext(app)
        var started = false
        // As the Application starts mPaaS.
        MP.init(app, HMriverInitImpl({ started = true }, { throw IllegalStateException("no activity") }).initParam(app))
        assertTrue(started)
        HJsApiCallback.cclx_map_launch = { activity, _, params -> HMapPlugin.mapLaunch(activity, params) }

        MPNebula.startUrl("https://h5.example.invalid/index.html")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val webView = activity.page!!.webView
        val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(host, "hbcJsApi", """{"event":"cclx_map_launch","type":"1"}""", "cb7")
        shadowOf(Looper.getMainLooper()).idle()

        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("_invokeBack(\"cb7\"") && js.contains("\"code\":\"1\""))
    }
}
