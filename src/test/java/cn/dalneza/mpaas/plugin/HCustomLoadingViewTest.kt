/*
 * Registers HCustomLoadingView as Mriver's splash view through SplashViewFactoryProxy, opens the
 * bundled offline package with startApp, and follows the view's life in H5Activity. The view is
 * attached while the page loads from the preset asset path built from the app id and the u
 * parameter. Finishing that load removes the view from its parent and clears the activity's
 * splashView.
 */
package cn.dalneza.mpaas.plugin

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.testing.Device
import com.mpaas.core.MP
import com.mpaas.mriver.api.integration.Mriver
import com.mpaas.mriver.base.view.splash.SplashViewFactoryProxy
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HCustomLoadingViewTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun anOfflinePackageShowsTheCustomLoadingViewUntilItsPageHasLoaded() {
        val app = RuntimeEnvironment.getApplication() as Application
        MP.init(app)
        // The factory receives a nullable Context while the view needs a real one, hence the !!.
        Mriver.setProxy(SplashViewFactoryProxy::class.java, SplashViewFactoryProxy { context: Context? -> HCustomLoadingView(context!!) })

        // u is the page path inside the package, appended to its preset folder as the asserted URL
        // shows.
        MPNebula.startApp("10000008", Bundle().apply { putString("u", "/view/itinerary") })
        val activity = Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val loading = activity.splashView as HCustomLoadingView
        assertTrue(loading.parent != null)
        val webView = activity.page!!.webView
        assertEquals("file:///android_asset/nebulaPreset/10000008/view/itinerary", shadowOf(webView).lastLoadedUrl)

        // onPageFinished is called directly with the loaded URL, because Robolectric's shadow
        // WebView does not load the page itself.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)

        assertNull(loading.parent)
        assertNull(activity.splashView)
    }
}
