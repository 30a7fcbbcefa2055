/*
 * Checks the app's startup under Robolectric. The test application is AppApplication, both context
 * holders point at it, and Net starts on the local backend URL. Before privacy consent, one
 * broadcast receiver waits for the privacy-agreed action. After the broadcast and a looper idle,
 * consent is recorded, mpaasInitialized is true and that receiver is gone. The logging test flips
 * FLAG_DEBUGGABLE on the application info and reinitialises Net each time to read the level of its
 * logging interceptor.
 */
package com.evnevex.custom

import android.content.pm.ApplicationInfo
import android.os.Looper
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.cyverix.devkit.HApp
import com.cyverix.devkit.net.Net
import com.evnevex.custom.base.core.ApplicationBase
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppApplicationTest {

    @Test
    fun startsOnTheLocalBackendAndStartsMpaasOnlyAfterPrivacyConsent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppApplication)
        assertSame(app, HApp.appContext)
        assertSame(app, ApplicationBase.appContext)
        assertEquals("http://127.0.0.1:8360/", Net.API_URL)

        // Without consent the start of mPaaS waits for the privacy broadcast.
        assertFalse(QuinoxlessPrivacyUtil.isUserAgreed(app))
        assertEquals(1, waitingForConsent(app))

        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(QuinoxlessPrivacyUtil.isUserAgreed(app))
        assertTrue(AppApplication.mpaasInitialized.value)
        assertEquals(0, waitingForConsent(app))
    }

    @Test
    fun netLogsBodiesAndHeadersOnlyInADebuggableBuild() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        // The flag is changed in place on the app's ApplicationInfo, and netLogLevel reinitialises
        // Net after each change, so each init reads the current flag.
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertEquals(HttpLoggingInterceptor.Level.BODY, netLogLevel())
        info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        assertEquals(HttpLoggingInterceptor.Level.NONE, netLogLevel())
    }

    private fun netLogLevel(): HttpLoggingInterceptor.Level {
        Net.INS.init(Net.API_URL)
        // single() fails the test if the client holds no logging interceptor or more than one, so
        // repeated init calls must leave exactly one.
        return Net.INS.okHttp.interceptors().filterIsInstance<HttpLoggingInterceptor>().single().level
    }

    private fun waitingForConsent(app: android.app.Application): Int =
        shadowOf(app).registeredReceivers.count {
            it.intentFilter.hasAction(QuinoxlessPrivacyUtil.ACTION_PRIVACY_AGREED)
        }
}
