package com.evnevex.custom

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evnevex.custom.base.web.LongClickWebView
import com.evnevex.custom.testing.Device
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

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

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
}
