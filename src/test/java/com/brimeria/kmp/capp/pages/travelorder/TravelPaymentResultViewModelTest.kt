/*
 * Robolectric tests of TravelPaymentResultViewModel, which asks the server for an order's payment
 * state. Before each test the Backend starts and the session is cleared; the paid-order case then
 * logs in by captcha, reserves an order through TravelOrderRepository, and hands its order number
 * to the view model. Even when built with initialSuccess true, the view model reports the order
 * unpaid once the server check ends, since the Backend takes no payment. A blank order number must
 * end the check as a failure.
 */
package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import java.time.Duration
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.bean.TravelOrderCarPriceBean
import cn.dalneza.kmp.data.bean.TravelOrderCreateOrderExtInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderDayBean
import cn.dalneza.kmp.data.bean.TravelOrderPoiBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.data.request.RequestTripOrderNow
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import cn.dalneza.kmp.data.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 支付结果页：向服务端确认订单支付状态；结算替身不收款，订单保持未支付。 */
@RunWith(RobolectricTestRunner::class)
class TravelPaymentResultViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
        // Starts every test logged out, so the reservation below runs under the session logIn
        // creates.
        HNetAuth.clearSession()
    }

    @After
    fun tearDown() = Backend.stop()

    /**
     * Unlike the other helpers this waitFor does not fail on timeout; each test asserts on the
     * state after it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // The poll waits between its requests on the main looper, so the clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Logs in by captcha with the code the Backend recorded for the number, waiting for the code
     * to be sent and then for the logged-in user.
     */
    private fun logIn() {
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", "13700000000")
        waitFor { Backend.sentCaptcha("13700000000") != null }
        login.loginByCaptcha("+86", "13700000000", Backend.sentCaptcha("13700000000")!!)
        waitFor { login.loginUser.value != null }
    }

    @Test
    fun reservedOrderStaysUnpaidAfterTheServerCheck() {
        logIn()
        // The reservation goes straight through the repository with one quoted car and one day
        // with a single POI.
        val order = runBlocking {
            TravelOrderRepository().reserve(
                RequestTripOrderNow(
                    orderExtInfoReq = TravelOrderCreateOrderExtInfoBean(customerName = "张三", customerMobile = "13700000000"),
                    responseQuoteDataVoList = listOf(TravelOrderCarPriceBean(carModelId = 1)),
                    tripPlanRouteVo = TravelOrderTripPlanRouteBean(
                        tripDayList = listOf(
                            TravelOrderDayBean(
                                localDate = "2027-03-01",
                                poiList = listOf(TravelOrderPoiBean(poiRefCityId = 217, poiName = "浅草寺", location = "35.7148,139.7967")),
                            ),
                        ),
                    ),
                ),
            )
        }
        // A reserved order must carry its travel order number.
        val orderNo = order.orderTravelNo!!

        // initialSuccess true with shouldConfirm true: the server check, not the flag passed in,
        // decides the final result.
        val vm = TravelPaymentResultViewModel(orderNo, orderAmountCents = 90000L, initialSuccess = true, shouldConfirm = true)
        // Checking starts at construction, so the state is already checking and the primary action
        // is hidden before any wait.
        assertTrue(vm.uiState.value.isChecking)
        assertFalse(vm.uiState.value.showPrimaryAction)
        waitFor { !vm.uiState.value.isChecking }

        // The order was never paid, so success ends false and the primary action returns.
        assertFalse(vm.uiState.value.isSuccess)
        assertTrue(vm.uiState.value.showPrimaryAction)
    }

    @Test
    fun blankOrderNumberFailsWithoutAsking() {
        // A blank order number with zero amount; the check must still end.
        val vm = TravelPaymentResultViewModel("", orderAmountCents = 0L, initialSuccess = true, shouldConfirm = true)
        waitFor { !vm.uiState.value.isChecking }
        assertFalse(vm.uiState.value.isSuccess)
    }
}
