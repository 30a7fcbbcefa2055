/*
 * Robolectric tests of WebActivity, opened with a URL under KEY_WEB_URL. Each test builds the
 * activity through open and reaches the WebView inside the LongClickWebView fragment at
 * web_parent. The tests then drive that WebView without a page engine: they set shadow state
 * (canGoBack, hit test results), call bridge methods and listeners by reflection, and idle the
 * main looper so posted work runs before each check.
 */
package com.evnevex.custom

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evnevex.custom.base.web.LongClickWebView
import com.evnevex.custom.testing.Device
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * setup() takes the activity through create, start and resume before returning it; unlike
     * OpenedActivities, nothing here closes it after the test.
     */
    private fun open(url: String) = Robolectric.buildActivity(
        WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra(KEY_WEB_URL, url),
    ).setup().get()

    @Test
    fun opensTheUrlTakesThePageTitleAndBackCloses() {
        val url = "https://info.travel.example/privacy/cappUserAgreement.html"
        val activity = open(url)
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.web_parent) as LongClickWebView).mWebView!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // A plain page has no share or IM entry.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.share_url).visibility)

        // The page names itself through the "hbc" bridge.
        val bridge = shadowOf(webView).getJavascriptInterface("hbc")
        // The bridge's setTitle is called by reflection, as the page script would call it; the
        // looper is then idled so that any work it posts to the main thread runs before the title
        // is read.
        bridge.javaClass.getDeclaredMethod("setTitle", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "用户协议")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.title).text.toString())

        // With no history to go back to, back closes the page.
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWalksThePageHistoryFirst() {
        val activity = open("https://info.travel.example/a.html")
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.web_parent) as LongClickWebView).mWebView!!
        // The page has been followed to another one.
        shadowOf(webView).setCanGoBack(true)
        activity.findViewById<View>(R.id.back).performClick()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun aLongPressedImageIsSavedToTheAlbum() {
        val url = "https://info.travel.example/a.html"
        val activity = open(url)
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.web_parent) as LongClickWebView).mWebView!!
        // A 4×4 RGB PNG in the cache directory is the image whose path the hit test result names.
        val image = File(activity.cacheDir, "poster.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The DCIM folder is created first, so album.list() gives a listing instead of null.
        val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image.path))
        // A loaded page answers a long press on its image with the save choice (WebView hands
        // performLongClick to its engine, so the page's listener is called as the engine would).
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        // mListenerInfo is View's private holder of listeners; reading mOnLongClickListener from
        // it gets the listener registered on the WebView and calls it directly.
        val listeners = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(webView)
        (listeners.javaClass.getDeclaredField("mOnLongClickListener").apply { isAccessible = true }.get(listeners) as View.OnLongClickListener)
            .onLongClick(webView)
        // Item 0 of the latest dialog is the save choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The save may finish off the main thread, so this loop waits up to 10 seconds, idling the
        // looper every 20 ms, until the album has a file.
        val end = System.currentTimeMillis() + 10_000
        while (album.list().isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // On failure, the message lists the album's files; a match is SXS_, then 14 digits, then
        // .jpg.
        assertTrue(album.list()!!.toList().toString(), album.list()!!.any { it.matches(Regex("SXS_\\d{14}\\.jpg")) })
    }
}
