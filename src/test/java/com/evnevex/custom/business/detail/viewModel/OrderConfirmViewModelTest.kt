/*
 * Builds OrderConfirmViewModel around hand-made OrderConfirmBean values and checks what it derives
 * from them. It covers the coupon query built at init, the payable price after a coupon is set or
 * unset, the cancel-rule title fetched from LegacyBackend, and the error returned for a booking on
 * a refused day. Each view model comes from the vm helper, which runs init(bean) first, and every
 * later call here relies on that. One test answers requests from a local HttpServer so that it can
 * read the query string the view model sends.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.ContactsInfo
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.data.bean.SingleParams
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.net.ContainerException
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** 确认订单: which coupons an order may use, what a coupon takes off, the cancel rules and a refused booking day. */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmViewModelTest {

    /**
     * orderCouponParams is read right after this call, so init is what has to fill it.
     */
    private fun vm(bean: OrderConfirmBean) = OrderConfirmViewModel(MyApplication.appContext as Application).apply { init(bean) }

    /**
     * A car ride priced at 45500 with car model "2". Later tests add a send date to it.
     */
    private fun ride() = OrderConfirmBean(2).apply {
        sendAirPort = AirPort().apply { cityId = 217 }
        carPriceBean = CarPriceBean().apply { priceChannel = 45500; carModelId = "2" }
    }

    @Test
    fun couponScopeFollowsTheServiceType() {
        // Reduces the coupon query to its type, carTypeSecond and goodsNo, so each case compares
        // as one Triple.
        fun scope(bean: OrderConfirmBean) = vm(bean).orderCouponParams.let { Triple(it.type, it.carTypeSecond, it.goodsNo) }
        // Service type 5 with a goods number queries coupons as type 2 for that goods, with no
        // carTypeSecond.
        assertEquals(Triple(2, null, "G2171001"), scope(OrderConfirmBean(5).apply {
            poaDetailBean = PoaDetailBean().apply { goodsNo = "G2171001" }; poaCalendarBean = PoaCalendarBean().apply { price = 68000 }
        }))
        // Builds a type 3333 order whose singleParams carry the given singleType. The coupon query
        // maps singleType 1 to carTypeSecond 5 and singleType 0 to 3.
        val single = { type: Int -> OrderConfirmBean(3333).apply { carPriceBean = CarPriceBean(); singleParams = SingleParams().apply { singleType = type } } }
        assertEquals(Triple(1, 5, null), scope(single(1)))
        assertEquals(Triple(1, 3, null), scope(single(0)))
        // The type 2 ride also queries as type 1, here with carTypeSecond 2, and passes its
        // carModelId through unchanged.
        assertEquals(Triple(1, 2, null), scope(ride()))
        assertEquals("2", vm(ride()).orderCouponParams.carModelId)
    }

    @Test
    fun aNotUsedChoiceClearsTheCoupon() {
        val vm = vm(ride())
        // A coupon worth 4550 lowers shouldPriceOfPenny from the car price: 45500 − 4550 = 40950.
        vm.updateCouponBean(CouponBean().apply { couponId = "UC1"; discountedPrice = 4550 })
        assertEquals(40950, vm.orderConfirmBean!!.shouldPriceOfPenny)
        // This has the same coupon id but with isNonuse set. The order drops its coupon and the
        // price returns to the full 45500, so the second update replaces the first rather than
        // stacking on it.
        vm.updateCouponBean(CouponBean().apply { couponId = "UC1"; discountedPrice = 4550; isNonuse = true })
        assertNull(vm.orderConfirmBean!!.couponBean)
        assertEquals(45500, vm.orderConfirmBean!!.shouldPriceOfPenny)
    }

    @Test
    fun freeCancellationEndsSevenDaysBeforeTheService() {
        // This class has no @Before or @After, so this test starts the backend itself and stops it
        // in finally.
        LegacyBackend.start()
        try {
            // Builds a fresh ride for the given day, asks for its rule with a null argument, and
            // waits until the rule's live data is set.
            fun title(day: LocalDate): String? {
                val rule = vm(ride().apply { sendDate = "$day 10:00:00" }).getOrderRule(null)
                var bean: OrderRuleBean? = null
                rule.observeForever { bean = it }
                LegacyBackend.idleUntil { bean != null }
                return bean!!.ruleTitle
            }
            // At 30 days out the title names the day seven days before the service. At 3 days out
            // the ride is already inside that window, so the charged rule applies.
            val day = LocalDate.now().plusDays(30)
            assertEquals("${day.minusDays(7)}前可免费取消", title(day))
            assertEquals("下单后取消将按规则扣费", title(LocalDate.now().plusDays(3)))
        } finally {
            LegacyBackend.stop()
        }
    }

    @Test
    fun aChartersRulesFollowItsLongestDay() {
        // The handler overwrites this on each request, so it holds the query of the last call the
        // view model made.
        var query = ""
        // Port 0 lets the system pick a free port, which server.address.port then hands to
        // LegacyBackend.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/") { ex ->
            query = ex.requestURI.query
            ex.sendResponseHeaders(200, 0)
            // Every path gets status 200 with empty data, which is enough for the rule live data
            // to be set.
            ex.responseBody.use { it.write("""{"status":200,"data":{}}""".toByteArray()) }
        }
        LegacyBackend.useServer(server.address.port)
        fun dailyType(vararg days: Int): String? {
            var rule: OrderRuleBean? = null
            // A type 4 order with one charter day for each tourType given.
            vm(OrderConfirmBean(4).apply {
                charterList = days.map { CharterConfirmBean().apply { dailyRangeBean = DailyRangeBean().apply { tourType = it } } }.toMutableList()
            }).getOrderRule(null).observeForever { rule = it }
            LegacyBackend.idleUntil { rule != null }
            // Takes the single digit after dailyType= from the last query, or null if the
            // parameter is absent.
            return Regex("dailyType=(\\d)").find(query)?.groupValues?.get(1)
        }
        try {
            // 1 asks for a local one-day tour's rules, 2 a two-day tour's, 3 a three-day tour's.
            assertEquals("2", dailyType(1, 2))
            // As with 1 and 2 giving 2, the days 1 and 3 ask for 3: the largest tourType in the
            // list decides.
            assertEquals("3", dailyType(1, 3))
        } finally {
            // Stops the server without delay, and the backend too, even when an assertion has
            // failed.
            server.stop(0)
            LegacyBackend.stop()
        }
    }

    @Test
    fun aClosedDayOfTheSetMealIsRefused() {
        LegacyBackend.start()
        try {
            LegacyBackend.logIn("13700000083")
            // Set meal 31 is not sold on Tuesdays.
            val tuesday = LocalDate.now().plusDays(7).with(TemporalAdjusters.next(DayOfWeek.TUESDAY))
            // The day is now + 7 days and then the next Tuesday after that, so it is always a
            // Tuesday 8 to 14 days away.
            val vm = vm(OrderConfirmBean(5).apply {
                poaDetailBean = PoaDetailBean().apply { goodsNo = "G2171001"; departCityId = 217 }
                poaSetmealBean = PoaSetmealBean().apply { id = 31 }
                poaCalendarBean = PoaCalendarBean().apply { price = 68000 }
                poaStartDate = "$tuesday 08:30:00"
            })
            vm.setContactsInfo(ContactsInfo().apply { name = "赵六"; areaCode = "86"; phone = "13700000083" })
            var error: Throwable? = null
            // Errors reach errorLiveData rather than a callback, and the test waits for the first
            // one.
            vm.errorLiveData.observeForever { error = it }
            vm.poaSubmitOrder(null)
            LegacyBackend.idleUntil { error != null }
            // The ApiException that carries the server's message arrives wrapped as the
            // originalThrowable of a ContainerException.
            assertEquals("该日期不可预订", ((error as ContainerException).originalThrowable as ApiException).message)
            // A refused booking leaves no created order behind.
            assertNull(vm.orderCreateBean)
        } finally {
            LegacyBackend.stop()
        }
    }
}
