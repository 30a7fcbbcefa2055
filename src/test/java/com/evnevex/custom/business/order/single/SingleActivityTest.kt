/*
 * Drives the single-ride order flow. The page is reached through ARouter's "/order/single" route,
 * and the started intent is captured from the shadow application and opened through the pages
 * rule. The form's SingleViewModel is then filled directly, as the pickers would fill it.
 * Submitting prices the ride at LegacyBackend and starts OrderCarActivity, whose extras carry the
 * OrderConfirmBean and CarPriceListBean that the tests read. The last test recreates the activity
 * and delivers a place result to it, checking that the result still lands in the recreated form's
 * view model.
 */
package com.evnevex.custom.business.order.single

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.OrderCarActivity
import com.evnevex.custom.business.order.single.ui.main.SingleFragment
import com.evnevex.custom.business.order.single.ui.main.SingleViewModel
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preference.SharedPreferenceManager

/** 单次接送 (/order/single): a filled ride, one way or both ways, is priced by the backend into the car choice. */
@RunWith(RobolectricTestRunner::class)
class SingleActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        // The page restores the last ride it was given.
        SharedPreferenceManager.getInstance().remove("key_history_single")
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun started(): Intent {
        var intent: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the elvis keeps the first one
        // found and a later poll cannot overwrite it with null.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The ride as the pickers answer it: Tokyo station to Senso-ji and, with [back], the way back. */
    private fun priced(back: Boolean): CarPriceListBean {
        ARouter.getInstance().build("/order/single").navigation(app)
        val page = pages.open(SingleActivity::class.java, started())
        // single() asserts that the page hosts exactly one SingleFragment. ViewModelProvider
        // scoped to that fragment returns the same SingleViewModel instance the form uses.
        val form = page.supportFragmentManager.fragments.filterIsInstance<SingleFragment>().single()
        val ride = ViewModelProvider(form)[SingleViewModel::class.java]
        val tokyo = CityBean().apply { cityId = 217; name = "东京"; location = "35.6812,139.7671" }
        ride.setStartCity(tokyo); ride.setEndCity(tokyo); ride.setTime("2027-03-01 09:00:00")
        ride.setStartPoi(PlayBean().apply { nameCn = "东京站"; loacation = "35.6812,139.7671" })
        ride.setEndPoi(PlayBean().apply { nameCn = "浅草寺"; loacation = "35.7148,139.7967" })
        if (back) {
            // The return toggle is clicked before setBackTime, so the form is already in both-ways
            // mode when the back time arrives.
            page.findViewById<View>(R.id.single_choose_back_tracking_iv).performClick()
            ride.setBackTime("2027-03-01 17:00:00")
        }
        page.findViewById<View>(R.id.single_submit_btn).performClick()
        // Submitting starts the car choice page, and the test reads that started intent instead of
        // launching it.
        val car = started()
        assertEquals(OrderCarActivity::class.java.name, car.component!!.className)
        assertEquals(3333, (car.getSerializableExtra("orderConfirmBean") as OrderConfirmBean).serviceType)
        return car.getSerializableExtra("carPriceListBean") as CarPriceListBean
    }

    @Test
    fun aOneWayRideIsPricedIntoTheCarChoice() {
        // The economy car's Tokyo transfer price (350 yuan times 1.3).
        assertEquals(45500, priced(false).carPriceInfoList!![0].carPrices!![0].priceChannel)
    }

    @Test
    fun aReturnRideIsPricedByLeg() {
        val car = priced(true).carPriceInfoList!![0].carPrices!![0]
        // The total is the sum of the two legs: 45500 + 45500 = 91000.
        assertEquals(listOf(91000, 45500, 45500), listOf(car.priceChannel, car.goCarPrice!!.priceChannel, car.backCarPrice!!.priceChannel))
    }

    @Test
    fun aStartPointPickedWhileThePageIsRecreatedReachesTheForm() {
        ARouter.getInstance().build("/order/single").navigation(app)
        // Built with Robolectric directly instead of the rule, so the controller is at hand for
        // recreate and for the teardown in finally.
        val controller = Robolectric.buildActivity(SingleActivity::class.java, started()).setup()
        try {
            // The page is recreated (a rotation, or its process restored) while the place search is open.
            val page = controller.recreate().get()
            // The place result is delivered to the new instance, not to the one that was showing
            // when the search opened.
            shadowOf(page).callOnActivityResult(50001, Activity.RESULT_OK, Intent().putExtra("params_data", PlayBean().apply { nameCn = "东京站" }))
            val form = page.supportFragmentManager.fragments.filterIsInstance<SingleFragment>().single()
            assertEquals("东京站", ViewModelProvider(form)[SingleViewModel::class.java].getStartPoi()!!.nameCn)
        } finally {
            // Pauses, stops and destroys the recreated activity even when an assertion fails, so
            // it does not outlive the test.
            controller.pause().stop().destroy()
        }
    }
}
