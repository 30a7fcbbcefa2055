package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.UserRepository
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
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

/** Create order and pay: the draft is reserved, pay info is asked for and handed to the host; billing answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class TravelOrderCreateViewModelTest {
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() {
        HHandler.handleTravelOrderPayment = null
        Backend.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", condition())
    }

    private fun logIn() {
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", "13700000000")
        waitFor { Backend.sentCaptcha("13700000000") != null }
        login.loginByCaptcha("+86", "13700000000", Backend.sentCaptcha("13700000000")!!)
        waitFor { login.loginUser.value != null }
    }

    /** The edit page's model with a quoted trip and a chosen car, as the create page receives it. */
    private fun quotedTrip(): TravelOrderViewModel {
        val model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        model.queryQuote()
        waitFor { model.store.quoteStore.state.value.responseQuoteList.isNotEmpty() }
        assertTrue(model.selectFirstQuotedCarIfNone())
        return model
    }

    @Test
    fun draftIsReservedAndHandedToTheHostAndAReturnWithoutPayingGoesToTheResultCheck() {
        logIn()
        val trip = quotedTrip()
        val hostRequests = mutableListOf<String>()
        HHandler.handleTravelOrderPayment = { hostRequests += it }

        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        val effects = mutableListOf<TravelOrderCreateEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.effects.collect { effects += it } }
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !vm.uiState.value.isLoading }
        assertTrue(vm.uiState.value.payMethods.isNotEmpty())
        assertTrue(vm.uiState.value.customerMobile.isNotBlank())

        vm.submitAndPay()
        waitFor { hostRequests.isNotEmpty() || effects.isNotEmpty() }
        assertEquals(emptyList<TravelOrderCreateEffect>(), effects)
        val request = JSONObject(hostRequests.single())
        val orderNo = request.getString("orderNo")
        assertTrue(orderNo.isNotBlank())
        assertTrue(vm.uiState.value.isSubmitting)

        // The host's billing stand-in does not take money: the user comes back and the result page
        // is asked to confirm with the server, not told it succeeded.
        KmpHostBridge.reportPaymentResult(
            JSONObject()
                .put("requestId", request.getString("requestId"))
                .put("orderNo", orderNo)
                .put("category", "WECHAT")
                .put("state", "RETURNED")
                .toString(),
        )
        waitFor { effects.isNotEmpty() }
        val result = effects.single() as TravelOrderCreateEffect.NavigatePaymentResult
        assertEquals(orderNo, result.orderNo)
        assertFalse(result.isSuccess)
        assertTrue(result.shouldConfirm)
        assertFalse(vm.uiState.value.isSubmitting)
        scope.cancel()
    }

    @Test
    fun submitWithoutLoginAsksToLogInAndReservesNothing() {
        val trip = quotedTrip()
        var loginOpened = false
        HHandler.handleOpenLogin = { loginOpened = true }
        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        val effects = mutableListOf<TravelOrderCreateEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.effects.collect { effects += it } }
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !vm.uiState.value.isLoading }

        vm.submitAndPay()
        waitFor { effects.isNotEmpty() }
        assertEquals(TravelOrderCreateEffect.Toast("请先登录"), effects.single())
        assertTrue(loginOpened)
        assertFalse(vm.uiState.value.isSubmitting)
        HHandler.handleOpenLogin = null
        scope.cancel()
    }
}
