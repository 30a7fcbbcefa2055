/*
 * Opens pages in mPaaS's H5Activity and calls the JavaScript bridge the way a page would. It
 * invokes call on the __nebulaHost interface that the container adds to the WebView, passing an
 * action name, a JSON parameter string and a callback id. The reply is read from the last
 * JavaScript the WebView evaluated, where _invokeBack carries that callback id. Both tests start
 * mPaaS through HMriverInitImpl's initParam after HApp has the context. The first routes
 * hbcJsApi's cclx_map_launch event to HMapPlugin, and the second records speech with a backend and
 * a fake microphone.
 */
package cn.dalneza.mpaas.plugin

import android.Manifest
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.testing.BackendLogin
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
        // The package is installed and enabled, so the map check has an app to find and answers
        // code 1 below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap"; enabled = true }
        })
        com.cyverix.devkit.HApp.setAppContext(app)
        var started = false
        // As the Application starts mPaaS.
        MP.init(app, HMriverInitImpl({ started = true }, { throw IllegalStateException("no activity") }).initParam(app))
        // The first lambda passed to HMriverInitImpl sets started, so this shows init finished
        // before any page opens.
        assertTrue(started)
        // With cclx_map_launch pointed at HMapPlugin.mapLaunch, the bridge's reply is the plugin's
        // result.
        HJsApiCallback.cclx_map_launch = { activity, _, params -> HMapPlugin.mapLaunch(activity, params) }

        MPNebula.startUrl("https://h5.example.invalid/index.html")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val webView = activity.page!!.webView
        val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
        // call is looked up by name with three String parameters and made accessible before it is
        // invoked.
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(host, "hbcJsApi", """{"event":"cclx_map_launch","type":"1"}""", "cb7")
        // Idling the main looper runs what the bridge posted to the main thread, so the callback
        // script gets evaluated.
        shadowOf(Looper.getMainLooper()).idle()

        val js = shadowOf(webView).lastEvaluatedJavascript
        // The whole script is the assertion message, so a failure shows what was sent.
        assertTrue(js, js.contains("_invokeBack(\"cb7\"") && js.contains("\"code\":\"1\""))
    }

    /**
     * A page that records through cclx_speech_transcriber and listens for the recorder's notifications (the app's
     * NEBULANOTIFY_EVENT_SPEECH_TRANSCRIBER_* broadcasts) hears the levels, and then the uploaded recording's link.
     */
    @Test
    fun aPageThatRecordsSpeechHearsTheUploadedRecordingsLink() {
        val app = RuntimeEnvironment.getApplication() as Application
        com.cyverix.devkit.HApp.setAppContext(app)
        MP.init(app, HMriverInitImpl({}, { throw IllegalStateException("no activity") }).initParam(app))
        // The backend starts before the try, so the finally block stops only a backend that
        // started.
        BackendLogin.start()
        try {
            BackendLogin.login("13700000075")
            // The audio permission and a fake microphone are in place before the page starts
            // recording.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            Device.microphone(8000)
            MPNebula.startUrl("https://h5.example.invalid/index.html")
            val webView = Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get().page!!.webView
            val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
            val call = host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            fun js() = shadowOf(webView).lastEvaluatedJavascript.orEmpty()

            // Both listeners are registered before start, so the first level and the file
            // notification each have a callback to reach.
            call.invoke(host, "addNotifyListener", """{"name":"EVENT_SPEECH_TRANSCRIBER_RMS"}""", "cb1")
            call.invoke(host, "addNotifyListener", """{"name":"EVENT_SPEECH_TRANSCRIBER_FILE"}""", "cb2")
            call.invoke(host, "cclx_speech_transcriber", """{"event":"start"}""", "cb3")
            // waitFor blocks until cb1, the level listener, has been called back.
            BackendLogin.waitFor { js().contains("_invokeBack(\"cb1\"") }
            // Ending with isUpload set stops the recording and leads to cb2's file notification.
            call.invoke(host, "cclx_speech_transcriber", """{"event":"end","isUpload":"1"}""", "cb4")
            BackendLogin.waitFor { js().contains("_invokeBack(\"cb2\"") }

            // The listener's callback stays for later notifications.
            val js = js()
            // Inside the script the JSON is escaped, which is why the url key is matched with
            // backslash-quotes.
            assertTrue(js, js.contains("""\"url\":\"http""") && js.endsWith(",true);"))
        } finally {
            BackendLogin.stop()
        }
    }
}
