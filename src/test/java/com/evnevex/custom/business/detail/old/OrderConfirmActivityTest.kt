/*
 * Books a play product on the older confirm page, which is routed to /order/old/confirm. playOrder
 * assembles the order as ItineraryPoaViewModel would: it fetches product G2171001's detail, set
 * meal 31 and that meal's calendar for a week starting two weeks from today. It then initialises
 * the view model with the first open day and a hotel start point. The test checks the meeting time
 * and the free-cancel hint derived from the start date, fills the name, pays through
 * ChoosePayTypeDialog and compares the created order with the view model.
 */
package com.evnevex.custom.business.detail.old

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.old.widget.OrderInputView
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryPoaViewModel
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.IPoaService
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** 确认订单 (older page, /order/old/confirm): a play product's set meal on an open day is booked and sent to payment. */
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

    /** The order as the play product's itinerary page hands it on: set meal 31 on its first open day in two weeks. */
    private fun playOrder(): OrderConfirmBean {
        val poa = NetManager.of(IPoaService::class.java)
        val detail = LegacyBackend.await(poa.poaDetail("G2171001", null).compose(Transformer.setDefault()))!!
        val meal = LegacyBackend.await(poa.poaSetmealList("G2171001").compose(Transformer.setDefault()))!!.first { it.id == 31 }
        // Dates are relative to today, so the window always lies in the future; the calendar spans
        // from today plus 14 days to plus 21 days.
        val from = LocalDate.now().plusDays(14)
        // Start and end are sent as midnight date-times; days.first() throws if the meal has no
        // open day in that week.
        val days = LegacyBackend.await(poa.poaCalendarList("$from 00:00:00", 31, "${from.plusDays(7)} 00:00:00", "G2171001").compose(Transformer.setDefault()))!!
        val itinerary = ItineraryPoaViewModel(MyApplication.appContext as Application)
        // The view model is initialised with the detail, meal and first day, then given a start
        // place, and only after that asked for the order.
        itinerary.init(detail, meal, days.first())
        itinerary.startPoiInfo = PlayBean().apply { nameCn = "新宿华盛顿酒店"; addressCn = "东京都新宿区西新宿3-2-9" }
        return itinerary.getOrderConfirmBean()
    }

    @Test
    fun booksThePlayProductAndStartsItsPayment() {
        LegacyBackend.logIn("13700000082")
        ARouter.getInstance().build("/order/old/confirm").withSerializable("orderConfirmBean", playOrder())
            .navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val page = pages.open(OrderConfirmActivity::class.java, intent)
        val vm = page.orderConfirmViewModel!!
        // The day's start is the product's meeting time.
        assertTrue(vm.orderConfirmBean!!.poaStartDate!!.endsWith(" 08:30:00"))
        // Two weeks ahead the booking can still be cancelled free of charge up to 7 days before.
        val lastFreeDay = LocalDate.parse(vm.orderConfirmBean!!.poaStartDate!!.substring(0, 10)).minusDays(7)
        // The hint is filled in after a network round trip, so the test waits for it to be
        // non-empty.
        LegacyBackend.idleUntil { page.findViewById<TextView>(R.id.order_unpaid_hint_tv).text.isNotEmpty() }
        // The hint joins the last free day, the free-cancel phrase and the link text for the
        // cancel rules.
        assertEquals("${lastFreeDay}前可免费取消 查看取消规则 >", page.findViewById<TextView>(R.id.order_unpaid_hint_tv).text.toString())

        page.findViewById<OrderInputView>(R.id.name_edit_view).setText("赵六")
        page.findViewById<View>(R.id.order_unpaid_pay_tv).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChoosePayTypeDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is ChoosePayTypeDialog } as ChoosePayTypeDialog
        dialog.requireView().findViewById<View>(R.id.textView7).performClick()

        // The wait ends when the pay result fragment is visible, after the order was created and
        // payment started.
        LegacyBackend.idleUntil { page.payResultFragment!!.isVisible }
        // The created order's price is compared with a fixed amount for set meal 31, so changing
        // the meal or its price data changes this value.
        assertEquals(68000, vm.orderCreateBean!!.price)
        // orderNos from the created order becomes the view model's orderNo.
        assertEquals(vm.orderCreateBean!!.orderNos, vm.orderNo)
    }
}
