/*
 * Books a trip through the backend's reserve endpoint and finds the booked purchase through the
 * order's channel detail. It then loads both back with changeTripInfo on the store that the app's
 * TravelOrderViewModel builds. setUp logs in through BackendLogin and points HNet at the returned
 * URL with the user's token. Both the raw OkHttp calls made in call and the store's own requests
 * therefore go out as that user. The assertions follow each booked field to where the store puts
 * it: day, pois, change info, car, services and luggage.
 */
package cn.dalneza.kmp.tripplan.usecase

import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.evnevex.custom.testing.BackendLogin
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/**
 * 改行程：订单详情、需求与采购详情经 HNet 从本机后端替身取回后，写入行程、车型、增值服务与行李。
 * The order being changed is booked first at the backend (the booking is another job's). The store is the
 * one the app's travel-order view model builds, whose trip-change port is its TripPlanExternalRepository.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeTripUseCaseTest {
    private lateinit var ut: String

    @Before
    fun setUp() {
        val url = BackendLogin.start()
        // userInfo is a JSON string, and its userToken is the ut that both HNet and call send.
        ut = BackendLogin.login("13800138011").userInfo.let { Gson().fromJson(it, JsonObject::class.java).get("userToken").asString }
        CappHNetHostBridge.flushHNet(ak = BackendLogin.AK, ut = ut, apiUrl = url, apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    /**
     * Sends a GET, or a JSON POST when json is given, with the same ak and ut headers, and returns
     * the response's data object; a missing body throws at !!.
     */
    private fun call(path: String, json: String? = null): JsonObject {
        val builder = Request.Builder().url(Backend.baseUrl() + path).header("ak", BackendLogin.AK).header("ut", ut)
        // Request.Builder defaults to GET, so only a body switches the call to POST.
        if (json != null) builder.post(json.toRequestBody("application/json".toMediaType()))
        // use closes the response once its body has been read.
        OkHttpClient().newCall(builder.build()).execute().use {
            return Gson().fromJson(it.body!!.string(), JsonObject::class.java).getAsJsonObject("data")
        }
    }

    /** Books a one-day Tokyo trip (station, Senso-ji, Shinjuku) with a child seat and a guide; returns orderTravelNo. */
    private fun book(): String = call(
        "capp-api/tripPlan/c/v2.0/reserve",
        """{"tripPlanRouteVo":{"travelName":"东京一日","tripDayList":[{"localDate":"2026-06-01","dateTime":"09:30",
            "carServiceType":{"serviceContainTime":10,"serviceMaxDistance":100.0},"poiList":[
            {"poiId":"P1","poiName":"东京站","poiType":23,"poiRefCityId":217,"poiRefCityName":"东京","countryId":68,"countryName":"日本","location":"35.6812,139.7671"},
            {"poiId":"P2","poiName":"浅草寺","poiType":3,"poiRefCityId":217,"poiRefCityName":"东京","countryId":68,"countryName":"日本","location":"35.7148,139.7967"},
            {"poiId":"P3","poiName":"新宿","poiType":23,"poiRefCityId":217,"poiRefCityName":"东京","countryId":68,"countryName":"日本","location":"35.6895,139.6917"}]}]},
          "responseQuoteDataVoList":[{"carModelId":2}],
          "quoteAdditionalVoList":[{"additionalType":1,"additionalNum":2},{"additionalType":3,"additionalNum":1}],
          "orderExtInfoReq":{"adult":2,"child":1,"customerName":"张三","customerMobile":"13800138011",
            "userExtraRequirementsReqList":[{"reqType":"CUSTOM","customText":"带婴儿车"}],
            "contactLuggageInfoList":[{"luggageNum":2,"size":24}]}}""",
    ).get("orderTravelNo").asString

    @Test
    fun bookedTripIsLoadedBackIntoTheStoreForChanging() = runBlocking {
        // The order number comes from the data object of the reserve response.
        val orderTravelNo = book()
        // The purchase is the card the order's channel detail shows.
        val purchaseNo = call("capp-api/travel/c/v7.1/travelChannel/orderDetail?orderTravelNo=$orderTravelNo")
            .getAsJsonArray("dayList")[0].asJsonObject.getAsJsonArray("cardList")[0].asJsonObject.get("purchaseNo").asString
        val store = TravelOrderViewModel().store

        // changeNo is passed through as given and comes back in changeTravelInfo below.
        val result = store.actions.changeTripInfo(orderTravelNo, changeNo = "CH1", purchaseNo = purchaseNo)

        val trip = store.tripPlanStore.state.value.currentTrip!!
        // single() also checks that the one booked day yields exactly one day.
        val day = trip.days.single()
        assertEquals("2026-06-01", day.localDate)
        assertEquals("09:30", day.dateTime)
        // P1 and P3 share poiType 23 yet get START and END, so the marks follow the position in
        // the list.
        assertEquals(listOf(PoiMarkType.START, PoiMarkType.WAYPOINT, PoiMarkType.END), day.poiList.map { it.markType })
        assertEquals(listOf("东京站", "浅草寺", "新宿"), day.poiList.map { it.poiName })
        val info = trip.changeTravelInfo!!
        // customText comes from the booked CUSTOM extra requirement.
        assertEquals(listOf(orderTravelNo, purchaseNo, "CH1", "带婴儿车"), listOf(info.orderTravelNo, info.purchaseNo, info.changeNo, info.customText))
        assertEquals(2, info.adult)

        val quote = store.quoteStore.state.value
        // The booked car (舒适7座, 6 guests) comes back as the selected car.
        assertEquals("2-2", quote.selectedCar!!.onlyId)
        assertEquals(6, quote.selectedCar!!.capOfPerson)
        // A trip being changed is never priced with coupons.
        assertNull(quote.bestCoupon)

        val additional = store.additionalServiceStore.state.value
        // The two booked additional entries come back split, one in the car list and one in the
        // personal list.
        assertEquals(listOf("儿童座椅"), additional.selectedCarService.map { it.guideServiceName })
        assertEquals(listOf("中文导游"), additional.selectedPersonalService.map { it.guideServiceName })
        // The booked luggage size of 24 becomes the title of the single luggage entry.
        assertEquals("24寸行李", additional.personOfLuggage.contactLuggageInfoListNew.single().title)
        // The value returned by changeTripInfo and the store's state must agree on the selected
        // car.
        assertEquals(result.selectedCar, quote.selectedCar)
    }
}
