package com.brimeria.kmp.capp.pages.lineround

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 线路详情：按线路号加载详情与评论；无线路号时取城市首条线路；未登录定制先去登录。 */
@RunWith(RobolectricTestRunner::class)
class LineRoadDetailViewModelTest {

    @Before
    fun setUp() {
        LineRoadDetailCache.clear()
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() {
        LineRoadDetailCache.clear()
        Backend.stop()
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
        waitFor { vm.isDetailReady.value && vm.commentData.value != null }
        assertEquals("R1001", vm.detail.value?.travelNo)
        assertTrue(vm.detail.value!!.tripDayList.orEmpty().isNotEmpty())
        val comments = vm.commentData.value!!.commentList.orEmpty()
        assertEquals(listOf("小林"), comments.map { it.fromUname })
        // The loaded detail is kept for the next entry of the same line.
        assertEquals("R1001", LineRoadDetailCache.detailData?.travelNo)
    }

    @Test
    fun withoutAnIdTheFirstLineOfTheCityLoads() {
        val vm = LineRoadDetailViewModel(TravelRepository(), initialBean = null, lineId = " ", travelNo = null, cityId = "230")
        waitFor { vm.isDetailReady.value }
        assertEquals("R1003", vm.detail.value?.travelNo)
    }

    @Test
    fun customizingWhileLoggedOutAsksForLogin() {
        HNetAuth.clearSession()
        val vm = LineRoadDetailViewModel(TravelRepository(), initialBean = null, lineId = "R1001", travelNo = null, cityId = null)
        waitFor { vm.isDetailReady.value }
        var needLogin = false
        vm.requestCustomizePlan(vm.detail.value!!, "217", "东京", onSuccess = {}, onNeedLogin = { needLogin = true })
        assertTrue(needLogin)
    }
}
