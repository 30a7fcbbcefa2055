/*
 * Exercises the charter trip page two ways. One test opens TripSelectActivity with a one-day Tokyo
 * CharterConfirmBean under "firstInfoBean" and reads the first range's name, hours and distance
 * once the backend answers. The other builds TripSelectViewModel directly, appends two days, and
 * calls netFence for each index to see which fence reaches fenceLiveData. LegacyBackend is started
 * before and stopped after each test.
 */
package com.evnevex.custom.business.order.select

import android.content.Intent
import android.widget.TextView
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.db.entity.CityBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The charter trip page (/trip/select), opened as the charter form does with its first day: the
 * day's page lists the ranges the day may cover, with their hours and distance.
 */
@RunWith(RobolectricTestRunner::class)
class TripSelectActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    @Test
    fun dayListsItsRanges() {
        val tokyo = CityBean().apply { cityId = 217; name = "东京"; location = "35.6812,139.7671" }
        val first = CharterConfirmBean().apply {
            startCityBean = tokyo
            endCityBean = tokyo
            startDate = "2030-05-01 09:00:00"
            dayCount = 1
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TripSelectActivity::class.java).putExtra("firstInfoBean", first)
        val page = pages.open(TripSelectActivity::class.java, intent)

        // The ranges arrive from the backend after the page is created, so the test waits for the
        // range name to stop being empty.
        val range = page.findViewById<TextView>(R.id.text_view105)
        LegacyBackend.idleUntil { range.text.isNotEmpty() }
        assertEquals("市内包车", range.text.toString())
        // Hours and distance are joined with " | " into a single text view.
        assertEquals("10小时 | 100公里", page.findViewById<TextView>(R.id.text_view106).text.toString())
    }

    @Test
    fun secondDayGetsItsFenceAfterAnOtherCityFirstDay() {
        val tokyo = CityBean().apply { cityId = 217; name = "东京"; location = "35.6812,139.7671" }
        val viewModel = TripSelectViewModel(RuntimeEnvironment.getApplication())
        // The first day's other-city range asks for no fence, so none is stored for it.
        viewModel.charterConfirmBean += CharterConfirmBean().apply { startCityBean = tokyo; dailyRangeBean = DailyRangeBean().apply { tourType = 3 } }
        viewModel.charterConfirmBean += CharterConfirmBean().apply { startCityBean = tokyo }
        // This call runs for whatever index the view model starts at, before currentIndex is moved
        // to the second day.
        viewModel.netFence(null)
        viewModel.currentIndex = 1
        viewModel.netFence(null)
        // fenceLiveData is filled only after the backend answers the second call, so the test
        // waits for a value before reading its city fence.
        LegacyBackend.idleUntil { viewModel.fenceLiveData.value != null }
        assertEquals("217-city", viewModel.fenceLiveData.value!!.cityFence!!.fenceId)
    }
}
