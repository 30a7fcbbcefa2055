/*
 * Opens an H5Activity for a start URL through MPNebula, then calls the page's file JS APIs by
 * reflection on the JavaScript interface registered on its WebView. Each call polls the main
 * looper until the callback for its id is evaluated as JS. Each test parses that callback text.
 * The saveImage result is compared with the file under the cache directory. The downloadFile
 * result is compared with bytes served by a local HttpServer. A downloadFile call without a url is
 * checked for its error code. Pages are opened through the OpenedActivities rule.
 */
package com.mpaas.mriver.jsapi

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.OpenedActivities
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

/**
 * The engine's own file JS APIs of a mini-app page (saveImage, downloadFile), called through
 * the page's JS bridge as the stand-in host delivers it.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppFileApisTest {

    @get:Rule
    val activities = OpenedActivities()

    /**
     * MP.init runs before startUrl. The started intent is read back from the shadow application
     * and launched as an H5Activity through the rule.
     */
    private fun openPage(): H5Activity {
        val app = RuntimeEnvironment.getApplication() as Application
        MP.init(app)
        MPNebula.startUrl("https://h5.example.invalid/app.html")
        return activities.open(H5Activity::class.java, shadowOf(app).nextStartedActivity)
    }

    /** Calls the action from the page and waits for the answer sent back to callback [id]. */
    private fun call(page: H5Activity, action: String, params: String, id: String): String {
        // page!! fails the test if the activity has no page when the call is made.
        val webView = page.page!!.webView
        val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
        // The method is found by name and three String parameters and made accessible before
        // invoking, so its declared visibility does not block the call.
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(host, action, params, id)
        // Polls for up to 10 seconds. Each round idles the main looper, checks the last evaluated
        // script for _invokeBack with this id, and sleeps 10 ms.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.contains("_invokeBack(\"$id\"")) {
                return js
            }
            Thread.sleep(10)
        }
        throw AssertionError("no answer to $action")
    }

    @Test
    fun saveImageWritesThePicture() {
        val page = openPage()
        // A 4x4 ARGB bitmap compressed to PNG gives the bytes to save. NO_WRAP keeps their base64
        // form on one line inside the JSON string.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val src = Base64.encodeToString(png, Base64.NO_WRAP)
        val js = call(page, "saveImage", """{"src":"$src","showActionSheet":false}""", "cb1")
        assertTrue(js, js.contains("\"success\":\"true\""))
        // single() fails unless cacheDir/pictures holds exactly one file, and that file's bytes
        // must equal the PNG sent.
        val saved = File(page.cacheDir, "pictures").listFiles()!!.single()
        assertArrayEquals(png, saved.readBytes())
    }

    @Test
    fun downloadFileFetchesIntoTheAppsTempFiles() {
        val body = "plan,day\n1,Kyoto\n".toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address.port to
        // build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/plan.csv") { ex ->
                ex.responseHeaders.add("Content-Type", "text/csv")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val page = openPage()
            val url = "http://127.0.0.1:${server.address.port}/plan.csv"
            val js = call(page, "downloadFile", """{"url":"$url"}""", "cb2")
            // The tempFilePath value is cut out of the callback JSON; find!! fails the test if it
            // is absent.
            val path = Regex("\"tempFilePath\":\"([^\"]+)\"").find(js)!!.groupValues[1]
            assertArrayEquals(body, File(path).readBytes())
            assertTrue(js, js.contains("\"apFilePath\":\"https://resource/ap"))
        } finally {
            // The server is stopped in finally, so a failing assertion does not leave it bound.
            server.stop(0)
        }
    }

    @Test
    fun downloadFileWithoutUrlIsAnInvalidCall() {
        val js = call(openPage(), "downloadFile", "{}", "cb3")
        // An empty params object must come back with error 2 in the callback.
        assertTrue(js, js.contains("\"error\":2"))
    }
}
