/*
 * Checks how host state reaches the KMP side. syncKmpAuthFromHost copies the user stored in
 * UserLocal into HNetAuth and gives HNet the app's api_url. openMpaasOfflinePackage turns a JSON
 * request into an H5Activity start for a preset offline package, or returns false. The sync reads
 * whatever user is set at the time, so each change to UserLocal is followed by another sync.
 * tearDown clears the user so no login carries into the next test.
 */
package com.evnevex.custom.kmp

import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.R
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.testing.Device
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KmpHostTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = UserLocal.setUser(null)

    @Test
    fun hostLoginAndLogoutReachTheKmpSide() {
        // userInfo carries the token as JSON, and currentUt() is expected to be its userToken.
        UserLocal.setUser(LoginBean().apply {
            userId = "42"
            userInfo = """{"userId":"42","userToken":"ut-42"}"""
        })
        syncKmpAuthFromHost()
        assertTrue(HNetAuth.isUserLoggedIn())
        assertEquals("ut-42", HNetAuth.currentUt())
        assertEquals("42", HNetAuth.state.value.user?.userId)
        // The KMP network config takes its API url from the host's api_url string resource.
        assertEquals(app.getString(R.string.api_url), HNet.ins.config.apiUrl)

        // Clearing the user and syncing again must log the KMP side out and drop the token.
        UserLocal.setUser(null)
        syncKmpAuthFromHost()
        assertFalse(HNetAuth.isUserLoggedIn())
        assertNull(HNetAuth.currentUt())
    }

    @Test
    fun offlinePackageRequestFromKmpOpensTheAppInTheH5Host() {
        // mPaaS is initialised first, since the package opens in its H5 host.
        MP.init(app)
        val opened = openMpaasOfflinePackage(
            """{"schemaVersion":1,"requestId":"r1","appId":"10000005","url":"/index.html#/order","params":{"orderNo":"A1"}}"""
        )
        assertTrue(opened)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, intent.component?.className)
        assertEquals("10000005", intent.getStringExtra("appId"))
        assertEquals("A1", intent.getStringExtra("orderNo"))
        assertEquals("file:///android_asset/nebulaPreset/10000005/index.html#/order", intent.getStringExtra(MPNebula.EXTRA_URL))

        // A blank appId is refused, and the function reports false.
        assertFalse(openMpaasOfflinePackage("""{"schemaVersion":1,"requestId":"r2","appId":" "}"""))
    }
}
