/*
 * Runs the newer confirm page through a full booking against the backend. A logged-in user first
 * receives coupon C300; the order is then priced through OrderCarViewModel, as the car page would
 * price it, and routed to /order/confirm. The test waits for the page's view model to attach a
 * coupon and checks the discounted price in pennies and on screen. It then fills the name, pays
 * and picks the channel in ChoosePayTypeDialog. Once the pay result fragment is visible, it
 * compares the created order with the page's figures.
 */
package com.evnevex.custom.business.detail

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.viewModel.OrderCarViewModel
import com.evnevex.custom.business.detail.widget.OrderInputView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 确认订单: a ride to the airport, quoted on the car page, is confirmed, submitted and sent to payment (unpaid). */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /** The order as the car page hands it on: the ride and the first car of its quote. */
    private fun quotedRide(): OrderConfirmBean {
        // The view model takes an Application, obtained here by casting MyApplication.appContext.
        val car = OrderCarViewModel(MyApplication.appContext as Application)
        car.orderConfirmBean = OrderConfirmBean(2).apply {
            sendStartPoiInfo = PlayBean().apply { nameCn = "浅草寺" }
            sendAirPort = AirPort().apply { airportName = "东京羽田国际机场"; airportCode = "HND"; cityId = 217 }
            sendDate = "2027-03-01 10:00:00"
        }
        // The loading callbacks do nothing because no page is shown yet; upadtePrice returns a
        // holder whose value stays null until the quote arrives, hence the wait below.
        val quoted = car.upadtePrice(object : LoadingBehavior {
            override fun showLoading() {}
            override fun closeLoading() {}
        })
        LegacyBackend.idleUntil { quoted.value != null }
        // The first car of the first price group becomes carPriceBean, the car that the confirm
        // page charges for.
        return car.orderConfirmBean!!.apply { carPriceBean = quoted.value!!.carPriceInfoList!![0].carPrices!![0] }
    }

    @Test
    fun submitsTheOrderAndStartsItsPayment() {
        // Logging in comes before receiving the coupon, so the coupon is bound to this user and
        // can appear in the page's coupon list.
        LegacyBackend.logIn("13700000081")
        LegacyBackend.await(NetManager.of(ICouponService::class.java).receiveCoupon(CouponParams.ReceiveCouponVo("C300")).compose(Transformer.setDefault<Any>()))
        ARouter.getInstance().build("/order/confirm").withSerializable("orderConfirmBean", quotedRide())
            .navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // Keeps the first started intent, which is the one the /order/confirm navigation produced.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val page = pages.open(OrderConfirmActivity::class.java, intent)
        val vm = page.orderConfirmViewModel!!
        // The coupon list comes in and its first coupon (10% off) is taken off the ride's 455 yuan.
        LegacyBackend.idleUntil { vm.orderConfirmBean!!.couponBean != null }
        // 455 yuan is 45500 pennies, and 10% off leaves 45500 × 0.9 = 40950.
        assertEquals(40950, vm.orderConfirmBean!!.shouldPriceOfPenny)
        // The shown price is the yuan form of the same amount prefixed with ¥, so the display and
        // the bean must agree.
        assertEquals("¥" + vm.orderConfirmBean!!.shouldPriceOfYuan, page.findViewById<TextView>(R.id.order_unpaid_price_tv).text.toString())

        // The name field is filled first; then the pay button is clicked and the test waits until
        // a pay-type dialog has been added.
        page.findViewById<OrderInputView>(R.id.name_input).setText("王五")
        page.findViewById<View>(R.id.order_unpaid_pay_tv).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChoosePayTypeDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is ChoosePayTypeDialog } as ChoosePayTypeDialog
        // textView7 is the dialog's pay button; the channel it submits is later expected to be
        // Alipay.
        dialog.requireView().findViewById<View>(R.id.textView7).performClick()

        // The wait ends when payResultFragment is visible, by which point order creation and the
        // pay call have returned.
        LegacyBackend.idleUntil { page.payResultFragment!!.isVisible }
        // The server charged what the page showed, and the channel answered unpaid.
        assertEquals(vm.orderConfirmBean!!.shouldPriceOfPenny, vm.orderCreateBean!!.price)
        assertEquals(ChoosePayTypeDialog.TYPE_PAY_ALIPAY, vm.payType)
        // A non-empty payNo shows that a payment was opened for the created order.
        assertFalse(vm.payNo.isNullOrEmpty())
    }
}
