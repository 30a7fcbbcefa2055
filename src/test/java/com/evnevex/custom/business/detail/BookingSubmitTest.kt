/*
 * Each test builds an OrderConfirmBean for one order type, prices it through OrderCarViewModel,
 * opens the confirm page by route and pays, then reads the backend's order list. quoted fills in
 * the first car price of the quote. submit opens /order/confirm with the bean and enters a name.
 * pay taps pay, picks the option in ChoosePayTypeDialog and waits until the result view shows. pay
 * asserts that the page's expected price equals the created order's price, so every expected
 * amount is in pennies. The two quote tests start from WebAgent chat-card actions instead.
 */
package com.evnevex.custom.business.detail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.viewModel.OrderCarViewModel
import com.evnevex.custom.business.detail.viewModel.OrderConfirmViewModel
import com.evnevex.custom.business.detail.widget.OrderInputView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.composite.activity.WebAgent
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.bean.SingleParams
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend7Api

/**
 * The booking submits of the order pages: a charter, a ride to a POI, a single ride one way and both ways and a
 * pick-up with its drop-off, quoted on the car page and submitted from the confirm page; a planner's quotes opened
 * from their chat cards. Each submit is priced by the backend as the page showed it and lands in the order list.
 */
@RunWith(RobolectricTestRunner::class)
class BookingSubmitTest {

    @get:Rule
    val pages = OpenedActivities()

    /**
     * tokyo is a getter, so each order gets its own CityBean; station and temple are built once
     * per test instance and shared by its orders.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val tokyo get() = CityBean().apply { cityId = 217; name = "东京"; location = "35.6812,139.7671" }
    private val station = PlayBean().apply { nameCn = "东京站"; addressCn = "东京都千代田区丸之内1丁目"; loacation = "35.6812,139.7671" }
    private val temple = PlayBean().apply { id = "P2171"; nameCn = "浅草寺"; addressCn = "东京都台东区浅草2-3-1"; loacation = "35.7148,139.7967" }

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        LegacyBackend.logIn("13700000091")
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Polls because the start can come after a looper turn; nextStartedActivity removes what it
     * returns, so each call yields the next start.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * The logged-in user's orders as the backend lists them; the !! fail the test if the answer or
     * its list is null.
     */
    private fun orders(): List<OrderListItemBean> =
        LegacyBackend.await(NetManager.of(IOrderService::class.java).orderList(1, 0, 20, UserLocal.getUserId()).compose(Transformer.setDefault()))!!.list!!

    /** The order with the first car of the car page's quote. */
    private fun quoted(order: OrderConfirmBean): OrderConfirmBean {
        // orderConfirmBean must be set before upadtePrice, which quotes that bean.
        val car = OrderCarViewModel(MyApplication.appContext as Application)
        car.orderConfirmBean = order
        // A LoadingBehavior that does nothing, because no page shows the loading state here.
        val quote = car.upadtePrice(object : LoadingBehavior {
            override fun showLoading() {}
            override fun closeLoading() {}
        })
        LegacyBackend.idleUntil { quote.value != null }
        // Sets the price on the same bean and returns it, so submit sends the bean with the chosen
        // car price.
        return order.apply { carPriceBean = quote.value!!.carPriceInfoList!![0].carPrices!![0] }
    }

    /** Confirms [order] on /order/confirm and pays it by Alipay (left unpaid); the server's price of it. */
    private fun submit(order: OrderConfirmBean): Int {
        ARouter.getInstance().build("/order/confirm").withSerializable("orderConfirmBean", order).navigation(app)
        // The intent the route started is used to build the page.
        val page = pages.open(OrderConfirmActivity::class.java, started())
        // A contact name is entered before paying.
        page.findViewById<OrderInputView>(R.id.name_input).setText("王五")
        return pay(page, page.orderConfirmViewModel!!) { page.payResultFragment!!.isVisible }
    }

    private fun pay(page: androidx.fragment.app.FragmentActivity, vm: OrderConfirmViewModel, shown: () -> Boolean): Int {
        page.findViewById<View>(R.id.order_unpaid_pay_tv).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChoosePayTypeDialog } }
        (page.supportFragmentManager.fragments.first { it is ChoosePayTypeDialog } as ChoosePayTypeDialog)
            .requireView().findViewById<View>(R.id.textView7).performClick()
        // shown differs by page; here it ends once the result view is visible.
        LegacyBackend.idleUntil(shown)
        // The order the backend created must carry the price the page expected, in pennies; that
        // price is also the return value.
        assertEquals(vm.orderConfirmBean!!.shouldPriceOfPenny, vm.orderCreateBean!!.price)
        return vm.orderCreateBean!!.price
    }

    @Test
    fun aTwoDayCharterIsBooked() {
        // Days 2027-03-01 and 2027-03-02 at 09:00, built from d = 1 and 2. Worked: 900 × 1.3 =
        // 1170 yuan a day, × 2 days = 2340 yuan, which is 234000 in pennies.
        val days = (1..2).map { d ->
            CharterConfirmBean().apply {
                startCityBean = tokyo; startDate = "2027-03-0$d 09:00:00"; startPoiInfo = station
                dailyRangeBean = DailyRangeBean().apply { tourType = 1; tourTypeName = "市内"; containTimes = 10; containDistance = 100 }
            }
        }
        // Two days of the economy car at Tokyo's day price (900 yuan times 1.3).
        assertEquals(234000, submit(quoted(OrderConfirmBean(4).apply { charterList = days.toMutableList() })))
        // The order's serviceTime is its first day's date.
        assertEquals("2027-03-01", orders().single().serviceTime)
    }

    @Test
    fun aRideToAPoiIsBooked() {
        val poi = PoiDetailBean().apply {
            poiId = 2171; type = 1; nameCn = "浅草寺"; addressCn = "东京都台东区浅草2-3-1"; lat = BigDecimal("35.7148"); lng = BigDecimal("139.7967")
            cityId = 217; cityName = "东京"
        }
        val order = OrderConfirmBean(3).apply { poiDetailBean = poi; poiStartDate = "2027-03-01 09:00:00"; poiStartPoiInfo = station }
        // The economy car's Tokyo transfer price plus 4 yuan a km for the 4.6 km.
        assertEquals(47338, submit(quoted(order)))
        assertEquals(1, orders().size)
    }

    /**
     * back = true sets singleType 1 and adds a return leg from the temple to the station at 17:00;
     * false leaves one leg from the station to the temple at 09:00.
     */
    private fun single(back: Boolean) = OrderConfirmBean(3333).apply {
        singleParams = SingleParams().apply {
            singleType = if (back) 1 else 0; startCity = tokyo; endCity = tokyo; startPoi = station; endPoi = temple; time = "2027-03-01 09:00:00"
            if (back) { backStartCity = tokyo; backEndCity = tokyo; backStartPoi = temple; backEndPoi = station; backTime = "2027-03-01 17:00:00" }
        }
    }

    @Test
    fun aOneWaySingleRideIsBooked() {
        // 45500 pennies, which is 455 yuan, for the single leg.
        assertEquals(45500, submit(quoted(single(false))))
        assertEquals(1, orders().size)
    }

    @Test
    fun aReturnSingleRideIsBookedAsOneOrderALeg() {
        // The return costs 2 × 45500 = 91000, and the backend makes one order for each leg, each
        // at 45500.
        assertEquals(91000, submit(quoted(single(true))))
        assertEquals(listOf(45500, 45500), orders().map { it.priceActual })
    }

    @Test
    fun aPickUpWithItsDropOffIsBookedAsTwoOrders() {
        val order = OrderConfirmBean(1122).apply {
            pickUpFlightBean = FlightBean().apply {
                flightNo = "NH9"; arrAirportCode = "NRT"; arrAirportName = "东京成田国际机场"; arrLocation = "35.772,140.3929"
                arrCityId = 217; arrCityName = "东京"; serviceDate = "2027-03-01 10:00:00"
            }
            pickUpEndPoiInfo = station
            sendStartPoiInfo = station
            sendAirPort = AirPort().apply { airportName = "东京羽田国际机场"; airportCode = "HND"; cityId = 217 }
            sendDate = "2027-03-05 10:00:00"
        }
        // 91000 for both legs together; the list then shows the drop-off's order (03-05) before
        // the pick-up's (03-01).
        assertEquals(91000, submit(quoted(order)))
        assertEquals(listOf("2027-03-05", "2027-03-01"), orders().map { it.serviceTime })
    }

    @Test
    fun aCarHireQuoteFromItsCardIsBookedOnce() {
        // The quote is made on the backend for the logged-in user, and its number goes into the
        // card's JSON.
        val quoteNo = Backend7Api.planQuote(UserLocal.getUserId(), 3, "217", "2", "2027-04-01", 2)
        val host = pages.open(Activity::class.java)
        val card = """{"event":"custom_order_detail","data":{"quote_no":"$quoteNo","quote_type":3}}"""
        // Before booking, the custom_order_detail card starts QuoteDetailActivity, which started()
        // then returns.
        WebAgent(host).doAction(card)
        val page = pages.open(QuoteDetailActivity::class.java, started())
        page.findViewById<View>(R.id.order_unpaid_pay_tv).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChoosePayTypeDialog } }
        (page.supportFragmentManager.fragments.first { it is ChoosePayTypeDialog } as ChoosePayTypeDialog)
            .requireView().findViewById<View>(R.id.textView7).performClick()
        // Same payment steps as pay, except that no price assertion is made here.
        LegacyBackend.idleUntil { page.payResultFragment!!.isVisible }
        // Two days of the 7-seat car at Tokyo's day price (1200 yuan times 1.3).
        assertEquals(312000, orders().single().priceActual)

        // Booked, the card opens the order instead.
        WebAgent(host).doAction(card)
        // The second tap on the same card now starts a page carrying the booked order's number.
        val detail = started()
        assertEquals(orders().single().orderNo, detail.getStringExtra("orderNo"))
    }

    @Test
    fun aCustomTravelQuoteIsBookedOnTheOlderConfirmPage() {
        // Worked for the expected total: 900 × 1.3 = 1170 yuan a day, × 3 days = 3510 yuan, which
        // is 351000 in pennies.
        val quoteNo = Backend7Api.planQuote(UserLocal.getUserId(), 4, "217", "1", "2027-04-01", 3)
        WebAgent(pages.open(Activity::class.java)).doAction("""{"event":"order_confirm_custom","data":{"quote_no":"$quoteNo"}}""")
        // This is the older OrderConfirmActivity in the detail.old package, with its own
        // OrderInputView.
        val page = pages.open(com.evnevex.custom.business.detail.old.OrderConfirmActivity::class.java, started())
        // Waits until the quote's customTravelBean has reached the view model before the name is
        // entered and pay is tapped.
        LegacyBackend.idleUntil { page.orderConfirmViewModel!!.orderConfirmBean!!.customTravelBean != null }
        page.findViewById<com.evnevex.custom.business.detail.old.widget.OrderInputView>(R.id.name_edit_view).setText("赵六")
        // Three days of the economy car in Tokyo.
        assertEquals(351000, pay(page, page.orderConfirmViewModel!!) { page.payResultFragment!!.isVisible })
        // The custom travel quote produces one order.
        assertEquals(1, orders().size)
    }
}
