/*
 * Drives the coupon pages through their ARouter paths against the local backend. opened navigates
 * to a path and returns the started intent, and each test builds the activity from it. A
 * CouponListBean can be attached under couponListBean. The exchange test logs a number in, sends a
 * code and waits for the new coupon's name to appear on screen. The choose tests read the result
 * code and the params_data extra that ChooseCouponActivity sets, and the disabled page test reads
 * its adapter.
 */
package com.evnevex.custom.business.order.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.testing.Device
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 优惠券: my coupons with code exchange (/order/coupon), and picking one for an order (/order/coupon/choose). */
@RunWith(RobolectricTestRunner::class)
class CouponPagesTest {

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Depth-first search that stops at the first match. isShown also requires every ancestor to be
     * visible, so text inside a hidden layout does not count.
     */
    private fun shows(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text && root.isShown) return true
        if (root is ViewGroup) for (i in 0 until root.childCount) if (shows(root.getChildAt(i), text)) return true
        return false
    }

    /**
     * build lets a caller add extras to the Postcard before navigation; by default nothing is
     * added.
     */
    private fun opened(path: String, build: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): Intent {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(path).also(build).navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun exchangedCodeShowsUpInMyCoupons() {
        LegacyBackend.logIn("13700000061")
        val intent = opened("/order/coupon")
        assertEquals(CouponActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // Before the exchange the account has no coupons, so the empty layout is what shows.
        LegacyBackend.idleUntil { page.findViewById<View>(R.id.coupon_empty_layout).visibility == View.VISIBLE }

        page.findViewById<TextView>(R.id.coupon_get_et).text = "welcome100"
        page.findViewById<View>(R.id.coupon_exchange_btn).performClick()
        LegacyBackend.idleUntil { shows(root, "新人立减100") }
        // A successful exchange clears the code field and hides the empty layout.
        assertEquals("", page.findViewById<TextView>(R.id.coupon_get_et).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.coupon_empty_layout).visibility)
    }

    /**
     * Every test coupon gets the same validity window and status 1; only the name differs.
     */
    private fun coupon(name: String) = CouponBean().apply { couponName = name; validBegin = "2027-01-01 00:00:00"; validEnd = "2027-02-01 00:00:00"; couponStatus = 1 }

    @Test
    fun choosingACouponOrNoneAnswersTheOrderPage() {
        val offered = CouponListBean().apply { list = listOf(coupon("立减50"), coupon("9折")) }
        val intent = opened("/order/coupon/choose") { it.withSerializable("couponListBean", offered) }
        val controller = Robolectric.buildActivity(ChooseCouponActivity::class.java, intent).setup()
        val list = controller.get().findViewById<CCList>(R.id.choose_coupon_recyclerview).recyclerView
        // Laid out so that the view holders exist; position 1 is the second coupon, 9折.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        val chosen = shadowOf(controller.get()).resultIntent.getSerializableExtra("params_data") as CouponBean
        assertEquals("9折", chosen.couponName)
        // The returned bean is the clicked coupon, marked as selected.
        assertTrue(chosen.isSelected)

        // "不使用": a blank bean marked nonuse when coupons were offered, nothing when none were
        val again = Robolectric.buildActivity(ChooseCouponActivity::class.java, opened("/order/coupon/choose") { it.withSerializable("couponListBean", offered) }).setup().get()
        again.findViewById<View>(R.id.choose_coupon_nonuse_btn).performClick()
        assertTrue((shadowOf(again).resultIntent.getSerializableExtra("params_data") as CouponBean).isNonuse)
        val none = Robolectric.buildActivity(ChooseCouponActivity::class.java, opened("/order/coupon/choose")).setup().get()
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.choose_coupon_empty_layout).visibility)
        none.findViewById<View>(R.id.choose_coupon_nonuse_btn).performClick()
        // With no list given the page shows its empty layout, and 不使用 returns no params_data
        // extra.
        assertNull(shadowOf(none).resultIntent.getSerializableExtra("params_data"))
    }

    @Test
    fun theUnusableCouponsOpenOnTheirOwnPage() {
        // As the choose page's "查看不可用优惠券" opens it, with the list it was given.
        val offered = CouponListBean().apply { list = listOf(coupon("9折")); unavailableList = listOf(coupon("满1000减150")) }
        val page = Robolectric.buildActivity(DisabledCouponActivity::class.java, opened("/order/coupon/disabled") { it.withSerializable("couponListBean", offered) }).setup().get()
        // adpater is read as the page names it; its data is the unavailable list only.
        assertEquals(listOf("满1000减150"), page.adpater!!.datas.map { it.couponName })
    }
}
