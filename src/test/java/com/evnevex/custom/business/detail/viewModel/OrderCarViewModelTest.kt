/*
 * Drives OrderCarViewModel through one ride to an airport. upadtePrice returns live data that
 * LegacyBackend fills with the seat groups and their prices. init then takes that price list,
 * selectedCarGroup marks one group in it, and getBestReceiveCoupon reports the coupon to offer.
 * The backend is started before and stopped after each test.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.LoadingBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 选择车辆: a ride to the airport is quoted by seats, the best coupon still to take is offered, and a group is chosen. */
@RunWith(RobolectricTestRunner::class)
class OrderCarViewModelTest {

    @Before
    fun start() = LegacyBackend.start()

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Builds the order the price request reads: a start place, the destination airport with its
     * code and city id, and the send time.
     */
    private fun order() = OrderConfirmBean(2).apply {
        sendStartPoiInfo = PlayBean().apply { nameCn = "浅草寺" }
        sendAirPort = AirPort().apply { airportName = "东京羽田国际机场"; airportCode = "HND"; cityId = 217 }
        sendDate = "2027-03-01 10:00:00"
    }

    @Test
    fun quotesTheRideByGroupsAndOffersTheBestCoupon() {
        val vm = OrderCarViewModel(MyApplication.appContext as Application)
        vm.orderConfirmBean = order()
        // The LoadingBehavior does nothing on show and close, so the request runs without any view
        // to show progress in.
        val quoted = vm.upadtePrice(object : LoadingBehavior {
            override fun showLoading() {}
            override fun closeLoading() {}
        })
        // The answer arrives after the call returns, so the test waits until the live data holds a
        // value before reading it with !!.
        LegacyBackend.idleUntil { quoted.value != null }
        val prices: CarPriceListBean = quoted.value!!
        // The groups come back in the order 5, 7, 9 seats, and the index passed to
        // selectedCarGroup below relies on that order.
        assertEquals(listOf(5, 7, 9), prices.carPriceInfoList!!.map { it.seatNum })
        // Tokyo's price factor 1.3 on the economy car's 350 transfer price
        assertEquals(45500, prices.carPriceInfoList!![0].carPrices!![0].priceChannel)

        // init must take the price list before selectedCarGroup, which picks by index from that
        // list; index 1 is the 7-seat group.
        vm.init(vm.orderConfirmBean, prices)
        val second = vm.selectedCarGroup(1)!!
        assertEquals(7, second.seatNum)
        assertTrue(second.isSelected)
        assertFalse(prices.carPriceInfoList!![0].isSelected)

        var coupon: CouponBean? = null
        // observeForever needs no lifecycle owner, so the coupon is delivered as soon as it is
        // set.
        vm.getBestReceiveCoupon().observeForever { coupon = it }
        LegacyBackend.idleUntil { coupon != null }
        assertEquals("150元", coupon!!.displayText)
    }
}
