/*
 * Drives KmpTripStore end to end against the Backend stub started on a free port, with HNet
 * pointed at it through flushHNet. Each test creates a Tokyo-to-Kyoto trip through store.actions
 * and then reads tripPlanStore or quoteStore state, so actions are judged by what they leave in
 * state. The scope runs on Dispatchers.Unconfined with a SupervisorJob: launched work starts at
 * once on the calling thread, and one failed child does not cancel the rest. tearDown cancels the
 * scope, then stops the backend.
 */
package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.tripplan.adapter.TravelOrderApiAdapter
import cn.dalneza.kmp.tripplan.adapter.TripPlanExternalRepository
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.core.TripPlanError
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** 行程编辑：按天数与城市建行程、加天、加 POI、重算路线、报价，经 HNet 走本机后端替身。 */
@RunWith(RobolectricTestRunner::class)
class KmpTripStoreTest {
    private lateinit var scope: CoroutineScope
    private lateinit var store: KmpTripStore

    /**
     * Both endpoints are city POIs; location is a latitude,longitude string.
     */
    private val tokyo = PoiDraft(
        poiRefCityId = 217, poiRefCityName = "东京", countryId = 68, countryName = "日本",
        poiType = PoiType.CITY, location = "35.6812,139.7671",
    )
    private val kyoto = PoiDraft(
        poiRefCityId = 219, poiRefCityName = "京都", countryId = 68, countryName = "日本",
        poiType = PoiType.CITY, location = "35.0116,135.7681",
    )

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        // Two separate TravelOrderRepository instances are used. One sits behind the external
        // repository, which serves as both tripApi and tourGuideApi; the other sits behind the
        // adapter, which serves as both base and amenities API.
        val external = TripPlanExternalRepository(TravelOrderRepository())
        val adapter = TravelOrderApiAdapter(TravelOrderRepository())
        store = KmpTripStore(
            api = TripPlanSdk(tripApi = external),
            baseApi = adapter,
            amenitiesApi = adapter,
            scope = scope,
            tourGuideApi = external,
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        Backend.stop()
    }

    /**
     * preloadServiceOptions = true loads the city's car packages at creation. recomputeRoutes =
     * false means route data appears only in tests that call recomputeRoutes themselves.
     */
    private suspend fun createTokyoToKyoto(days: Int): TripPlan = store.actions.createTrip(
        days = days, startPoi = tokyo, endPoi = kyoto, startDate = "2026-05-01", startTime = "10:00",
        name = "东京到京都", preloadServiceOptions = true, recomputeRoutes = false,
    )

    /**
     * Reads the current trip from state; it fails with a NullPointerException if no trip has been
     * created.
     */
    private fun currentDays() = store.tripPlanStore.state.value.currentTrip!!.days

    @Test
    fun createdTripHasOneDayPerDateWithTheCitysServiceOptions() = runBlocking {
        val trip = createTokyoToKyoto(3)

        assertEquals(trip.tripId, store.tripPlanStore.state.value.currentTripId)
        val days = currentDays()
        // Three days from one start date give consecutive dates and dayIndex values 1, 2 and 3, so
        // day numbering starts at 1.
        assertEquals(listOf("2026-05-01", "2026-05-02", "2026-05-03"), days.map { it.localDate })
        assertEquals(listOf(1, 2, 3), days.map { it.dayIndex })
        assertEquals("10:00", days[0].dateTime)
        // Each created day holds START, one WAYPOINT and END, in that order.
        assertEquals(listOf(PoiMarkType.START, PoiMarkType.WAYPOINT, PoiMarkType.END), days[0].poiList.map { it.markType })
        // The packages are the ones the backend lists for Tokyo, not the built-in defaults.
        assertEquals(listOf("市内包车", "周边包车", "跨城包车"), days[0].serviceMaxDistance.map { it.name })
        // Before any route is computed, the day takes package key 1, the first of the three.
        assertEquals(1, days[0].carServiceType.key)
    }

    @Test
    fun addedDayStartsWhereTheLastDayEndedOnTheNextDate() = runBlocking {
        createTokyoToKyoto(1)

        store.actions.addDay()

        val days = currentDays()
        assertEquals(2, days.size)
        // The added day follows the last day: the next date and the next index.
        assertEquals("2026-05-02", days[1].localDate)
        assertEquals(2, days[1].dayIndex)
        assertEquals(PoiMarkType.START, days[1].poiList.first().markType)
        // The new START sits in the previous day's END city, so consecutive days join up.
        assertEquals("京都", days[1].poiList.first().poiRefCityName)
        assertEquals(PoiMarkType.END, days[1].poiList.last().markType)
    }

    @Test
    fun poiAddedToTheCurrentDayLandsOnThatDayOnly() = runBlocking {
        createTokyoToKyoto(2)
        // The index is the 1-based dayIndex, so 2 edits days[1].
        store.actions.setCurrentEditDayIndex(2)

        store.actions.addPoi(PoiDraft(poiId = "P100", poiName = "清水寺", location = "34.9949,135.7850"))

        val days = currentDays()
        // The first day still has its three POIs, which shows the insert touched only the edited
        // day.
        assertEquals(3, days[0].poiList.size)
        // The new waypoint goes before the day's END, which stays last.
        assertEquals(PoiMarkType.END, days[1].poiList.last().markType)
        val added = days[1].poiList[days[1].poiList.lastIndex - 1]
        assertEquals("清水寺", added.poiName)
        assertEquals(PoiMarkType.WAYPOINT, added.markType)
        // poiIndex is renumbered after the insert so that it equals each POI's list position.
        assertEquals(days[1].poiList.indices.toList(), days[1].poiList.map { it.poiIndex })
    }

    @Test
    fun dayLongerThanEveryPackageTakesTheLargestAndIsFlagged() = runBlocking {
        val trip = createTokyoToKyoto(1)

        store.actions.recomputeRoutes(trip.tripId)

        val day = currentDays()[0]
        // The route summary's distance is read as a number, and the same value must appear in
        // actualDistance.
        val km = day.carServiceType.routeSummary!!.distance.toDouble()
        // Tokyo to Kyoto by road is beyond the 400 km of the largest package.
        assertTrue(km > 400)
        // Key 3 is the third and largest package. isLargest marks that even that package is
        // shorter than the day's route.
        assertEquals(3, day.carServiceType.key)
        assertTrue(day.carServiceType.isLargest)
        assertEquals(km, day.carServiceType.actualDistance!!, 0.0)
        // Every POI but the last gets distanceToNext; the END has no next leg.
        assertNotNull(day.poiList.first().distanceToNext)
        assertNull(day.poiList.last().distanceToNext)
    }

    @Test
    fun aRouteThatCannotBeComputedFlagsTheDayAndDropsItsOldSummary() = runBlocking {
        val trip = createTokyoToKyoto(1)
        store.actions.recomputeRoutes(trip.tripId)
        assertNotNull(currentDays()[0].carServiceType.routeSummary)

        // With the backend stopped, the next recompute cannot get a route. The day is flagged
        // invalid, and the summary from the first run is removed rather than left stale.
        Backend.stop()
        store.actions.recomputeRoutes(trip.tripId)

        val day = currentDays()[0]
        assertTrue(day.carServiceType.isInvalid)
        assertNull(day.carServiceType.routeSummary)
    }

    @Test
    fun quoteSendsOneMergedCarRequestAndListsTheCarsPriced() = runBlocking {
        createTokyoToKyoto(2)

        store.actions.queryCartListQuote()

        // The quote request is read back from NoopTripPlatformBridge under the key requestQuote,
        // so the test sees the exact JSON the store handed to the platform.
        val sent = Json.parseToJsonElement(NoopTripPlatformBridge.getString("requestQuote")!!).jsonArray
        // Two days merge into one CAR entry whose quoteParamList has one item per day, in date
        // order.
        assertEquals(1, sent.size)
        val car = sent[0].jsonObject
        assertEquals("CAR", car["quoteType"]!!.jsonPrimitive.content)
        assertEquals(
            listOf("2026-05-01", "2026-05-02"),
            car["quoteParamList"]!!.jsonArray.map { it.jsonObject["serviceStartDate"]!!.jsonPrimitive.content },
        )
        val quote = store.quoteStore.state.value
        val cars = quote.responseQuoteList.flatMap { it.carPriceList }
        assertTrue(cars.isNotEmpty())
        // Every priced car needs a non-blank id and a positive total, and lastError stays null
        // when the quote succeeds.
        assertTrue(cars.all { it.onlyId.isNotBlank() && it.userSalePriceTotal > 0 })
        assertNull(quote.lastError)
    }

    @Test
    fun waypointsAreReorderedBetweenTheFixedStartAndEnd() = runBlocking {
        createTokyoToKyoto(1)
        store.actions.addWaypoints(
            listOf(
                PoiDraft(poiId = "A", poiName = "浅草寺", location = "35.7148,139.7967"),
                PoiDraft(poiId = "B", poiName = "东京塔", location = "35.6586,139.7454"),
            ),
            1,
        )
        val before = currentDays()[0].poiList
        // addWaypoints with day 1 puts both POIs, in the given order, between the city START 217
        // and the city END 219, whose poiId is their city id.
        assertEquals(listOf("217", "A", "B", "219"), before.map { it.poiId })

        // The new order lists only the waypoints, by poiItemId rather than poiId; START and END
        // keep their places.
        store.actions.updateDayPoiOrder(dayIndex = 1, poiIds = listOf(before[2].poiItemId, before[1].poiItemId))

        assertEquals(listOf("217", "B", "A", "219"), currentDays()[0].poiList.map { it.poiId })
        try {
            // An order that no longer matches the day's waypoints is refused.
            store.actions.updateDayPoiOrder(dayIndex = 1, poiIds = listOf("gone"))
            fail("expected TripPlanError")
        } catch (e: TripPlanError) {
            // The refused order leaves the list exactly as before, so the order is checked before
            // anything changes.
            assertEquals(listOf("217", "B", "A", "219"), currentDays()[0].poiList.map { it.poiId })
        }
    }

    @Test
    fun pickupFlightSetsTheAirportAndAPickupHalfAnHourAfterLanding() = runBlocking {
        createTokyoToKyoto(1)
        // Switching the first city to PICKUP turns the day's POIs into a FLIGHTNO entry followed
        // by the pickup point.
        store.actions.updateCarType(cityIndex = 1, carType = CarType.PICKUP, preloadServiceOptions = true, recomputeRoutes = false)
        assertEquals(listOf(PoiMarkType.FLIGHTNO, PoiMarkType.PICKUP), currentDays()[0].poiList.map { it.markType })

        val flight = store.actions.searchPickupFlight("HB101", "2026-05-01")
        // applyLocalDate = true makes the day's date follow the flight, and the pickup time is
        // written to both the returned value and the day.
        val applied = store.actions.applyPickupFlight(dayIndex = 1, flightInfo = flight, applyLocalDate = true)

        assertEquals("13:10", applied.dateTime)
        val day = currentDays()[0]
        assertEquals("13:10", day.dateTime)
        assertEquals("2026-05-01", day.localDate)
        val airport = day.poiList[0]
        // The first POI becomes the flight's airport, with its name, coordinates and the flight
        // info attached.
        assertEquals("东京羽田国际机场", airport.poiName)
        assertEquals("35.5494,139.7798", airport.location)
        assertEquals("HB101", airport.flightInfo!!.flightNo)
    }
}
