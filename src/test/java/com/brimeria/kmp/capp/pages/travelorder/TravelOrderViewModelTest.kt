/*
 * Robolectric tests of TravelOrderViewModel against a local Backend, covering the path from a home
 * booking to a quote. prepareServiceTripAsync creates the trip and calls onPrepared or onError;
 * enhanceHomeTripIfNeeded then fills the city's packages, queryQuote loads quotes and the refund
 * policy, and a car can be picked from the quotes. Other cases check the refund policy request
 * built from the store state, the single-day pickup and transfer trips, the drop-off airport
 * choice, and refusal of a city without coordinates. Each step is asynchronous, so tests poll with
 * waitFor while running the main looper.
 */
package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** Booking from home: the edit page's view model builds the trip, fills it from the backend, quotes it and loads its refund policy. */
@RunWith(RobolectricTestRunner::class)
class TravelOrderViewModelTest {
    /**
     * Tokyo with coordinates; the last test copies it with an empty location to trigger the
     * refusal.
     */
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @Before
    fun setUp() {
        // The API URL is rebuilt each test so all requests reach the freshly started Backend.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    /**
     * Polls for up to 10 seconds of wall time, running 20 ms of main looper tasks per round, and
     * fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", condition())
    }

    /**
     * Blocks until onPrepared fires; onError is not passed here, so a failed preparation ends in
     * the timeout.
     */
    private fun prepare(model: TravelOrderViewModel, type: HomeServiceType, start: String, end: String) {
        var prepared = false
        model.prepareServiceTripAsync(type, tokyo, start, end, onPrepared = { prepared = true })
        waitFor { prepared }
    }

    @Test
    fun dailyCharterFromHomeIsFilledQuotedAndGetsItsRefundPolicy() {
        val model = TravelOrderViewModel()
        prepare(model, HomeServiceType.DailyCharter, "2026-05-01", "2026-05-03")

        val trip = model.store.tripPlanStore.state.value.currentTrip!!
        // One day per date, with both ends included: 05-01 to 05-03 gives three days.
        assertEquals(listOf("2026-05-01", "2026-05-02", "2026-05-03"), trip.days.map { it.localDate })
        assertEquals("东京", trip.days[0].poiList.first { it.markType == PoiMarkType.START }.poiRefCityName)
        assertFalse(model.editFlowState.value.serviceTripPreparing)
        // After preparation the trip is marked for home enhancement, which the test then runs by
        // hand.
        assertEquals(trip.tripId, model.editFlowState.value.pendingHomeEnhancementTripId)
        assertEquals("home_daily_car", model.store.orderFlowStore.state.value.entrySource)

        // The home trip is created bare; the enhancement fills the city's packages from the backend.
        model.enhanceHomeTripIfNeeded(trip.tripId)
        // The pending id is cleared once the enhancement ends; the error is checked right after to
        // tell success from failure.
        waitFor { model.editFlowState.value.pendingHomeEnhancementTripId == null }
        assertNull(model.editFlowState.value.homeEnhancementError)
        assertTrue(model.store.tripPlanStore.state.value.currentTrip!!.days[0].serviceMaxDistance.isNotEmpty())

        model.queryQuote()
        // Waits for either outcome of the refund policy load, so a failure ends the wait early;
        // the asserts below then demand data.
        waitFor { model.refundPolicyState.value.data != null || model.refundPolicyState.value.errorMessage != null }
        assertTrue(model.store.quoteStore.state.value.responseQuoteList.isNotEmpty())
        assertNotNull(model.refundPolicyState.value.data)
        // Returns true when it picks a car, which needs the quote list filled above.
        assertTrue(model.selectFirstQuotedCarIfNone())
        assertNotNull(model.store.quoteStore.state.value.selectedCar)
    }

    @Test
    fun refundPolicyRequestCoversEveryDayUntilTheLastDaysEnd() {
        val model = TravelOrderViewModel()
        prepare(model, HomeServiceType.DailyCharter, "2026-05-01", "2026-05-02")

        // Reads the combined store state and waits for its trip before building the request.
        val request = model.store.state.let { flow ->
            waitFor { flow.value.currentTrip != null }
            // toRefundPolicyRequest returns null without a trip, hence the wait above and the
            // non-null assertion.
            flow.value.toRefundPolicyRequest()!!
        }
        assertEquals(217L, request.cityId)
        // The end time is the last day's 23:59:59, so the second day of 05-01 to 05-02 is covered
        // in full.
        assertEquals("2026-05-02 23:59:59", request.serviceEndTimeLocal)
        assertEquals("2026-05-01 09:00:00", request.serviceStartTimeLocal)
        // One detail entry per day, two here, each with product type 4.
        assertEquals(listOf(4, 4), request.detailReqList.map { it.productType })
    }

    @Test
    fun pickupFromHomeMakesTheSingleDayAPickup() {
        val model = TravelOrderViewModel()
        prepare(model, HomeServiceType.Pickup, "2026-06-10", "2026-06-10")

        val days = model.store.tripPlanStore.state.value.currentTrip!!.days
        // Start and end on the same date give a single day.
        assertEquals(1, days.size)
        assertEquals(CarType.PICKUP, days[0].carType)
    }

    @Test
    fun transferDayTakesTheChosenAirportAsItsDestinationAndIsRerouted() {
        val model = TravelOrderViewModel()
        prepare(model, HomeServiceType.Transfer, "2026-06-10", "2026-06-10")
        val narita = AirportInfo(airportId = 9, airportName = "成田国际机场", cityId = 217, cityName = "东京",
            countryId = 68, countryName = "日本", location = "35.7720,140.3929", name = "成田机场")

        // Day number 1 here is the trip's only day, read back below as days[0].
        model.selectDropOffAirport(1, narita)

        fun day() = model.store.tripPlanStore.state.value.currentTrip!!.days[0]
        // First the destination POI is replaced by the chosen airport, under the airport's short
        // name.
        waitFor { day().poiList.any { it.markType == PoiMarkType.DROP_OFF_DESTINATION && it.poiName == "成田机场" } }
        // Then the route summary gains a distance, which shows the day was rerouted after the
        // change.
        waitFor { !day().carServiceType.routeSummary?.distance.isNullOrBlank() }
        val destination = day().poiList.first { it.markType == PoiMarkType.DROP_OFF_DESTINATION }
        // The POI id is the airport id as a string, and its location is the airport's.
        assertEquals("9", destination.poiId)
        assertEquals("35.7720,140.3929", destination.location)
    }

    @Test
    fun cityWithoutCoordinatesIsRefusedAndTheFlowGoesBackToTrip() {
        val model = TravelOrderViewModel()
        var failure: Exception? = null
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo.copy(location = ""), "2026-05-01", "2026-05-01",
            onError = { failure = it })
        waitFor { failure != null }
        // The message may sit on the exception or on its cause, so both are checked.
        assertEquals("目的地城市坐标不能为空", failure!!.cause?.message ?: failure!!.message)
        assertEquals(false, model.editFlowState.value.serviceTripPreparing)
        // A refused city leaves no trip and clears the preparing flag.
        assertNull(model.store.tripPlanStore.state.value.currentTrip)
    }
}
