/*
 * Opens the POI detail page through its ARouter path with a fixed poi id and checks what the stub
 * backend fills in. open() navigates, takes the started intent, asserts its target and launches
 * the activity through the rule. Both tests then wait on the adapter's items before reading them.
 * The first checks the order of the items (place bean first, description second, recommendations
 * last) and that the title bar mirrors the place's service text. The second logs in before
 * opening, follows the coupon row into ReceiveCouponDialog and receives the first coupon listed.
 */
package com.evnevex.custom.business.poi

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponDialog
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.business.poi.widget.PoiDetailDescView
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView
import com.evnevex.custom.core.data.bean.PoiDetailBean
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A POI's detail page opened by its route: the place, the local people there and more around it. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun open(): PoiDetailActivity {
        // Navigating by path rather than building the intent by hand also checks that
        // "/poi/detail" resolves to PoiDetailActivity and carries poiId as an extra.
        ARouter.getInstance().build("/poi/detail").withString("poiId", "P2171").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The elvis keeps the first intent taken, because nextStartedActivity removes it from the
        // queue.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(PoiDetailActivity::class.java.name, intent!!.component!!.className)
        return pages.open(PoiDetailActivity::class.java, intent)
    }

    @Test
    fun showsThePlaceItsLocalPeopleAndMoreAround() {
        val page = open()

        val adapter = page.findViewById<RecyclerView>(R.id.poi_detail_recyclerview).adapter as MultiTypeAdapter
        // The recommendation must be the last item, not merely present, because the assertions
        // below read items.last().
        LegacyBackend.idleUntil { adapter.items.lastOrNull() is PoaDetailRecommendView.RecommendBean && adapter.items.any { it is PoiDetailLocalPeopleView.ProviderDataBean } }
        assertEquals("浅草寺", (adapter.items[0] as PoiDetailBean).nameCn)
        assertEquals(PoiDetailDescView.PoiDescBean::class.java, adapter.items[1]!!.javaClass)
        // Exactly one local people row is expected, however many people it holds.
        assertEquals(1, adapter.items.count { it is PoiDetailLocalPeopleView.ProviderDataBean })
        assertEquals("东京", (adapter.items.last() as PoaDetailRecommendView.RecommendBean).cityName)
        // The title bar shows the place's service description, not its name.
        assertEquals((adapter.items[0] as PoiDetailBean).serviceDesc,
            page.findViewById<TextView>(R.id.order_unpaid_title_tv).text.toString())
    }

    @Test
    fun theCouponRowOffersTheCitysCouponsToReceive() {
        LegacyBackend.logIn("13700000092")
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.poi_detail_recyclerview)
        // The coupon row has data only once the description item's bean carries a coupon, so the
        // test waits for that bean and not merely for the item.
        LegacyBackend.idleUntil { (list.adapter as MultiTypeAdapter).items.any { it is PoiDetailDescView.PoiDescBean && it.poiDetailBean.couponBean != null } }
        // measure(0, 0) is UNSPECIFIED on both axes; the 1080x1920 layout then places the rows, so
        // the coupon row exists as a child view.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewById<android.view.View>(R.id.poi_detail_coupon_layout)
        assertEquals(android.view.View.VISIBLE, row.visibility)
        // The first coupon still to receive: 100 yuan off.
        assertEquals("满减 100元", page.findViewById<TextView>(R.id.poi_detail_coupon_name_tv).text.toString() + " " +
            page.findViewById<TextView>(R.id.poi_detail_coupon_desc_tv).text)
        row.performClick()
        // The click shows the dialog through a fragment transaction, which runs only when the main
        // looper is drained.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<ReceiveCouponDialog>().single()
        // The dialog loads its own coupon list after it opens, so the test waits until it holds
        // three.
        LegacyBackend.idleUntil { dialog.mAdapter!!.datas.size == 3 }
        val coupons = dialog.requireView().findViewById<RecyclerView>(R.id.dialog_receive_coupon_recyclerview)
        // The dialog's list is laid out so that its first row view exists to be clicked.
        coupons.measure(0, 0); coupons.layout(0, 0, 1080, 1920)
        coupons.getChildAt(0).findViewById<android.view.View>(R.id.item_coupon_receive_tv).performClick()
        // Receiving is asynchronous; the dialog's flag is awaited before the toast is checked.
        LegacyBackend.idleUntil { dialog.isReceivedCoupon }
        assertEquals("优惠券领取成功", ShadowToast.getTextOfLatestToast())
    }
}
