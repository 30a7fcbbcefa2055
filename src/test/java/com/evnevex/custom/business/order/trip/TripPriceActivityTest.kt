/*
 * Opens TripPriceActivity through "/trip/price" with a CharterRangeParams for Tokyo and a given
 * day count and day index. It reads the range cards from daily_fence_layout once the backend has
 * filled them. The tests check a one-day trip's card texts. They also check that the price is
 * hidden for a three-day trip and for daysIndex 1 of 2, but shown for daysIndex 2 of 2 with a
 * different suffix.
 */
package com.evnevex.custom.business.order.trip

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 包车费用说明 (/trip/price): the charter ranges of a day with their prices from the backend. */
@RunWith(RobolectricTestRunner::class)
class TripPriceActivityTest {

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * One fence item with start city 217 is the only range input the page gets.
     */
    private fun open(totalDays: Int, daysIndex: Int): LinearLayout {
        val params = CharterRangeParams().apply {
            this.totalDays = totalDays
            this.daysIndex = daysIndex
            priceSingleDailyFenceList = mutableListOf(CharterRangeParams.DailyFenceItemParam().apply { startServiceCityId = 217 })
        }
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/trip/price").withSerializable("params", params).navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        // Each call builds a new activity, so one test can open the page several times with
        // different day settings.
        val page = Robolectric.buildActivity(TripPriceActivity::class.java, intent).setup().get()
        val cards = page.findViewById<LinearLayout>(R.id.daily_fence_layout)
        LegacyBackend.idleUntil { cards.childCount > 0 }
        return cards
    }

    private fun text(card: View, id: Int) = card.findViewById<TextView>(id)

    @Test
    fun oneDayShowsEachRangeWithItsDayPrice() {
        val cards = open(1, 1)
        // Tokyo's day has three range cards.
        assertEquals(3, cards.childCount)
        // Tokyo's cheapest car: 900 yuan a day at price factor 1.3
        assertEquals("市内包车", text(cards.getChildAt(0), R.id.tour_type_name_tv).text.toString())
        assertEquals("¥1170", text(cards.getChildAt(0), R.id.price_tv).text.toString())
        // For a single day the price suffix reads per day.
        assertEquals("/天起", text(cards.getChildAt(0), R.id.contain_distance_tv).text.toString())
        // The four-seat suggestion line stays hidden on the first card.
        assertEquals(View.GONE, text(cards.getChildAt(0), R.id.price_suggest_four_tv).visibility)
    }

    @Test
    fun longTripsHideThePricesAndTheSecondOfTwoDaysToo() {
        val long = open(3, 1)
        assertEquals(View.GONE, text(long.getChildAt(0), R.id.price_tv).visibility)
        val second = open(2, 1)
        assertEquals(View.GONE, text(second.getChildAt(0), R.id.price_tv).visibility)
        val first = open(2, 2)
        assertEquals(View.VISIBLE, text(first.getChildAt(0), R.id.price_tv).visibility)
        // When a price is shown on a two-day trip, the suffix drops the per-day word.
        assertEquals("/起", text(first.getChildAt(0), R.id.contain_distance_tv).text.toString())
    }
}
