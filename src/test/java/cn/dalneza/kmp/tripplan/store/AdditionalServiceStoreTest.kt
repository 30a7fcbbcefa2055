/*
 * Drives KmpTripStore against the local backend stub started in setUp and loads additional-service
 * prices for a one-day Tokyo trip. Each test creates the trip through store.actions first, then
 * calls the loading actions and reads additionalServiceStore's state. The store is wired by hand.
 * TripPlanSdk wraps a TripPlanExternalRepository that also serves as tourGuideApi, and one
 * TravelOrderApiAdapter fills both baseApi and amenitiesApi. setUp points HNet at the stub's port,
 * and tearDown cancels the store's scope before stopping the backend.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.tripplan.adapter.TravelOrderApiAdapter
import cn.dalneza.kmp.tripplan.adapter.TripPlanExternalRepository
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.PriceUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** 增值服务：车辆服务与个人服务（付费加购、免费升级）按城市从本机后端替身取回；个人服务只留与行程订单类型相符的。 */
@RunWith(RobolectricTestRunner::class)
class AdditionalServiceStoreTest {
    private lateinit var scope: CoroutineScope
    private lateinit var store: KmpTripStore

    @Before
    fun setUp() {
        // Backend.start is given 0 and returns the port it listens on, and flushHNet then uses
        // that port in the API base URL.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Unconfined runs the store's coroutines on the calling thread until their first
        // suspension, and SupervisorJob keeps one failed child from cancelling the others.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        val external = TripPlanExternalRepository(TravelOrderRepository())
        val adapter = TravelOrderApiAdapter(TravelOrderRepository())
        store = KmpTripStore(
            api = TripPlanSdk(tripApi = external), baseApi = adapter, amenitiesApi = adapter,
            scope = scope, tourGuideApi = external,
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        Backend.stop()
    }

    @Test
    fun charterTripGetsTheCitysCarServicesAndOnlyThePersonalServicesForCharters() = runBlocking {
        val tokyo = PoiDraft(
            poiRefCityId = 217, poiRefCityName = "东京", countryId = 68, countryName = "日本",
            poiType = PoiType.CITY, location = "35.6812,139.7671",
        )
        // The trip has to exist before the loading calls, because the personal list is filtered by
        // the trip's order type; both flags are false, so services load only through the calls
        // that follow.
        store.actions.createTrip(
            days = 1, startPoi = tokyo, endPoi = tokyo, startDate = "2026-05-01", startTime = "10:00",
            name = "东京一日", preloadServiceOptions = false, recomputeRoutes = false,
        )

        // 217 is the city id given to the trip's start poi, so car services are looked up for the
        // trip's own city.
        store.actions.getCarAdditionalPrice(217)
        store.actions.getPersonalAdditionalPrice()

        val state = store.additionalServiceStore.state.value
        val car = state.originalCarService
        assertEquals(listOf("儿童座椅", "举牌接机"), car.map { it.guideServiceName })
        // Units follow list order: the child seat is priced per piece and day, and the sign pickup
        // per time.
        assertEquals(listOf(PriceUnit.PIECE_DAY, PriceUnit.TIMES), car.map { it.priceUnit })
        assertEquals(PriceAdditionalType.CAR, car[0].priceAdditionalUsageType)
        // Tokyo's prices are the listed ones times its factor 1.3.
        assertEquals(13000L, car[0].priceAdditional)
        // Ticket booking goes with point-to-point days, so a charter day leaves the guide only;
        // the trailing entry carries the free text.
        val personal = state.originalPersonService
        assertEquals(listOf("中文导游"), personal.first().serviceAddItemVOList!!.map { it.guideServiceName })
        // Three groups come back, and the first() above reads the 付费加购 group, which holds the
        // guide.
        assertEquals(listOf("付费加购", "免费升级", "更多"), personal.map { it.classification })
    }

    @Test
    fun aNewCountOfALoadedSelectionReplacesTheLoadedCount() = runBlocking {
        val tokyo = PoiDraft(
            poiRefCityId = 217, poiRefCityName = "东京", countryId = 68, countryName = "日本",
            poiType = PoiType.CITY, location = "35.6812,139.7671",
        )
        store.actions.createTrip(
            days = 1, startPoi = tokyo, endPoi = tokyo, startDate = "2026-05-01", startTime = "10:00",
            name = "东京一日", preloadServiceOptions = false, recomputeRoutes = false,
        )
        store.actions.getPersonalAdditionalPrice()
        // The guide is the first item of the paid group, the first entry of originalPersonService.
        val guide = store.additionalServiceStore.state.value.originalPersonService.first().serviceAddItemVOList!!.first()
        // nums 1 with checked true marks one guide as selected before the reload.
        store.actions.selectPersonalServiceFn(listOf(guide.copy(nums = 1, checked = true)))
        // Loading again carries the selection into the loaded list.
        store.actions.getPersonalAdditionalPrice()

        // This is the same item with nums 2, so selectService must hold a single entry for it.
        store.actions.selectPersonalServiceFn(listOf(guide.copy(nums = 2, checked = true)))

        assertEquals(listOf(2), store.additionalServiceStore.getters.selectService.map { it.nums })
    }
}
