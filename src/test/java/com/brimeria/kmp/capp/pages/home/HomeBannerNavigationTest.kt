/*
 * Renders HomeTopBannerView in a real activity against the stub backend and waits for the
 * top-banner state to stop loading. It then fires the click action of the last clickable banner
 * and checks the link that reaches HHandler.handleOpenExternalUrl. setUp clears the banner memory
 * cache so that banners cached by an earlier test cannot satisfy the load. tearDown stops the stub
 * and removes the global handler, which would otherwise keep appending to this test's list. Native
 * graphics mode is needed because banners show only after their first image has decoded.
 */
package com.brimeria.kmp.capp.pages.home

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.BicsRepository
import com.brimeria.kmp.capp.handler.HHandler
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend

/** 首页顶部轮播：首图从服务端加载后展示，点击 Banner 把它的链接交给宿主打开。 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images are decoded by Android's ImageDecoder
class HomeBannerNavigationTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // An earlier home in this JVM may have cached its banners: this home loads its own.
        HomeTopBannerMemoryCache::class.java.getDeclaredField("entry").apply { isAccessible = true }.set(HomeTopBannerMemoryCache, null)
    }

    @After
    fun tearDown() {
        Backend.stop()
        HHandler.handleOpenExternalUrl = null
    }

    @Test
    fun theTopBannersShowOnceTheirFirstImageLoadsAndATapHandsTheBannersLinkToTheHost() {
        val opened = mutableListOf<String>()
        HHandler.handleOpenExternalUrl = { opened += it }
        val vm = HomeViewModel(BicsRepository())
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            val nav = rememberNavController()
            // The banner click goes through openHomeBanner with this nav controller and ends in
            // the external-URL handler set above.
            HomeTopBannerView(vm, onBannerClick = { openHomeBanner(nav, it) })
        }
        vm.loadBanners()
        val deadline = System.currentTimeMillis() + 10_000
        // Pumps the looper until isLoading turns false or 10 s pass. The assertion message prints
        // the whole state if the banners are missing.
        while (vm.topBannerState.value.isLoading && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(vm.topBannerState.value.toString(), listOf("B1", "B2"), vm.banners.map { it.id })

        // The click action is invoked straight from the semantics config instead of through a
        // touch event.
        ComposeTesting.lastClickable(activity, "capp首页banner")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("https://info.travel-app.example/line/tokyo.html"), opened)
    }
}
