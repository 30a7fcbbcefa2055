/*
 * Covers LineRoadDetailViewModel loading by line id, or by city when the id is blank. It also
 * covers the hand-off of a loaded route to TravelOrderViewModel and to the customizer group
 * request. LineRoadDetailCache is cleared before and after each test, because a successful load
 * writes its detail there, as lineLoadsByIdWithItsComments checks. loaded builds a view model and
 * waits for isDetailReady. Logged-in tests sign in through ComposeTesting.logIn, and tearDown
 * stops the stub through BackendLogin.
 */
package com.brimeria.kmp.capp.pages.lineround

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelRepository
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * 线路详情：按线路号加载详情与评论；无线路号时取城市首条线路；地图浏览与复制为我的行程交给下单编辑；
 * 咨询定制师先刷新 IM 账号再建定制群；未登录或账号在别处登录时先去登录。
 */
@RunWith(RobolectricTestRunner::class)
class LineRoadDetailViewModelTest {

    @Before
    fun setUp() {
        LineRoadDetailCache.clear()
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Each test starts logged out, and customizingWhileLoggedOutAsksForLogin depends on that.
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() {
        LineRoadDetailCache.clear()
        BackendLogin.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun lineLoadsByIdWithItsComments() {
        val vm = LineRoadDetailViewModel(TravelRepository(), initialBean = null, lineId = "R1001", travelNo = null, cityId = null)
        // Detail and comments load separately, so the test waits for both before asserting.
        waitFor { vm.isDetailReady.value && vm.commentData.value != null }
        assertEquals("R1001", vm.detail.value?.travelNo)
        assertTrue(vm.detail.value!!.tripDayList.orEmpty().isNotEmpty())
        // The whole detail: its POIs keep id, place and city, so its actions, map and POI pages open.
        assertFalse(vm.detail.value!!.isListPreviewDetail())
        assertEquals(listOf("P2171", "P2172"), vm.detail.value!!.sceneryPoiList().map { it.poiId })
        assertEquals("217", vm.detail.value!!.tripDayList!![0].poiList!![0].poiRefCityId)
        val comments = vm.commentData.value!!.commentList.orEmpty()
        assertEquals(listOf("小林"), comments.map { it.fromUname })
        // The loaded detail is kept for the next entry of the same line.
        assertEquals("R1001", LineRoadDetailCache.detailData?.travelNo)
    }

    @Test
    fun withoutAnIdTheFirstLineOfTheCityLoads() {
        // A blank id counts as no id, so the city id picks the line. For city 230, the stub's
        // first line is R1003.
        val vm = LineRoadDetailViewModel(TravelRepository(), initialBean = null, lineId = " ", travelNo = null, cityId = "230")
        waitFor { vm.isDetailReady.value }
        assertEquals("R1003", vm.detail.value?.travelNo)
    }

    private fun loaded(lineId: String): LineRoadDetailViewModel {
        val vm = LineRoadDetailViewModel(TravelRepository(), initialBean = null, lineId = lineId, travelNo = null, cityId = null)
        waitFor { vm.isDetailReady.value }
        return vm
    }

    @Test
    fun browseOnMapPreviewsTheRouteAndCopyMakesItMyTrip() {
        ComposeTesting.logIn("13900000034")
        val route = loaded("R1001").detail.value!!
        val order = TravelOrderViewModel()
        // Counts onReady calls: the preview should bring the count to 1 and the copy to 2.
        var ready = 0
        order.previewClassicRouteOnMap(route, onReady = { ready++ })
        waitFor { ready == 1 && !order.isLoading.value } // a second loading call made while one runs is dropped
        // The preview trip lands in the shared trip-plan store with one day for each route day.
        val preview = order.store.tripPlanStore.state.value.currentTrip!!
        assertEquals(true, preview.preview)
        assertEquals(route.tripDayList!!.size, preview.days.size)
        assertEquals(1, order.editFlowState.value.tripCheckIndex)

        order.copyClassicRouteToMyTrip(route, onNeedLogin = {}, onReady = { ready++ })
        waitFor { ready == 2 }
        val copy = order.store.tripPlanStore.state.value.currentTrip!!
        // The copy is no longer flagged as a classic route, and the line id is recorded as the
        // pending trip id.
        assertEquals(false, copy.classTravel)
        assertEquals(route.tripDayList!!.size, copy.days.size)
        assertEquals("R1001", order.editFlowState.value.pendingHomeEnhancementTripId)
    }

    @Test
    fun advisorHandOffRefreshesTheImAccountAndOpensTheCustomizerGroup() {
        ComposeTesting.logIn("13900000035")
        val vm = loaded("R1001")
        var group: String? = null
        // The group id arrives through onSuccess. orEmpty turns a null into an empty string, so
        // the wait still ends and the blank check then fails.
        vm.requestCustomizePlan(vm.detail.value!!, "217", "东京", onSuccess = { group = it.orEmpty() }, onNeedLogin = {})
        waitFor { group != null }
        assertTrue(group!!.isNotBlank())
        val user = HNetAuth.currentUser()!!
        // After the hand-off, the session user's IM id is "u" followed by the user id, which shows
        // that the IM account was refreshed.
        assertEquals("u" + user.userId, user.imId)
    }

    @Test
    fun aLoginElsewhereEndsTheSessionAndTheAdvisorAsksForLogin() {
        ComposeTesting.logIn("13900000036")
        val vm = loaded("R1001")
        // Logging the same number in again through the stub ends the first session, which is the
        // login-elsewhere case.
        BackendLogin.login("13900000036")
        var needLogin = false
        vm.requestCustomizePlan(vm.detail.value!!, "217", "东京", onSuccess = {}, onNeedLogin = { needLogin = true })
        waitFor { needLogin }
        assertTrue(needLogin)
        // Besides calling onNeedLogin, the view model also clears the local session.
        assertFalse(HNetAuth.isUserLoggedIn())
    }

    @Test
    fun customizingWhileLoggedOutAsksForLogin() {
        val vm = loaded("R1001")
        var needLogin = false
        vm.requestCustomizePlan(vm.detail.value!!, "217", "东京", onSuccess = {}, onNeedLogin = { needLogin = true })
        // No wait: when logged out, the callback fires before any request.
        assertTrue(needLogin)
    }
}
