/*
 * Walks the pick-up pages of a single POI and of a play product, from their routes to the next
 * page each opens. The route is started from the application context, and the recorded intent is
 * checked for the expected activity and then opened. The helpers feed the forms the way a user
 * would: tap a row's inner layout, idle the main looper, and confirm a start point on the search
 * panel's map. Each test presses next while fields are missing and reads the toast. It then fills
 * the fields and reads the extras of the page that opens.
 */
package com.evnevex.custom.business.order.ltinerary

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.OrderCarActivity
import com.evnevex.custom.business.order.poi.PoiMapFragment
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import androidx.fragment.app.FragmentActivity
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

/**
 * The pick-up pages of a POI (/order/poi) and of a play product (/order/poa): the start point is
 * picked on the search panel's map, then the POI ride is priced into the car choice and the play
 * product goes on to its order confirm.
 */
@RunWith(RobolectricTestRunner::class)
class ItineraryPickPagesTest {

    @get:Rule
    val pages = OpenedActivities()

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Takes the first activity start recorded after a navigation or tap and keeps it, because
     * reading the queue removes the intent.
     */
    private fun nextStarted(): Intent {
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * One start point shared by both tests, with coordinates so the map panel and the pricing have
     * a location to use.
     */
    private val station = PlayBean().apply { nameCn = "东京站"; addressCn = "东京都千代田区丸之内1丁目"; lat = 35.6812; lng = 139.7671 }

    /** Taps a form row (its inner layout takes the taps). */
    private fun tap(page: FragmentActivity, row: Int) {
        page.findViewById<View>(row).findViewById<View>(R.id.itinerary_charter_layout).performClick()
    }

    /** Taps [row], which shows the search panel, and confirms [picked] on its map. */
    private fun pickStart(page: FragmentActivity, row: Int, picked: PlayBean): PoiSearchFragment {
        tap(page, row)
        // The tap shows the search panel through a fragment change, which only takes effect once
        // the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val search = page.supportFragmentManager.fragments.filterIsInstance<PoiSearchFragment>().single()
        assertEquals(View.VISIBLE, search.requireView().visibility)
        val map = search.childFragmentManager.fragments.filterIsInstance<PoiMapFragment>().single()
        // Sets the place on the map fragment directly instead of dragging the map, and the looper
        // is idled so its view reflects it before confirm.
        map.setParams(picked, false)
        shadowOf(Looper.getMainLooper()).idle()
        map.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // Confirming hands the place back to the form asynchronously, so the looper is idled once
        // more before the caller presses next.
        shadowOf(Looper.getMainLooper()).idle()
        return search
    }

    @Test
    fun aPoiRideIsPricedIntoTheCarChoice() {
        val poi = PoiDetailBean().apply {
            poiId = 2171; type = 1; nameCn = "浅草寺"; addressCn = "东京都台东区浅草2-3-1"; lat = java.math.BigDecimal("35.7148"); lng = java.math.BigDecimal("139.7967")
            cityId = 217; cityName = "东京"; cityLocation = "35.6812,139.7671"; placeName = "浅草"; caption = "东京最古老的寺院"
        }
        ARouter.getInstance().build("/order/poi").withSerializable("poiDetailBean", poi).navigation(app)
        val intent = nextStarted()
        assertEquals(ItineraryPoiActivity::class.java.name, intent.component!!.className)
        val page = pages.open(ItineraryPoiActivity::class.java, intent)

        // The date is asked for before the start point.
        page.findViewById<View>(R.id.next_button).performClick()
        assertEquals("请选择包车日期", ShadowToast.getTextOfLatestToast())

        tap(page, R.id.departure_time_view)
        shadowOf(Looper.getMainLooper()).idle()
        val time = page.supportFragmentManager.fragments.filterIsInstance<TimeSelectDialog>().single()
        // The time dialog is confirmed with whatever time it opens on, which is enough to clear
        // the date check.
        time.requireView().findViewById<View>(R.id.confirm_view).performClick()
        page.findViewById<View>(R.id.next_button).performClick()
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast())

        pickStart(page, R.id.pickup_poi_view, station)
        page.findViewById<View>(R.id.next_button).performClick()
        val car = nextStarted()
        assertEquals(OrderCarActivity::class.java.name, car.component!!.className)
        // The car page gets the whole order form and the priced car list as serializable extras.
        val order = car.getSerializableExtra("orderConfirmBean") as OrderConfirmBean
        assertEquals(3, order.serviceType)
        assertEquals("东京站", order.poiStartPoiInfo!!.nameCn)
        // The economy car's Tokyo transfer price (45500) plus 4 yuan a km for the 4.6 km between them.
        val cars = car.getSerializableExtra("carPriceListBean") as CarPriceListBean
        // The expected amount is the per-kilometre charge added onto the plain transfer price that
        // ItineraryTransferActivityTest expects for the same car.
        assertEquals(47338, cars.carPriceInfoList!![0].carPrices!![0].priceChannel)
    }

    @Test
    fun aPlayProductsPickUpGoesOnToItsOrderConfirm() {
        val product = PoaDetailBean().apply {
            goodsNo = "G2171001"; goodsName = "东京一日游：浅草寺与东京塔"; departCityId = 217; departCityName = "东京"
            departCountryName = "日本"; departCityLocation = "35.6812,139.7671"; startTravel = "08:30"
        }
        // The package and the chosen calendar day go in as their own extras, so the page needs
        // only the start point before next works.
        ARouter.getInstance().build("/order/poa").withSerializable("poaDetailBean", product)
            .withSerializable("setmealBean", PoaSetmealBean().apply { id = 1; vehicleTypeName = "舒适7座" })
            .withSerializable("poaCalendarBean", PoaCalendarBean().apply { setDate = "2027-03-02 00:00:00"; price = 68000 })
            .navigation(app)
        val intent = nextStarted()
        assertEquals(ItineraryPoaActivity::class.java.name, intent.component!!.className)
        val page = pages.open(ItineraryPoaActivity::class.java, intent)

        // With no start point yet, the first press of next stops at the pick-up toast.
        page.findViewById<View>(R.id.next_button).performClick()
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast())

        pickStart(page, R.id.start_point_view, station)
        page.findViewById<View>(R.id.next_button).performClick()
        val confirm = nextStarted()
        val order = confirm.getSerializableExtra("orderConfirmBean") as OrderConfirmBean
        assertEquals(5, order.serviceType)
        assertEquals("东京站", order.poaStartPoiInfo!!.nameCn)
        // The start date is the calendar day's date part joined with the product's start time in
        // seconds format.
        assertEquals("2027-03-02 08:30:00", order.poaStartDate)
    }
}
