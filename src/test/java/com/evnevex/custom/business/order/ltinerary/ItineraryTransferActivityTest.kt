/*
 * Exercises the airport transfer page for pick-up, round trip and drop-off, with the pickers
 * answered through activity results. Setup clears the stored form and inserts a country, city and
 * airport into the app database, and teardown removes them and clears the form again. Each test
 * opens the page from its route and fills the fields through the pick helper, which taps a row and
 * checks the picker page. The helper then returns a bean under "params_data". The test submits
 * through the tab view and reads the car page's extras or the toast of the first missing field.
 * The last test relies on the form being stored between openings of the page.
 */
package com.evnevex.custom.business.order.ltinerary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.detail.OrderCarActivity
import com.evnevex.custom.business.order.airport.ChooseAirportDialog
import com.evnevex.custom.business.order.flight.ChooseFlightActivity
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryTransferViewModel
import com.evnevex.custom.business.order.ltinerary.widget.TransferTabView
import com.evnevex.custom.business.order.poi.PoiSearchActivity
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preference.SharedPreferenceManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The airport transfer page (/order/transfer): the pick-up and drop-off forms take what the pickers
 * answer, are priced by the backend and open the car choice; a missing field stops at its toast.
 */
@RunWith(RobolectricTestRunner::class)
class ItineraryTransferActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reaches the current database's writable handle.
     */
    private val db get() = HbcDatabase.db.openHelper.writableDatabase

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        // A form stored by an earlier test would come back on open, so it is removed before each
        // test.
        SharedPreferenceManager.getInstance().remove("sp_params_itinerary_transfer")
        // INSERT OR REPLACE keeps setup working even if rows with these ids are left from an
        // earlier run.
        db.execSQL("INSERT OR REPLACE INTO country (country_id, country_name, iso_code) VALUES (68, '日本', 'JP')")
        db.execSQL("INSERT OR REPLACE INTO city (city_id, city_name, spell_initial, is_hot, hot_weight, country_id, status, is_hot_from) VALUES (217, '东京', 'D', 1, 100, 68, 1, 0)")
        db.execSQL(
            "INSERT OR REPLACE INTO airport (airport_id, airport_name, city_id, city_name, spell_initial, code, is_hot, hot_weight, country_id, location)" +
                " VALUES (1, '东京羽田国际机场', 217, '东京', 'D', 'HND', 1, 80, 68, '35.5494,139.7798')"
        )
    }

    @After
    fun stop() {
        // Rows are removed in the reverse order of insertion, with the airport before its city and
        // the city before its country.
        db.execSQL("DELETE FROM airport WHERE airport_id = 1")
        db.execSQL("DELETE FROM city WHERE city_id = 217")
        db.execSQL("DELETE FROM country WHERE country_id = 68")
        SharedPreferenceManager.getInstance().remove("sp_params_itinerary_transfer")
        LegacyBackend.stop()
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun open(orderType: Int): ItineraryTransferActivity {
        ARouter.getInstance().build("/order/transfer").withSerializable("orderType", orderType).navigation(app)
        val intent = nextStarted()
        assertEquals(ItineraryTransferActivity::class.java.name, intent.component!!.className)
        return pages.open(ItineraryTransferActivity::class.java, intent)
    }

    /** Taps a row that opens a picker page and answers it with [picked] under "params_data". */
    private fun pick(page: Activity, row: Int, picker: Class<*>, picked: java.io.Serializable) {
        page.findViewById<View>(row).performClick()
        val started = nextStarted()
        assertEquals(picker.name, started.component!!.className)
        // Delivers the picked bean as the picker's OK result, which reaches the page as if the
        // user had chosen it there.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("params_data", picked))
    }

    /**
     * Submission goes through the tab view's own submit text view, which must already be bound
     * since it is read with !!.
     */
    private fun submit(page: Activity) =
        page.findViewById<TransferTabView>(R.id.transfer_tab_view).submitTv!!.performClick()

    /**
     * Ten days ahead, so the flight is not refused as past or as too soon.
     */
    private val later = LocalDateTime.now().plusDays(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    private fun flight() = FlightBean().apply {
        flightNo = "HB101"; arrAirportCode = "HND"; arrAirportName = "东京羽田国际机场"; arrLocation = "35.5494,139.7798"
        // arrDate takes the first ten characters of later, its date part, while serviceDate keeps
        // the full date and time.
        arrCityId = 217; arrCityName = "东京"; arrDate = later.substring(0, 10); arrivalTime = "12:40"; serviceDate = later
    }

    private val hotel = PlayBean().apply { nameCn = "浅草寺"; addressCn = "东京都台东区浅草2-3-1"; lat = 35.7148; lng = 139.7967 }

    @Test
    fun pickupIsPricedAndOpensTheCarChoice() {
        val page = open(1)
        pick(page, R.id.pickup_flight_no_view, ChooseFlightActivity::class.java, flight())
        pick(page, R.id.pickup_end_poi_view, PoiSearchActivity::class.java, hotel)
        submit(page)

        val car = nextStarted()
        assertEquals(OrderCarActivity::class.java.name, car.component!!.className)
        val order = car.getSerializableExtra("orderConfirmBean") as OrderConfirmBean
        assertEquals(1, order.serviceType)
        assertEquals("浅草寺", order.pickUpEndPoiInfo!!.nameCn)
        // The economy car's transfer price in Tokyo (350 yuan x 1.3).
        val cars = car.getSerializableExtra("carPriceListBean") as CarPriceListBean
        // The amount is in the smallest currency unit: 350 yuan times 1.3 is 455 yuan, that is
        // 45500.
        assertEquals(45500, cars.carPriceInfoList!![0].carPrices!![0].priceChannel)
    }

    @Test
    fun aRoundTripTakesTheArrivalAirportBackAndIsPricedAsBothLegs() {
        val page = open(1)
        pick(page, R.id.pickup_flight_no_view, ChooseFlightActivity::class.java, flight())
        pick(page, R.id.pickup_end_poi_view, PoiSearchActivity::class.java, hotel)
        page.findViewById<View>(R.id.pickup_back_tracking_view).performClick()
        // Reading the page's view model from the provider returns the instance the page already
        // uses, so the test can see and set the form fields.
        val form = ViewModelProvider(page)[ItineraryTransferViewModel::class.java]
        // The return leg starts where the pick-up ends and goes back to the arrival airport.
        LegacyBackend.idleUntil { form.backAirPort != null }
        assertEquals("HND", form.backAirPort!!.airportCode)
        assertEquals("浅草寺", form.backStartPoiInfo!!.nameCn)

        // The return leg is checked first: without its time nothing is priced.
        submit(page)
        assertEquals("请选择用车时间", ShadowToast.getTextOfLatestToast())
        // peekNextStartedActivity does not remove the intent, so this only checks that nothing was
        // started.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Twelve days ahead, after the arrival ten days ahead, so the return time is accepted.
        form.backSendDate = LocalDateTime.now().plusDays(12).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        submit(page)
        val car = nextStarted()
        // The round trip is sent as its own service type, 1122, not as the pick-up's 1.
        assertEquals(1122, (car.getSerializableExtra("orderConfirmBean") as OrderConfirmBean).serviceType)
        val cars = car.getSerializableExtra("carPriceListBean") as CarPriceListBean
        // Both legs are priced: twice the one-leg 45500 gives 91000.
        assertEquals(91000, cars.carPriceInfoList!![0].carPrices!![0].priceChannel)
    }

    @Test
    fun dropOffAsksForTheAirportFirstThenTheStartAndSaysWhenToLeave() {
        val page = open(2)
        // Drop-off mode shows the send form as a fragment, whose view model receives the chosen
        // airport.
        val send = page.supportFragmentManager.fragments.filterIsInstance<SendFragment>().single()
        submit(page)
        assertEquals("请选择送达机场", ShadowToast.getTextOfLatestToast())

        // The airport row opens a dialog in the send fragment's child manager, and idling the
        // looper commits it.
        page.findViewById<View>(R.id.airport_view).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = send.childFragmentManager.fragments.filterIsInstance<ChooseAirportDialog>().single()
        var rows: List<AirPort> = emptyList()
        // The dialog may have no view and its adapter no rows until the airports load, so both are
        // read null-safe and polled.
        LegacyBackend.idleUntil {
            val list = dialog.view?.findViewById<CCList>(R.id.choose_airport_listview)
            rows = (list?.adapter as adapter.EmptyAwareListAdapter<*>?)?.datas?.map { it as AirPort } ?: emptyList()
            rows.isNotEmpty()
        }
        // The inserted HND row is looked up by code, so other airports in the list do not change
        // which row is chosen.
        val hnd = rows.first { it.airportCode == "HND" }
        // Calls the dialog's item handler with a throwaway view and the row's index and bean,
        // which stands for tapping that row.
        dialog.onItemClick(View(page), rows.indexOf(hnd), hnd)
        assertEquals("HND", send.transferViewModel.airPort!!.airportCode)

        submit(page)
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).peekNextStartedActivity() == null)

        // With the start picked, the drive is shown and how many hours before the flight to leave.
        pick(page, R.id.poi_view, PoiSearchActivity::class.java, hotel)
        val hint = page.findViewById<View>(R.id.time_view).findViewById<TextView>(R.id.itinerary_transfer_subtitle_tv)
        // The drive estimate and the leave-time hint are filled after the start point is priced,
        // so the test waits for the hint to be shown.
        LegacyBackend.idleUntil { hint.visibility == View.VISIBLE }
        assertEquals("预计行驶：24.0公里, 41分钟", page.findViewById<TextView>(R.id.send_distance_tv).text.toString())
        assertEquals("建议至少在航班起飞前2小时出发", hint.text.toString())
    }

    @Test
    fun theFormComesBackWhenThePageIsOpenedAgainUnlessItsFlightIsPast() {
        val first = open(1)
        // Only the flight is picked before the page finishes, which is enough to check it comes
        // back.
        pick(first, R.id.pickup_flight_no_view, ChooseFlightActivity::class.java, flight())
        first.finish()

        val second = open(1)
        val again = ViewModelProvider(second)[ItineraryTransferViewModel::class.java]
        assertEquals("HB101", again.flightBean!!.flightNo)

        // A flight that has already landed is not brought back.
        again.flightBean!!.serviceDate = "2020-01-01 12:40:00"
        second.finish()
        assertNull(ViewModelProvider(open(1))[ItineraryTransferViewModel::class.java].flightBean)
    }
}
