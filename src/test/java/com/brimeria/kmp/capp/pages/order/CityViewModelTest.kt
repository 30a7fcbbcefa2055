/*
 * Checks CityViewModel against the stub backend. loadCitiesByCountry fills hotCities, and
 * searchCities(keyword) fills the searchCities list. After each call the test polls until the list
 * is filled and isLoading has dropped.
 */
package com.brimeria.kmp.capp.pages.order

import android.os.Looper
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.CityRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 选城：热门城市列表与按关键字搜城。 */
@RunWith(RobolectricTestRunner::class)
class CityViewModelTest {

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
    fun hotCitiesLoadAndAKeywordFindsItsCity() {
        val vm = CityViewModel(CityRepository())
        vm.loadCitiesByCountry()
        // Both conditions are required, so the search that follows does not start while the
        // hot-city load is still marked as loading.
        waitFor { vm.hotCities.isNotEmpty() && !vm.isLoading.value }
        assertTrue(vm.hotCities.any { it.cityName == "东京" })

        vm.searchCities("京都")
        waitFor { vm.searchCities.isNotEmpty() && !vm.isLoading.value }
        // Every result must contain the keyword. cityName is nullable, so a null name fails the
        // check.
        assertTrue(vm.searchCities.all { it.cityName?.contains("京都") == true })

        // A blank keyword clears at once and sends nothing.
        vm.searchCities("")
        assertTrue(vm.searchCities.isEmpty())
    }
}
