/*
 * Walks the daily charter form from its route to a chosen city. Before each test the route table
 * is loaded, the backend started, the trip cache cleared, and Tokyo written into the city table so
 * the city search can find it. Afterwards the row, the cache and the stored city search history
 * are removed again. The test opens the page via "/trip/charter", waits for reviews, and checks
 * that submitting without a city or without a time shows the matching toast. It also picks Tokyo
 * through CitySearchDialog and checks that the view model takes up the city's limits.
 */
package com.evnevex.custom.business.order.trip

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.SpUtil
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 包车 (/trip/charter): the daily charter form with its reviews; a start city brings its booking lead and day limits. */
@RunWith(RobolectricTestRunner::class)
class TripCharterActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        TripCacheUtils.cleanCache()
        // INSERT OR REPLACE keeps the insert from failing when the row is already present.
        HbcDatabase.db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO city (city_id, city_name, is_hot, hot_weight, country_id, status, is_hot_from) VALUES (217, '东京', 1, 100, 81, 1, 0)")
    }

    @After
    fun stop() {
        LegacyBackend.stop()
        TripCacheUtils.cleanCache()
        HbcDatabase.db.openHelper.writableDatabase.execSQL("DELETE FROM city WHERE city_id = 217")
        // Empties the stored city search history by writing an empty list under its key.
        SpUtil.putList(MyApplication.getAppContext(), "citySearchHistory4", ArrayList<CityBean>())
    }

    @Test
    fun choosesTheStartCityAndAsksForTheDate() {
        ARouter.getInstance().build("/trip/charter").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The route only starts an activity, so the intent it produced is captured and then opened
        // through the rule.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val page = pages.open(TripCharterActivity::class.java, intent)
        val comments = page.findViewById<LinearLayout>(R.id.trip_comment_list)
        LegacyBackend.idleUntil { comments.childCount > 0 }
        // A fresh form starts at one day.
        assertEquals("1天", page.findViewById<TextView>(R.id.trip_day_count_tv).text.toString())

        page.findViewById<View>(R.id.trip_submit_tv).performClick()
        // With no start city chosen, submit stops at a toast asking for one.
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast())

        page.findViewById<View>(R.id.trip_start_city_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val root = (page.supportFragmentManager.fragments.first { it is CitySearchDialog } as CitySearchDialog).requireView()
        root.findViewById<EditText>(R.id.city_search_edittext).apply {
            setText("东京")
            // The Enter key press starts the search, and its results come from the backend.
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        val list = root.findViewById<CCList>(R.id.city_search_list).recyclerView
        LegacyBackend.idleUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // The RecyclerView is measured and laid out by hand so that the first row's view holder
        // exists to be clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val vm = page.charterViewModel!!
        // The day limit and the start calendar are both set only after the pick, so the test waits
        // for both.
        LegacyBackend.idleUntil { vm.charterTime > 0 && vm.startCalendar != null }
        assertEquals("东京", page.findViewById<TextView>(R.id.trip_start_city_tv).text.toString())
        // Tokyo has no limits of its own: the default 10 hours a day.
        assertEquals(10, vm.charterTime)
        assertNotNull(vm.expectedDate)
        page.findViewById<View>(R.id.trip_submit_tv).performClick()
        // With a city chosen but no time, the next toast asks for the time.
        assertEquals("请选择用车时间", ShadowToast.getTextOfLatestToast())
    }
}
