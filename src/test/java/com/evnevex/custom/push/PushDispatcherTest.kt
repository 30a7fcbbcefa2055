/*
 * Drives PushDispatcher.gotoRouterPages and the push message receiver under Robolectric, and
 * checks the activity intent that the shadow application records for each start. A route is JSON
 * whose "query" field holds Base64 of an action JSON. The H5 case decodes that action into a page
 * URL plus one extra per URL parameter. The offline case turns the action into an appId plus
 * extras. setUp turns on activity checking, so a start that nothing answers fails. It also
 * initialises mPaaS and stores the access key that the H5 intent must carry. tearDown clears the
 * process-wide login state that BackendLogin keeps.
 */
package com.evnevex.custom.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.MainActivity
import com.evnevex.custom.WebActivity
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.Device
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushDispatcherTest {

    /**
     * The application whose started-activity queue and system services every test reads back.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Device.checkActivities()
        MP.init(app)
        UserLocal.setAccessKey("ak-1")
    }

    @After
    fun tearDown() = BackendLogin.stop()

    /**
     * NO_WRAP keeps the Base64 on one line with no trailing newline, so it can sit inside a JSON
     * string literal unescaped.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    @Test
    fun pushNamingAnH5PageOpensItWithItsParameters() {
        // There are two layers of encoding: the route's query is Base64 of this action, and the
        // action's own query is Base64 of the full page URL with its parameters.
        val action = """{"url":"https://m.travel.example/coupon.html","query":"${b64("https://m.travel.example/coupon.html?couponId=7")}"}"""
        PushDispatcher.gotoRouterPages(app, """{"target":"h5","query":"${b64(action)}"}""")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, intent.component?.className)
        // The URL extra is expected without its query string; the parameter is split off into an
        // extra of its own on the next line.
        assertEquals("https://m.travel.example/coupon.html", intent.getStringExtra(MPNebula.EXTRA_URL))
        assertEquals("7", intent.getStringExtra("couponId"))
        // The key stored in setUp is expected to travel with the H5 page.
        assertEquals("ak-1", intent.getStringExtra("ak"))
    }

    @Test
    fun pushNamingAnOfflinePackageOpensTheApp() {
        // Here the action's query is plain escaped JSON, not Base64; each of its keys is expected
        // back as an intent extra.
        val action = """{"appId":"10000008","query":"{\"orderNo\":\"T9\"}"}"""
        PushDispatcher.gotoRouterPages(app, """{"target":"offline","query":"${b64(action)}"}""")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("10000008", intent.getStringExtra("appId"))
        assertEquals("T9", intent.getStringExtra("orderNo"))
        // This extra is absent from the action, yet every offline start is expected to carry it.
        assertEquals("YES", intent.getStringExtra("useSysWebView"))
    }

    @Test
    fun emptyOrBrokenRoutesOpenNothing() {
        // An empty route and non-JSON text must neither throw out of gotoRouterPages nor start
        // anything.
        PushDispatcher.gotoRouterPages(app, "")
        PushDispatcher.gotoRouterPages(app, "not a route")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pushInTheForegroundShowsANotificationThatOpensMainWithTheRoute() {
        // An activity on screen puts the app in the foreground.
        Robolectric.buildActivity(WebActivity::class.java).setup()
        // The field name stands as written; the test expects 1 once an activity has been set up.
        assertEquals(1, ApplicationBase.swtichStatus)
        // As the push SDK's service hands a custom message to the app.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(app.packageName)
            .putExtra("message", """{"msgTitle":"订单已确认","msgBody":"司机已接单","Ext":"{\"target\":\"h5\"}"}"""))
        // The broadcast is delivered through the main looper, so it has to be idled before the
        // notification can be read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the message posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("订单已确认", shadowOf(posted).contentTitle)
        assertEquals("司机已接单", shadowOf(posted).contentText)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        // The message's Ext string is expected to be passed on unchanged as PUSH_EXT, the extra
        // that MainViewModel.init reads.
        assertEquals("{\"target\":\"h5\"}", open.getStringExtra("PUSH_EXT"))
    }
}
