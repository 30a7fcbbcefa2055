/*
 * Drives the flight choosing page through its flight number tab and through its direct callback.
 * Each test opens the page from its route with the intent Robolectric records. The first test
 * types a number, sets a date three days ahead, submits, and picks the single row of the info
 * dialog. It then expects the page to finish with the flight as its result. The second test hands
 * the page a flight landing two hours from now and expects a refusal toast, with the page left
 * open and no result set.
 */
package com.evnevex.custom.business.order.flight

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.FlightBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** 选择航班 (/flight/choose): a flight found by its number goes back to the order page. */
@RunWith(RobolectricTestRunner::class)
class ChooseFlightActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Resolves the route, waits for the recorded intent and opens the page with it, so each test
     * starts from the same fresh page.
     */
    private fun open(): ChooseFlightActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/flight/choose").navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return activities.open(ChooseFlightActivity::class.java, intent)
    }

    @Test
    fun flightFoundByNumberIsReturned() {
        val page = open()
        // The by-number tab is a fragment of the page, and single() fails the test if there is
        // none or more than one.
        val byNo = page.supportFragmentManager.fragments.filterIsInstance<ChooseFlightNoFragment>().single()
        // The number is typed in lower case, and the returned flight is expected in upper case as
        // HB101.
        byNo.requireView().findViewById<EditText>(R.id.flight_no_et).setText("hb101")
        // The date is set straight on the tab's view model rather than through a date picker,
        // three days after now.
        byNo.viewModel!!.startDateLiveData.value = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time
        byNo.requireView().findViewById<View>(R.id.submit_btn).performClick()

        var dialog: FlightInfoDialog? = null
        // The info dialog is added to the tab's child fragment manager only after the backend
        // answers, so the test polls for it there.
        LegacyBackend.idleUntil { dialog = byNo.childFragmentManager.fragments.filterIsInstance<FlightInfoDialog>().firstOrNull(); dialog != null }
        val list = dialog!!.requireView().findViewById<com.garravex.mobile.widget.list.CCList>(R.id.flight_info_listview)
        val flight = (list.adapter as adapter.EmptyAwareListAdapter<*>).datas.single() as FlightBean
        assertEquals("东京羽田国际机场", flight.arrAirportName)
        // Calls the dialog's item handler with row 0 and its bean, which stands for tapping that
        // row.
        dialog!!.onItemClick(list, 0, flight)

        // Choosing a flight finishes the page, so waiting for isFinishing means its result has
        // been set.
        LegacyBackend.idleUntil { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val back = shadowOf(page).resultIntent.getSerializableExtra("params_data") as FlightBean
        assertEquals("HB101", back.flightNo)
        assertEquals(217, back.arrCityId)
        // The pick-up's confirm names the arrival terminal.
        assertEquals("3", back.arrTerminal)
    }

    @Test
    fun flightLandingTooSoonForTheCityStaysUnpicked() {
        val page = open()
        // Only the fields the page checks are filled, and the service time is formatted in the
        // same pattern the other tests use.
        val soon = FlightBean().apply {
            flightNo = "HB101"
            arrCityId = 217
            serviceDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }.time)
        }
        page.onChooseFlightBean(soon)
        // The refusal is shown as a toast after the check runs, so the test waits until any toast
        // has been shown.
        LegacyBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("服务时间超出提前预定期", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertTrue(shadowOf(page).resultIntent == null)
    }
}
