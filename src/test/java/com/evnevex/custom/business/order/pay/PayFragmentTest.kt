/*
 * Runs the payment fragment against the test backend for an order the test books itself, then
 * checks the paid result fragment's coupon offer. The first test logs in, books through the
 * backend's reserve API and reads the newest order from the order list view model. It passes that
 * order's number and amount to gotoPay and collects both fragment callbacks. Then it asks the
 * backend for the pay status of the issued pay number. The second test shows the result fragment
 * as a paid channel would report it and waits for the coupon row.
 */
package com.evnevex.custom.business.order.pay

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.viewModel.OrderListViewModel
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.IPayService
import com.evnevex.custom.core.data.bean.OrderListBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayRequestInfo
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.testing.Device
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** 支付: paying an unpaid order goes token -> pay info -> channel, and the channel answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PayFragmentTest {

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun reserve() {
        // The booking names the customer with the same mobile number the test logs in with, so the
        // order lands in that user's list.
        val json = """{"orderExtInfoReq":{"customerName":"李四","customerMobile":"13700000071"},
            "responseQuoteDataVoList":[{"carModelId":1}],
            "tripPlanRouteVo":{"tripDayList":[{"localDate":"2027-03-01","poiList":[{"poiRefCityId":217,"poiName":"浅草寺","location":"35.7148,139.7967"}]}]}}"""
        // The access key and user token exist only after logIn, so reserve must be called after
        // it.
        val request = Request.Builder().url(Backend.baseUrl() + "capp-api/tripPlan/c/v2.0/reserve")
            .header("ak", UserLocal.accessKey!!).header("ut", UserLocal.getUserToken()!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // The call runs synchronously, and use closes the response after the status check.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun alipayOfAnUnpaidOrderReportsUnpaid() {
        LegacyBackend.logIn("13700000071")
        reserve()
        val vm = OrderListViewModel(MyApplication.appContext as Application)
        val orders = MutableLiveData<OrderListBean?>()
        // The first page of orders is delivered into the given LiveData, which the test polls
        // below.
        vm.requestOrderList(0, null, orders, MutableLiveData())
        LegacyBackend.idleUntil { orders.value != null }
        // The first order in the list is taken as the one just booked.
        val item = orders.value!!.list!!.first()
        val request = PayRequestBean().apply {
            payMethod = ChoosePayTypeDialog.TYPE_PAY_ALIPAY
            orderInfoList = listOf(PayRequestInfo().apply { orderNo = item.orderNo; price = item.priceActual })
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PayFragment()
        // The fragment is added without a container, so it runs with no view in the activity's
        // layout.
        activity.supportFragmentManager.beginTransaction().add(fragment, "pay").commitNow()
        var requested: PayBean? = null
        fragment.setOnRequestPayBeanListener(object : PayFragment.OnRequestPayBeanListener {
            override fun onResult(payBean: PayBean?) {
                // Receives the pay bean the fragment gets from the backend before it hands the
                // payment to the channel.
                requested = payBean
            }
        })
        fragment.setOnPayListener(object : PayFragment.OnPayListener {
            override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
                // Stored in a field so the test can poll it after the asynchronous flow ends.
                resultOf = Triple(payType, result, payBean)
            }
        })
        fragment.gotoPay(request)
        LegacyBackend.idleUntil { resultOf != null }
        val (payType, paid, payBean) = resultOf!!
        assertEquals(ChoosePayTypeDialog.TYPE_PAY_ALIPAY, payType)
        assertFalse(paid)
        assertNotNull(requested!!.payNo)
        // The result carries the same pay number that was issued before the channel ran.
        assertEquals(requested!!.payNo, payBean!!.payNo)

        // Reads the pay status back from the backend for that pay number and expects it at 0.
        val status = LegacyBackend.await(NetManager.of(IPayService::class.java).netPayStatus(requested!!.payNo).compose(Transformer.setDefault<PayStatusBean>()))
        assertEquals(0, status!!.payStatus)
    }

    private var resultOf: Triple<Int, Boolean, PayBean?>? = null

    @Test
    fun aPaidResultOffersTheCouponsStillToReceive() {
        LegacyBackend.logIn("13700000072")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = PayResultFragment()
        // Added into the activity's content view, unlike the pay fragment, because this test reads
        // the fragment's views.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, result).commitNow()
        // No channel pays here: the result is given as a paid channel reports it.
        result.init(true, "PAY1", "OD1", null, 4, 217)
        // The coupon row is shown only after the coupon data loads, so the test waits for it to
        // become visible.
        LegacyBackend.idleUntil { result.juan_layout!!.visibility == android.view.View.VISIBLE }
        assertEquals("送您3张优惠券，领取后可用", result.juan_tv!!.text.toString())
    }
}
