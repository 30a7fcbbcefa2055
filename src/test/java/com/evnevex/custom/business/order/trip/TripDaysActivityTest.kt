/*
 * Files a three-day Tokyo charter through TripDaysActivity as a logged-in user. The page is
 * reached through the "/trip/days" route with the first step under "firstInfoBean", and the test
 * checks its title and prefilled contact phone, then waits for the remark tags from the backend.
 * Submitting without a start point only shows a toast. With a point and a tag, submitting starts
 * the demand result page and finishes with the bean as its result. The demand then shows up in the
 * list fetched back through IIMService.
 */
package com.evnevex.custom.business.order.trip

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.widget.TagGroup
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
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * The charter trip form (/trip/days), as the charter page opens it with its first step: the trip is
 * filed as a demand with the city's studio, which opens the demand's result page.
 */
@RunWith(RobolectricTestRunner::class)
class TripDaysActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * nextStartedActivity consumes what it returns, so the first intent found is kept until the
     * loop ends.
     */
    private fun nextStarted(): Intent {
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun theTripIsFiledWithTheCitysStudio() {
        LegacyBackend.logIn("13800001111")
        val first = CharterConfirmBean().apply {
            startCityBean = CityBean().apply { cityId = 217; name = "东京"; location = "35.6812,139.7671" }
            // The start date is twenty days after today, so it stays in the future on any day the
            // test runs.
            startDate = "${LocalDate.now().plusDays(20)} 00:00:00"
            dayCount = 3
        }
        ARouter.getInstance().build("/trip/days").withSerializable("firstInfoBean", first).navigation(app)
        val intent = nextStarted()
        assertEquals(TripDaysActivity::class.java.name, intent.component!!.className)
        val page = pages.open(TripDaysActivity::class.java, intent)
        assertEquals("包车3天 · ", page.findViewById<TextView>(R.id.trip_days_title_tv).text.toString())
        // The contact field is prefilled with the phone number used to log in.
        assertEquals("13800001111", page.findViewById<TextView>(R.id.trip_contact_phone_et).text.toString())
        val tags = page.findViewById<TagGroup>(R.id.trip_remark_taggroup)
        // Four tags come from the backend, and waiting for them lets one be clicked.
        LegacyBackend.idleUntil { tags.childCount == 4 }

        // No start point yet: nothing is filed.
        page.findViewById<View>(R.id.trip_days_next_tv).performClick()
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast())

        // setStartPoiInfo is called directly in place of the place picker.
        page.setStartPoiInfo(PlayBean().apply { nameCn = "东京站"; lat = 35.6812; lng = 139.7671 })
        tags.getChildAt(0).performClick()
        page.findViewById<View>(R.id.trip_days_next_tv).performClick()
        val result = nextStarted()
        // The result page gets a url naming the new demand number.
        assertTrue(result.getStringExtra("url")!!.startsWith("demand/result?demandNo=DN"))
        assertTrue(page.isFinishing)
        // The finishing page hands back a CharterConfirmBean that still has the three-day count.
        assertEquals(3, (shadowOf(page).resultIntent.getSerializableExtra("params_data") as CharterConfirmBean).dayCount)

        // The demand is now among the studio's demands.
        val demands = LegacyBackend.await(NetManager.of(IIMService::class.java)
            .getImCustomBean("G1001", UserLocal.getUserId()).compose(Transformer.setDefault()))!!
        // The fetched list must contain the demand under the title built for a three-day Tokyo
        // charter.
        assertTrue(demands.demands!!.any { it.demandTitle == "东京3日包车" })
    }
}
