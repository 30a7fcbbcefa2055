/*
 * Checks OrderListViewModel against LegacyBackend, using orders the test books itself. reserve
 * posts a trip-plan booking over OkHttp with the logged-in user's ak and ut headers, so logIn must
 * run before it. page asks the view model for one page and waits for either the success or the
 * failure live data. Each test logs in with its own number, so its counts cover only the orders it
 * booked.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.bean.OrderListBean
import com.evnevex.custom.core.data.local.UserLocal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** 订单列表: the logged-in user's orders, 20 a page from the offset; an unpaid one is paid from the list. */
@RunWith(RobolectricTestRunner::class)
class OrderListViewModelTest {

    @Before
    fun start() = LegacyBackend.start()

    @After
    fun stop() = LegacyBackend.stop()

    /** Books an order as the trip-plan page does; the pay stand-in leaves it unpaid. */
    private fun reserve() {
        // A minimal booking body: the customer, one quoted car model, and a one-day plan with one
        // place.
        val json = """{"orderExtInfoReq":{"customerName":"张三","customerMobile":"13700000021"},
            "responseQuoteDataVoList":[{"carModelId":1}],
            "tripPlanRouteVo":{"tripDayList":[{"localDate":"2027-03-01","poiList":[{"poiRefCityId":217,"poiName":"浅草寺","location":"35.7148,139.7967"}]}]}}"""
        val request = Request.Builder().url(Backend.baseUrl() + "capp-api/tripPlan/c/v2.0/reserve")
            .header("ak", UserLocal.accessKey!!).header("ut", UserLocal.getUserToken()!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // Any answer other than 200 fails the test here, and use closes the response.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    private fun page(vm: OrderListViewModel, offset: Int): OrderListBean {
        // The two outcomes go to separate live data. Waiting on either one ends the wait when the
        // request fails too, and assertNull then reports that failure.
        val succeed = MutableLiveData<OrderListBean?>()
        val failure = MutableLiveData<Throwable>()
        // offset counts orders, not pages, so 20 asks for the second page.
        vm.requestOrderList(offset, null, succeed, failure)
        LegacyBackend.idleUntil { succeed.value != null || failure.value != null }
        assertNull(failure.value)
        return succeed.value!!
    }

    @Test
    fun pagesOfTwentyFromTheOffset() {
        LegacyBackend.logIn("13700000021")
        // 21 orders are one more than a page holds, so the second page has exactly one.
        repeat(21) { reserve() }
        val vm = OrderListViewModel(MyApplication.appContext as Application)

        val first = page(vm, 0)
        assertEquals(20, first.list!!.size)
        assertEquals(21, first.total)
        val second = page(vm, 20)
        assertEquals(1, second.list!!.size)
        // The two pages share no order number, so offset 20 skips the first page rather than
        // overlapping it.
        assertTrue(second.list!!.none { item -> first.list!!.any { it.orderNo == item.orderNo } })
    }

    @Test
    fun anUnpaidOrderIsPaidWholeFromTheList() {
        LegacyBackend.logIn("13700000022")
        reserve()
        val vm = OrderListViewModel(MyApplication.appContext as Application)

        val item = page(vm, 0).list!!.single()
        // The fresh booking is still at status 1, the state in which getPayInfo is asked to pay
        // it.
        assertEquals(1, item.orderStatus)
        // Paying from the list charges the order once, at its own priceActual.
        val pay = vm.getPayInfo(2, item)
        assertEquals(item.orderNo, pay.orderInfoList!!.single().orderNo)
        assertEquals(item.priceActual, pay.orderInfoList!!.single().price)
    }
}
