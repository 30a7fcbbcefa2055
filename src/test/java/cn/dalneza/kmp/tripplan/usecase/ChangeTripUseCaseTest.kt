package cn.dalneza.kmp.tripplan.usecase

import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.tripplan.adapter.TravelOrderApiAdapter
import cn.dalneza.kmp.tripplan.adapter.TripPlanExternalRepository
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * 改行程：订单详情、需求与采购详情经 HNet 取回后，写入行程、车型、增值服务与行李。
 * The backend stand-in keys its purchase detail on orderTravelNo and answers plan days, not the
 * purchase's daily car items, so the three order answers come from a local server here.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeTripUseCaseTest {
    private lateinit var server: HttpServer
    private lateinit var scope: CoroutineScope
    private val asked = mutableMapOf<String, String>()

    private val answers = mapOf(
        "/capp-api/travel/c/v7.0/orderDetail" to """{"orderTravel":{"travelNo":"TP1","travelName":"东京一日"},
            "confirmDetailList":[{"orderConfirmNo":"C1","totalDay":1,"confirmAdditionalRsp":[
              {"additionalType":7,"additionalTypeName":"司机加班","priceAdditionalUsageType":"CAR","additionalNum":2,"priceUnit":"PIECE","orderConfirmNo":"C1"},
              {"additionalType":8,"additionalTypeName":"中文导游","priceAdditionalUsageType":"PERSON","additionalNum":1,"priceUnit":"PIECE","orderConfirmNo":"C1"}]}]}""",
        "/capp-api/travel/c/v4.0/getOrderRequirement" to
            """{"userRequirementsList":[{"reqType":"PRESET","serviceName":"儿童座椅"},{"reqType":"CUSTOM","customText":"带婴儿车"}]}""",
        "/capp-api/travel/c/v7.1/travelChannel/purchaseDetail" to """{"orderTravelNo":"OT1","travelNo":"TP1",
            "providerInfo":{"purchaseNo":"PU1","studioId":"S1","studioCarInfoRsp":{"carModelId":10,"carModel":"丰田格拉维亚","carGuestNum":6,"carLuggageNum":1,"carId":26}},
            "resourceDetailList":[{"adult":2,"child":1,"old":0,"contactLuggageInfoList":[{"luggageNum":2,"size":24}]}],
            "dailyList":[{"dayIndex":1,"serviceStartTimeLocal":"2026-06-01 09:30","carRsp":{
              "startPoiId":"P1","startPoiName":"东京站","startCityId":217,"startCityName":"东京","startCountryId":68,"startCountryName":"日本","startPoiLocation":"35.6812,139.7671",
              "endCityId":217,"endCityName":"东京","endCountryId":68,"endCountryName":"日本","endCityLocation":"35.6895,139.6917",
              "serviceMaxTime":10,"serviceMaxDistance":100.0,
              "stationsBaseRspList":[{"passPoiId":"P2","passPoiName":"浅草寺","passCityId":217,"passCityName":"东京","latitude":"35.7148","longitude":"139.7967"}]}}]}""",
    )

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        answers.forEach { (path, data) ->
            server.createContext(path) { exchange ->
                asked[path] = exchange.requestURI.rawQuery.orEmpty()
                val body = """{"status":"200","data":$data}""".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        CappHNetHostBridge.flushHNet(ak = "ak", ut = "ut", apiUrl = "http://127.0.0.1:${server.address.port}/", apiKey = null)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop(0)
    }

    @Test
    fun bookedTripIsLoadedBackIntoTheStoreForChanging() = runBlocking {
        val external = TripPlanExternalRepository(TravelOrderRepository())
        val adapter = TravelOrderApiAdapter(TravelOrderRepository())
        val store = KmpTripStore(
            api = TripPlanSdk(tripApi = external), baseApi = adapter, amenitiesApi = adapter,
            scope = scope, tourGuideApi = external,
        )

        val result = store.actions.changeTripInfo("OT1", changeNo = "CH1", purchaseNo = "PU1")

        assertEquals("purchaseNo=PU1", asked["/capp-api/travel/c/v7.1/travelChannel/purchaseDetail"])
        val trip = store.tripPlanStore.state.value.currentTrip!!
        assertEquals("TP1", trip.tripId)
        val day = trip.days.single()
        assertEquals("2026-06-01", day.localDate)
        assertEquals("09:30", day.dateTime)
        assertEquals(listOf(PoiMarkType.START, PoiMarkType.WAYPOINT, PoiMarkType.END), day.poiList.map { it.markType })
        assertEquals("浅草寺", day.poiList[1].poiName)
        val info = trip.changeTravelInfo!!
        assertEquals(listOf("OT1", "PU1", "S1", "CH1", "带婴儿车"), listOf(info.orderTravelNo, info.purchaseNo, info.studioId, info.changeNo, info.customText))
        assertEquals(2, info.adult)

        val quote = store.quoteStore.state.value
        assertEquals("10-26", quote.selectedCar!!.onlyId)
        assertEquals(6, quote.selectedCar!!.capOfPerson)
        // A trip being changed is never priced with coupons.
        assertNull(quote.bestCoupon)

        val additional = store.additionalServiceStore.state.value
        assertEquals(listOf("司机加班"), additional.selectedCarService.map { it.guideServiceName })
        assertEquals(listOf("中文导游"), additional.selectedPersonalService.map { it.guideServiceName })
        assertEquals("24寸行李", additional.personOfLuggage.contactLuggageInfoListNew.single().title)
        assertEquals(result.selectedCar, quote.selectedCar)
    }
}
