/*
 * Tests the IM group top-card view models, the quote-plan card and the trip-summary card, each
 * initialised with a group id and loaded from the stub backend. setUp uses the raw HTTP helper to
 * log a user in, reserve one trip and fetch that order's customer-service group. It then flushes
 * the bridge with the resulting token, so the view models' own requests run as that user. tearDown
 * clears IMTopCardUiStateCache, which the quote card fills and the itinerary-sheet lookup reads,
 * so no group's state carries into the next test.
 */
package com.brimeria.kmp.capp.pages.im

import android.os.Looper
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import com.evnevex.custom.testing.BackendLogin
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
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

/** 群聊置顶卡：报价方案卡与行程汇总卡，从后台按群查询订单与报价。 */
@RunWith(RobolectricTestRunner::class)
class IMCardViewModelsTest {
    private lateinit var token: String

    /**
     * Sends a request straight to the stub, always with ak and with ut once token is set, and
     * returns the data object of the JSON reply. The login calls run before token exists.
     */
    private fun call(method: String, path: String, body: String? = null): com.google.gson.JsonObject {
        val conn = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("ak", BackendLogin.AK)
        if (this::token.isInitialized) conn.setRequestProperty("ut", token)
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject.getAsJsonObject("data")
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private lateinit var groupId: String
    private lateinit var orderNo: String

    /** A user with one booked order and its customer-service group (as the order page opens it). */
    @Before
    fun setUp() {
        Backend.start(0)
        // The stub records the captcha sent to this number, and the next call reads it back to log
        // in.
        call("POST", "capp-api/login/v1.0/c/sendLoginCaptcha", """{"mobile":"13600000031"}""")
        token = call("POST", "capp-api/login/v1.0/c/mobileCaptchaLogin",
            """{"mobile":"13600000031","captcha":"${Backend.sentCaptcha("13600000031")}"}""").get("userToken").asString
        // The reply's orderTravelNo is later compared with the order number on the quote card.
        orderNo = call("POST", "capp-api/tripPlan/c/v2.0/reserve",
            """{"tripPlanRouteVo":{"cityId":"217","travelName":"东京一日游","tripDayList":[{"localDate":"2027-03-01","poiList":[]}]},""" +
                """"responseQuoteDataVoList":[{"carModelId":"1"}]}""").get("orderTravelNo").asString
        // This is the group the order page opens, and both cards are initialised with it.
        groupId = call("GET", "capp-api/im/v3.0/c/v1.0/userCustomerServiceSingleChat?orderNo=$orderNo").get("timGroupId").asString
        // The bridge is flushed last, once the token exists, so the view models send requests as
        // the logged-in user.
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = token, apiUrl = Backend.baseUrl(), apiKey = null)
    }

    @After
    fun tearDown() {
        IMTopCardUiStateCache.clearAll()
        Backend.stop()
    }

    @Test
    fun quotePlanTopCardShowsTheGroupsQuote_andIsCachedForTheItinerarySheet() {
        val vm = IMTopCardViewModel()
        vm.init(groupId)
        // loadEpoch rising above zero marks a finished load.
        waitFor { vm.loadEpoch.value > 0 }
        val state = vm.uiState.value
        assertTrue(state.visible)
        assertEquals(orderNo, state.orderTravelNo)
        assertEquals(1, state.quoteCards.size)
        assertTrue(state.price.isNotBlank())
        // The itinerary sheet reads the same quote without asking again.
        assertEquals(resolveQuoteItinerarySheetTitles(state.quoteCards), peekQuoteItinerarySheetTitles(groupId))
    }

    @Test
    fun tripSummaryCardShowsTheGroupsOrder_andAGroupWithoutOrderShowsTheError() {
        val vm = IMTripSummaryCardViewModel()
        vm.init(groupId, orderNo)
        waitFor { vm.uiState.value.visible }
        assertEquals("东京一日游", vm.uiState.value.title)
        // A freshly reserved, unpaid order is expected to show this status.
        assertEquals("待支付", vm.uiState.value.statusText)

        val other = IMTripSummaryCardViewModel()
        // A group id the stub has no order for: the card stays hidden and reports an error.
        other.init("@TGS#none", null)
        waitFor { other.uiState.value.errorMessage != null }
        assertFalse(other.uiState.value.visible)
    }

    @Test
    fun tripSummaryCardMovedToAGroupWithoutOrderDropsTheFormerGroupsCard() {
        val vm = IMTripSummaryCardViewModel()
        vm.init(groupId, orderNo)
        waitFor { vm.uiState.value.visible }
        // The same view model is reused, so the earlier group's visible card must give way to the
        // error state instead of staying.
        vm.init("@TGS#none", null)
        waitFor { vm.uiState.value.errorMessage != null }
        assertFalse(vm.uiState.value.visible)
    }
}
