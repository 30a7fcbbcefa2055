/*
 * Checks that the coupon goods page, reached through its route with a template id, lists the goods
 * the backend returns for that coupon, in the backend's order. The test starts the route from the
 * application context, takes the intent Robolectric records and opens the page with it itself. It
 * then waits until the page's list adapter holds rows and compares the product names.
 */
package com.evnevex.custom.business.order.coupon

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.PlayBean
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 可用优惠劵商品 (/order/coupon/poalist): the goods a coupon can be used on. */
@RunWith(RobolectricTestRunner::class)
class PoaCouponListActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    @Test
    fun goodsOfTheCoupon() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/order/coupon/poalist").withString("templateId", "C300").navigation(app)
        var intent: Intent? = null
        // nextStartedActivity takes the recorded intent off Robolectric's queue, so the elvis
        // keeps the first intent found, and later polls cannot replace it with null.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        val page = activities.open(PoaCouponListActivity::class.java, intent)
        val list = page.findViewById<CCList>(R.id.poa_coupon_list_view)
        val adapter = list.adapter as adapter.EmptyAwareListAdapter<*>
        // The goods load asynchronously after the page opens, so the adapter is read only once it
        // reports at least one row.
        LegacyBackend.idleUntil { adapter.listCount > 0 }
        assertEquals(listOf("富士山河口湖一日游", "京都岚山半日游"), adapter.datas.map { (it as PlayBean).nameCn })
    }
}
