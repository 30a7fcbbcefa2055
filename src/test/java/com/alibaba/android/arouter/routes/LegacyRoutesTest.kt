/*
 * Checks the app's generated ARouter tables once AppRoutes.load() has registered them. Each legacy
 * path, completed by LogisticsCenter, must resolve to its Activity class. The interceptor taken
 * from the app's interceptor table must stop a page that needs a user and let the captcha page
 * through. Both tests call AppRoutes.load() first, because route completion and the interceptor
 * lookup read the tables it registers.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.login.BindPhoneActivity
import com.evnevex.custom.business.login.CaptchaActivity
import com.evnevex.custom.business.withdraw.WithDrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's route table (ARouter$$Root$$app and its groups, loaded as ARouter's build plugin does):
 * the paths the legacy pages open lead to their pages, and the login interceptor holds back the
 * pages that need a user.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyRoutesTest {


    @Test
    fun pathsLeadToTheirPages() {
        AppRoutes.load()
        for ((path, page) in listOf(
            "/login/bindPhone" to BindPhoneActivity::class.java,
            "/login/captcha" to CaptchaActivity::class.java,
            "/withdraw/activity" to WithDrawActivity::class.java,
        )) {
            val postcard = ARouter.getInstance().build(path)
            // completion fills the postcard's destination from the route groups that
            // AppRoutes.load() registered.
            LogisticsCenter.completion(postcard)
            // The path is the failure message, so a wrong mapping names the route that broke.
            assertEquals(path, page, postcard.destination)
        }
    }

    @Test
    fun loginInterceptorHoldsPagesThatNeedAUser() {
        AppRoutes.load()
        val interceptors = HashMap<Int, Class<out IInterceptor>>()
        // The generated table fills the map with interceptor classes under Int keys. The !! on the
        // next line fails the test at once if nothing is stored under the key it reads.
        `ARouter$$Interceptors$$app`().loadInto(interceptors)
        // The class is instantiated through its no-argument constructor, as a plain object outside
        // ARouter's own interceptor service.
        val interceptor = interceptors[6]!!.getDeclaredConstructor().newInstance()
        // Only onContinue sets this flag, and onInterrupt does nothing, so a held page leaves it
        // false.
        var continued = false
        val callback = object : InterceptorCallback {
            override fun onContinue(postcard: Postcard?) {
                continued = true
            }

            override fun onInterrupt(exception: Throwable?) {}
        }
        // This test logs no user in, so the withdraw page is the case that must be held.
        interceptor.process(Postcard("/withdraw/activity", "withdraw"), callback)
        assertFalse(continued)
        // The same callback is reused, and the flag is still false after the first call, so a true
        // value here comes from the captcha postcard alone.
        interceptor.process(Postcard("/login/captcha", "login"), callback)
        assertTrue(continued)
    }
}
