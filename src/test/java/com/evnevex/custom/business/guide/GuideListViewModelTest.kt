/*
 * Calls GuideListViewModel.getGuides directly against LegacyBackend and waits on the live data
 * each call returns. The first argument picks a city and the second a country.
 */
package com.evnevex.custom.business.guide

import android.app.Application
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 达人列表: the guides of the chosen city, else of the chosen country. */
@RunWith(RobolectricTestRunner::class)
class GuideListViewModelTest {

    @Before
    fun start() = LegacyBackend.start()

    @After
    fun stop() = LegacyBackend.stop()

    @Test
    fun guidesOfTheCityElseOfTheCountry() {
        val vm = GuideListViewModel(MyApplication.appContext as Application)
        val city = vm.getGuides(217, null, 0, null)
        LegacyBackend.idleUntil { city.value != null }
        assertEquals(listOf("G1001", "G1002"), city.value!!.list!!.map { it.providerId })

        // With no city given, the country argument decides the list, and here its total is checked
        // rather than the ids.
        val country = vm.getGuides(null, 71, 0, null)
        LegacyBackend.idleUntil { country.value != null }
        assertEquals(3, country.value!!.total)
    }
}
