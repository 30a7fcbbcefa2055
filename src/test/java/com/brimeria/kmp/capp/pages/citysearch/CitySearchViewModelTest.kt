package com.brimeria.kmp.capp.pages.citysearch

import android.os.Looper
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.CityRepository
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

/** 城市搜索：关键词防抖后模糊查询，清空关键词清空结果。 */
@RunWith(RobolectricTestRunner::class)
class CitySearchViewModelTest {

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
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    @Test
    fun keywordFiltersCitiesAndOnlyTheLastKeywordCounts() {
        val vm = CitySearchViewModel(CityRepository())
        vm.onKeywordChange("曼")
        vm.onKeywordChange("京")
        assertTrue(vm.uiState.value.isSearching)
        waitFor { vm.uiState.value.citySearchLoaded }

        val state = vm.uiState.value
        assertEquals("京", state.keyword)
        assertFalse(state.isSearching)
        assertEquals(listOf("东京", "京都"), state.searchResults.map { it.cityName })

        vm.clearKeyword()
        assertTrue(vm.uiState.value.searchResults.isEmpty())
        assertFalse(vm.uiState.value.citySearchLoaded)
    }
}
