/*
 * Tests the scenic, restaurant and hotel detail view models, each built from TravelRepository, a
 * POI id and an optional TripPoiBean preview. For a known id, the loaded detail replaces the
 * preview's fields, and preview values the detail lacks are kept. For an id the stub does not
 * know, error is set, and the model either keeps the preview or, without one, marks loadFailed.
 */
package com.brimeria.kmp.capp.pages.lineround

import android.os.Looper
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelRepository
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

/** 景点、餐厅、酒店详情：加载详情并补齐预览；加载失败时保留预览。 */
@RunWith(RobolectricTestRunner::class)
class LineRoadLandScapeDetailViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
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
    fun detailLoadsAndKeepsThePreviewWhereTheDetailHasNothing() {
        // The preview's short name differs from the detail's full name, so the change in poiName
        // shows that the load has finished.
        val preview = TripPoiBean(poiId = "P2191", poiName = "伏见稻荷", poiRefCityName = "京都", location = "34.9671,135.7727")
        val vm = LineRoadLandScapeDetailViewModel(TravelRepository(), "P2191", preview)
        // With a preview, isLoading is already false straight after construction.
        assertFalse(vm.uiState.value.isLoading)
        waitFor { vm.uiState.value.detail.poiName == "伏见稻荷大社" }

        val state = vm.uiState.value
        assertFalse(state.loadFailed)
        assertTrue(state.detail.imageUrls.isNotEmpty())
        // The merged detail has map coordinates and a ranking prefixed with the city name.
        assertTrue(state.detail.hasMapCoordinates())
        assertTrue(state.detail.rankingString.startsWith("京都"))
    }

    @Test
    fun failedLoadKeepsThePreview() {
        val preview = TripPoiBean(poiId = "NOPE", poiName = "旧名称")
        val vm = LineRoadLandScapeDetailViewModel(TravelRepository(), "NOPE", preview)
        waitFor { vm.error.value != null }
        assertTrue(vm.error.value != null)
        // The preview's name survives the failed load.
        assertEquals("旧名称", vm.uiState.value.detail.poiName)
    }

    @Test
    fun failedLoadWithoutAPreviewIsShownAsFailed() {
        val dine = LineRoadDineDetailViewModel(TravelRepository(), "NOPE", null)
        val landScape = LineRoadLandScapeDetailViewModel(TravelRepository(), "NOPE", null)
        // Both models load in parallel, and the wait ends only when each has reported its error.
        waitFor { dine.error.value != null && landScape.error.value != null }
        assertTrue(dine.uiState.value.loadFailed)
        assertTrue(landScape.uiState.value.loadFailed)
    }

    @Test
    fun restaurantAndHotelDetailsLoad() {
        val dine = LineRoadDineDetailViewModel(TravelRepository(), "P2173", null)
        val hotel = LineRoadHotelDetailViewModel(TravelRepository(), "P2174", null)
        // Without a preview, the wait ends when isLoading drops, and the names then come from the
        // stub's data.
        waitFor { !dine.uiState.value.isLoading && !hotel.uiState.value.isLoading }
        assertEquals("筑地场外市场", dine.uiState.value.detail.poiName)
        assertFalse(dine.uiState.value.loadFailed)
        assertEquals("银座花园酒店", hotel.uiState.value.detail.poiName)
        assertFalse(hotel.uiState.value.loadFailed)
    }
}
