/*
 * Exercises the order list, detail and cancel pages against the backend; each test logs in its own
 * mobile number so that its orders stay separate. Orders are created by posting a one-day trip
 * directly to the reserve endpoint with the user's access key and token. They are read back
 * through IOrderService.orderList, which tells the test what the pages should show. Pages are
 * reached only through ARouter or clicks: route runs the trigger and returns the intent
 * Robolectric recorded, OpenedActivities opens it, and the test waits for network-driven views to
 * change before checking them.
 */
package com.evnevex.custom.business.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.fragment.OrderCancelReasonDialog
import com.evnevex.custom.business.detail.widget.OrderItemTitleView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import adapter.EmptyAwareListAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import stubs.backend.Backend

/** The order pages as the user reaches them: the list of their orders, an order's detail, and its cancel. */
@RunWith(RobolectricTestRunner::class)
class OrderPagesTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /** Books a one-day trip on [date] as the trip-plan page does; the pay stand-in leaves it unpaid. */
    private fun reserve(date: String = "2027-03-01"): String {
        // One day on the given date with one POI; reserving twice books the same trip twice.
        val json = """{"orderExtInfoReq":{"customerName":"张三","customerAreaCode":"86","customerMobile":"13700000031"},
            "responseQuoteDataVoList":[{"carModelId":1}],
            "tripPlanRouteVo":{"tripDayList":[{"localDate":"$date","poiList":[{"poiRefCityId":217,"poiName":"浅草寺","location":"35.7148,139.7967"}]}]}}"""
        val request = Request.Builder().url(Backend.baseUrl() + "capp-api/tripPlan/c/v2.0/reserve")
            .header("ak", UserLocal.accessKey!!).header("ut", UserLocal.getUserToken()!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // use closes the response, and the return inside it exits reserve with the body text.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code); return it.body!!.string() }
    }

    /**
     * Fetches the current user's orders through IOrderService with fixed arguments; the tests
     * compare what the pages show against this list.
     */
    private fun orders(): List<OrderListItemBean> =
        LegacyBackend.await(NetManager.of(IOrderService::class.java).orderList(1, 0, 20, UserLocal.getUserId())
            .compose(Transformer.setDefault()))!!.list!!

    /**
     * Runs the trigger first, then collects the first started intent; an empty trigger, as in
     * route {}, just picks up an activity that a click has already started.
     */
    private fun route(build: () -> Unit): Intent {
        build()
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * Depth-first list of a view and all its descendants, parent before children, used to find
     * custom views by type anywhere in the window.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun openDetail(orderNo: String): OrderDetailActivity {
        val intent = route { ARouter.getInstance().build("/order/detail").withString("orderNo", orderNo).navigation(RuntimeEnvironment.getApplication()) }
        val page = pages.open(OrderDetailActivity::class.java, intent)
        // A visible container is taken as the sign that the order detail has loaded.
        LegacyBackend.idleUntil { page.findViewById<View>(R.id.order_detail_container_layout).visibility == View.VISIBLE }
        return page
    }

    @Test
    fun theListShowsTheUsersOrdersOpensOneAndPaysOne() {
        LegacyBackend.logIn("13700000031")
        // Two bookings give the list exactly two rows to wait for.
        reserve()
        reserve()
        val intent = route { ARouter.getInstance().build("/order/list").navigation(RuntimeEnvironment.getApplication()) }
        assertEquals(OrderListActivity::class.java.name, intent.component!!.className)
        val page = pages.open(OrderListActivity::class.java, intent)

        val list = page.findViewById<com.garravex.mobile.widget.list.CCList>(R.id.order_list_view).recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as EmptyAwareListAdapter<OrderListItemBean>
        // listCount reaching 2 means the page's own load has finished; the adapter's order must
        // then match the order the service returns.
        LegacyBackend.idleUntil { adapter.listCount == 2 }
        assertEquals(orders().map { it.orderNo }, adapter.datas.map { it.orderNo })

        // Layout creates the view holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // A row shows the trip's name and days.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("东京1日游", row.findViewById<TextView>(R.id.order_custom_travel_item_title_tv).text.toString())
        // Both texts follow from the reserve JSON: one day, on the default date.
        assertEquals("当地时间2027-03-01 1天", row.findViewById<TextView>(R.id.order_custom_travel_item_time_tv).text.toString())
        row.performClick()
        // The row click has already started the detail page; route {} only collects that intent.
        val detail = route {}
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(adapter.datas[0].orderNo, detail.getStringExtra("orderNo"))

        // An unpaid row's state bar pays it: the pay type is chosen for what it owes.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.order_list_state_view).performClick()
        // Idling the main looper lets the dialog's fragment transaction commit before the test
        // looks for the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val payType = page.supportFragmentManager.fragments.filterIsInstance<ChoosePayTypeDialog>().single()
        // The pay button's text wraps the row's actual price, formatted by desplayPrice.
        assertEquals("支付" + com.evnevex.custom.core.utils.jar.CommonUtils.desplayPrice(adapter.datas[0].priceActual) + "元",
            payType.requireView().findViewById<TextView>(R.id.textView7).text.toString())
    }

    @Test
    fun theDetailShowsAnUnpaidOrderWithItsCancelEntryAndPaysIt() {
        // A fresh user makes orders().single() hold, since only this test's booking exists for the
        // user.
        LegacyBackend.logIn("13700000032")
        reserve()
        val order = orders().single()
        val page = openDetail(order.orderNo!!)

        assertEquals("待支付", page.findViewById<TextView>(R.id.order_state_title_tv).text.toString())
        // Before the pay countdown, until when it may be paid; the booking info names the booker.
        val tip = page.findViewById<TextView>(R.id.order_state_subtitle_tv).text.toString()
        // The pattern requires a full date-time and a trailing space after the phrase; the message
        // argument shows the actual text on failure.
        assertTrue(tip, tip.matches(Regex("请于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d前完成支付 ")))
        // The booking section is the OrderItemTitleView titled 预订信息; single fails if none or
        // several match.
        val booking = views(page.window.decorView).filterIsInstance<OrderItemTitleView>()
            .single { it.findViewById<TextView>(R.id.order_item_title_tv).text.toString() == "预订信息" }
        // The subtitle joins the customer's name, area code and mobile from the reserve JSON,
        // separated by spaces.
        assertEquals("张三 86 13700000031", booking.findViewById<TextView>(R.id.order_item_subtitle_tv).text.toString())
        val pay = page.findViewById<TextView>(R.id.order_detail_bottom_view)
        assertEquals(View.VISIBLE, pay.visibility)
        // The pay bar ends with the order's actual price, in the same display format that the list
        // uses.
        assertTrue(pay.text.toString(), pay.text.endsWith(com.evnevex.custom.core.utils.jar.CommonUtils.desplayPrice(order.priceActual)))
        // This hint view is the cancel entry that the cancel test clicks.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.order_detail_bottom_hint_view).visibility)

        // Paying: the pay stand-in answers unpaid, the result says so, and back returns to the order.
        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.supportFragmentManager.fragments.filterIsInstance<ChoosePayTypeDialog>().single()
            .requireView().findViewById<View>(R.id.textView7).performClick()
        // The result fragment is already in the fragment manager after the click; the test then
        // waits for it to show.
        val result = page.supportFragmentManager.fragments.filterIsInstance<PayResultFragment>().single()
        LegacyBackend.idleUntil { result.isVisible }
        assertEquals("支付失败", page.findViewById<TextView>(R.id.textView34).text.toString())
        // Back hides the result first instead of closing the page: the fragment is no longer
        // visible and the activity is not finishing.
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, result.isVisible)
        assertEquals(false, page.isFinishing)
    }

    @Test
    fun anOrderIsCancelledWithAChosenReason() {
        LegacyBackend.logIn("13700000033")
        reserve()
        val detail = openDetail(orders().single().orderNo!!)

        val intent = route { detail.findViewById<View>(R.id.order_detail_bottom_hint_view).performClick() }
        assertEquals(OrderCancelActivity::class.java.name, intent.component!!.className)
        val page = pages.open(OrderCancelActivity::class.java, intent)
        // The bottom bar becomes visible once the cancel page has finished loading.
        LegacyBackend.idleUntil { page.findViewById<View>(R.id.order_cancel_bottom_view).visibility == View.VISIBLE }

        page.findViewById<View>(R.id.order_cancel_submit_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<OrderCancelReasonDialog>().single()
        val reasons = dialog.requireView().findViewById<RecyclerView>(R.id.cancel_reason_recyclerview)
        reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1920)
        // Row 1 is the second reason in the list, which is expected to be stored as the user
        // remark.
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.confirm_tv).performClick()
        // The page finishing marks that the cancel request has returned.
        LegacyBackend.idleUntil { page.isFinishing }

        // The order is read back from the server, not from the page, to check what was stored.
        val cancelled = LegacyBackend.await(NetManager.of(IOrderService::class.java).orderDetail(orders().single().orderNo, UserLocal.getUserId())
            .compose(Transformer.setDefault()))!!
        // Status 8 is the value expected after this cancel, and the order no longer allows
        // cancelling.
        assertEquals(8, cancelled.orderStatus)
        assertEquals("订单信息填写有误", cancelled.userRemark)
        assertEquals(false, cancelled.isCanCancel())
    }
}
