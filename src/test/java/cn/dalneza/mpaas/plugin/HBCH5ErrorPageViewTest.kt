/*
 * Opens a URL in mPaaS's H5Activity under Robolectric with HBCH5ErrorPageView registered as the
 * H5ErrorPageView provider. It then feeds the page's WebViewClient a failed main-frame load and
 * checks what the WebView is given to show. MP.init runs first, then the provider is set, then
 * startUrl is called. The activity is built from the intent that startUrl leaves on the shadow
 * application, so the page and its WebView are the ones the container created.
 */
package cn.dalneza.mpaas.plugin

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.alipay.mobile.nebula.provider.H5ErrorPageView
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.testing.Device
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

@RunWith(RobolectricTestRunner::class)
class HBCH5ErrorPageViewTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun aPageThatFailsToLoadShowsTheBundledErrorPage() {
        val app = RuntimeEnvironment.getApplication() as Application
        MP.init(app)
        H5Utils.setProvider(H5ErrorPageView::class.java.name, HBCH5ErrorPageView())
        val url = "https://h5.example.invalid/order.html"

        MPNebula.startUrl(url)
        val activity = Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = activity.page!!.webView
        // Confirms the page loaded the URL before the error, so the later loadDataWithBaseURL can
        // be told apart from it.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The fake request reports a main-frame GET with no redirect or gesture, the case of a
        // page that fails outright.
        shadowOf(webView).webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            // ERROR_HOST_LOOKUP with a name-not-resolved description, as for a host that cannot be
            // resolved.
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        })

        val shown = shadowOf(webView).lastLoadDataWithBaseURL
        // The error page is loaded with the failed URL as its base, so it stands in place of that
        // page.
        assertEquals(url, shown.baseUrl)
        assertTrue(shown.data.contains("页面加载失败"))
    }
}
