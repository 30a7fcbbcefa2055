/*
 * Opens pages in H5Activity after mPaaS is started through HMriverInitImpl, sends a full back
 * press, and checks whether the activity finishes. The outcome depends on the URL's hash route.
 * The home tab route keeps the activity open and shows a toast asking for another press. The order
 * detail route finishes it.
 */
package cn.dalneza.mpaas.plugin

import android.app.Application
import android.view.KeyEvent
import android.widget.TextView
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.testing.Device
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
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
import org.robolectric.shadows.ShadowToast

/** Back on a tab's root page asks for a second press instead of closing it; other pages go back. */
@RunWith(RobolectricTestRunner::class)
class MPH5OnKeyDownProviderImplTest {

    /**
     * Read at construction, and used by both setUp and open.
     */
    private val app = RuntimeEnvironment.getApplication() as Application

    @Before
    fun setUp() {
        Device.checkActivities()
        // HApp is given the application before mPaaS starts.
        com.cyverix.devkit.HApp.setAppContext(app)
        // As the Application starts mPaaS, which registers the key provider.
        MP.init(app, HMriverInitImpl({}, { throw IllegalStateException("no activity") }).initParam(app))
    }

    private fun open(url: String): H5Activity {
        MPNebula.startUrl(url)
        // The started intent is taken from the shadow application, so the activity is the one that
        // startUrl asked for.
        return Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun back(activity: H5Activity) {
        // Both down and up are dispatched, matching a real press.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun backOnATabRootPageAsksForASecondPress() {
        val activity = open("https://h5.example.invalid/index.html#/pages/home/home")
        back(activity)
        // The first press on the root page leaves the activity open.
        assertFalse(activity.isFinishing)
        // The toast's text is read from its TextView.
        assertEquals("再按一次退出应用", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun backOnAnyOtherPageClosesIt() {
        val activity = open("https://h5.example.invalid/index.html#/pages/order/detail")
        back(activity)
        assertTrue(activity.isFinishing)
    }
}
