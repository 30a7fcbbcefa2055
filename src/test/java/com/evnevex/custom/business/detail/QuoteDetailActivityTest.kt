/*
 * Opens the quote detail page from a CustomDetailBean for a pick-up quote that is built on the
 * client and routed to /order/quote. The page fetches a cancel rule, and its text, gathered from
 * every TextView under confirm_explain_view, must mention a time one day before flightArriveTime.
 * Paying through ChoosePayTypeDialog creates an order, which the test finds by polling the user's
 * order list before waiting for the pay result.
 */
package com.evnevex.custom.business.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A pick-up quote a planner sent: its cancel rule is fetched, and paying it books the order (left unpaid by the pay stand-in). */
@RunWith(RobolectricTestRunner::class)
class QuoteDetailActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * The quote exists only on the client: nothing is posted for it before the page opens, and the
     * contact mobile is the same number that is logged in.
     */
    private fun quote() = CustomDetailBean().apply {
        quoteNo = "Q1001"
        quoteType = CustomDetailBean.PICKUP
        status = 1
        flightNo = "NH9"
        startCityId = 217
        startCityName = "东京"
        vehicleTypeId = 1
        vehicleTypeName = "经济5座"
        vehicleSalePrice = 30000
        flightArriveTime = "2027-03-01 10:00"
        flightDestBuilding = "T1"
        startAddress = "成田机场"
        endAddress = "浅草寺"
        contactsName = "张三"
        contactsAreacode = "86"
        contactsMobile = "13700000051"
    }

    @Test
    fun aPickUpQuoteIsPaidAsAnOrder() {
        LegacyBackend.logIn("13700000051")
        ARouter.getInstance().build("/order/quote").withSerializable("customDetailBean", quote()).navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val page = pages.open(QuoteDetailActivity::class.java, intent)

        val rule = page.findViewById<View>(R.id.confirm_explain_view)
        // The expected text is one day before flightArriveTime, so changing the arrival time
        // changes this string.
        LegacyBackend.idleUntil { texts(rule).any { it.contains("2027-02-28 10:00") } }
        assertEquals("立即支付", page.findViewById<TextView>(R.id.order_unpaid_pay_tv).text.toString())

        page.findViewById<View>(R.id.order_unpaid_pay_tv).performClick()
        // Lets the pay-type dialog's transaction commit so that single() can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val payType = page.supportFragmentManager.fragments.filterIsInstance<ChoosePayTypeDialog>().single()
        payType.requireView().findViewById<View>(R.id.textView7).performClick()

        val service = NetManager.of(IOrderService::class.java)
        // Polls the server until the user has at least one order, since the order is created
        // asynchronously after the channel is chosen.
        LegacyBackend.idleUntil {
            LegacyBackend.await(service.orderList(1, 0, 20, UserLocal.getUserId()).compose(Transformer.setDefault()))!!.list.orEmpty().isNotEmpty()
        }
        // single() asserts that exactly one order was created for this user.
        val order = LegacyBackend.await(service.orderList(1, 0, 20, UserLocal.getUserId()).compose(Transformer.setDefault()))!!.list!!.single()
        // serviceTime carries the date part of the flight arrival time.
        assertEquals("2027-03-01", order.serviceTime)
        assertEquals(1, order.orderStatus)
        // The pay stand-in answers unpaid: the result says so.
        LegacyBackend.idleUntil { page.payResultFragment!!.isVisible }
        assertEquals("支付失败", page.findViewById<TextView>(R.id.textView34).text.toString())
    }

    /**
     * Collects the text of every TextView under a view, depth first; views that are neither text
     * nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
