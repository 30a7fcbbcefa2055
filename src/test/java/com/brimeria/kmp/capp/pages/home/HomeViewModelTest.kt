/*
 * Exercises HomeViewModel's staged banner loading and its new-user coupon flow against the stub
 * backend. Top banners stay in pendingItems until onTopBannerFirstImagePrepared receives the
 * matching cache key, and only then does canLoadSecondaryContent allow the category and bottom
 * marketing loads. The coupon tests log in through LoginViewModel with the captcha the stub
 * records for the phone number. Claims report through four callbacks, and each test records which
 * one fired in a single string.
 */
package com.brimeria.kmp.capp.pages.home

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.data.repository.HNetHomeCouponRepository
import cn.dalneza.kmp.data.repository.HomeCouponRepository
import cn.dalneza.kmp.data.repository.UserRepository
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 首页：顶部轮播在首图就绪后替换显示，随后加载运营位与底部营销；新人礼包的展示与领取。 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Each test starts logged out, so a session left by an earlier test cannot reach
        // claimingWhileLoggedOutAsksForLogin.
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() = Backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun homeFeedShowsTopBannersOnceTheFirstImageIsReadyThenTheSecondarySections() {
        val vm = HomeViewModel(BicsRepository())
        vm.loadBanners()
        // A non-null pending cache key marks the point where banners are staged but not yet shown.
        waitFor { vm.topBannerState.value.pendingFirstImageCacheKey != null }

        // Staged, not shown, until the first image is prepared; the invalid banner is dropped.
        val staged = vm.topBannerState.value
        assertTrue(staged.items.isEmpty())
        assertEquals(staged.toString(), listOf("B1", "B2"), staged.pendingItems.map { it.id })
        assertFalse(staged.canLoadSecondaryContent)

        // Passing back the same key the state holds is what moves pendingItems into items.
        vm.onTopBannerFirstImagePrepared(staged.pendingFirstImageCacheKey!!)
        assertEquals(listOf("B1", "B2"), vm.banners.map { it.id })
        assertTrue(vm.topBannerState.value.canLoadSecondaryContent)

        vm.loadCategoryBanners()
        vm.loadBottomMarketingBanners()
        // Both loads run at once, and the wait ends only when each list has items.
        waitFor { vm.categoryBannerState.value.items.isNotEmpty() && vm.bottomMarketingState.value.items.isNotEmpty() }
        assertEquals(listOf("B3"), vm.categoryBannerState.value.items.map { it.id })
        // A marketing banner without title, description or html is not shown.
        assertEquals(listOf("B7"), vm.bottomMarketingState.value.items.map { it.id })
    }

    @Test
    fun newUserClaimsTheCouponBagOnceThenIsToldItIsClaimed() {
        val login = LoginViewModel(UserRepository())
        // The stub records each captcha it sends by number, so the test waits for it and logs in
        // with it.
        login.sendLoginCaptcha("+86", "13900000001")
        waitFor { Backend.sentCaptcha("13900000001") != null }
        login.loginByCaptcha("+86", "13900000001", Backend.sentCaptcha("13900000001")!!)
        waitFor { HNetAuth.isUserLoggedIn() }

        val vm = HomeViewModel(BicsRepository(), couponRepository = HNetHomeCouponRepository())
        vm.loadHomeCoupon()
        // A non-null config alone is not enough: isLoading must also be false before the flags
        // below settle.
        waitFor { vm.couponState.value.config != null && !vm.couponState.value.isLoading }
        val offered = vm.couponState.value
        assertTrue(offered.toString(), offered.isNewUser)
        assertTrue(offered.canClaim)
        assertTrue(offered.shouldShow)
        // Both amounts come from the stub's coupon bag and are formatted with the yuan sign.
        assertEquals(listOf("¥100", "¥150"), offered.amountTexts)

        var result: String? = null
        vm.claimHomeCoupon(
            onNeedLogin = { result = "login" },
            onAlreadyClaimed = { result = "already" },
            onSuccess = { result = "success" },
            onFailure = { result = it },
        )
        waitFor { result != null }
        assertEquals("success", result)
        // isClaimed turns true locally right after success, before any reload.
        assertTrue(vm.couponState.value.isClaimed)

        // A reload from the backend keeps the claimed state and now also reports coupons on the
        // account.
        vm.loadHomeCoupon()
        waitFor { !vm.couponState.value.isLoading }
        val reloaded = vm.couponState.value
        assertTrue(reloaded.isClaimed)
        assertFalse(reloaded.canClaim)
        assertTrue(reloaded.hasAccountCoupons)

        result = null
        vm.claimHomeCoupon({ result = "login" }, { result = "already" }, { result = "success" }, { result = it })
        // No wait here: for a bag already claimed, the callback fires synchronously.
        assertEquals("already", result)
    }

    @Test
    fun aClaimThatFailsIsNotReportedAsClaimed() {
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", "13900000001")
        waitFor { Backend.sentCaptcha("13900000001") != null }
        login.loginByCaptcha("+86", "13900000001", Backend.sentCaptcha("13900000001")!!)
        waitFor { HNetAuth.isUserLoggedIn() }

        // Delegates everything to the real repository except claimCouponBag, which reports
        // failure, so loading still works.
        val failing = object : HomeCouponRepository by HNetHomeCouponRepository() {
            override suspend fun claimCouponBag(userId: String, bagBatchNo: String) = false
        }
        val vm = HomeViewModel(BicsRepository(), couponRepository = failing)
        vm.loadHomeCoupon()
        waitFor { vm.couponState.value.config != null && !vm.couponState.value.isLoading }
        var result: String? = null
        vm.claimHomeCoupon({ result = "login" }, { result = "already" }, { result = "success" }, { result = it })
        waitFor { result != null }
        // A false claim result reaches onFailure with this message and leaves canClaim true, so
        // the user can try again.
        assertEquals("优惠券领取失败，请稍后重试", result)
        assertTrue(vm.couponState.value.canClaim)
    }

    @Test
    fun claimingWhileLoggedOutAsksForLogin() {
        val vm = HomeViewModel(BicsRepository())
        var result: String? = null
        // With no session, the login callback fires synchronously.
        vm.claimHomeCoupon({ result = "login" }, { result = "already" }, { result = "success" }, { result = it })
        assertEquals("login", result)
    }
}
