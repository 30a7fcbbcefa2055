/*
 * Collects one place in city 217, then opens PoiSearchActivity for that city and switches it to
 * its collections view. The PoiCollectFragment is found as a child of the fragment in fr_top, and
 * the test waits for its type tabs to load from the backend. The route table is loaded before the
 * backend starts, and a user is logged in at setup.
 */
package com.evnevex.custom.business.collect

import android.content.Intent
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.order.poi.PoiSearchActivity
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.garravex.mobile.uikit.tab.CCCommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The place picker's collections tab: the user's collected places of the city under their type tabs. */
@RunWith(RobolectricTestRunner::class)
class PoiCollectFragmentTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        LegacyBackend.logIn("13800000074")
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    @Test
    fun listsCollectedPlacesByType() {
        // Set by the observer on the first emission, whatever value it carries.
        var done = false
        val added: LiveData<*> = CollectViewModel().addCollection(1, "P2171", "1", "217", null)
        added.observeForever { done = true }
        LegacyBackend.idleUntil { done }

        // The picker's city, 217, is the same city the place was collected in.
        val params = PoiSearchFragment.Params().apply { cityId = "217"; cityName = "东京"; cityLocation = "35.6812,139.7671" }
        val intent = Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("params", params)
        val page = pages.open(PoiSearchActivity::class.java, intent)
        // Tapping poi_search_collect brings the collections fragment into the picker.
        page.findViewById<android.view.View>(R.id.poi_search_collect).performClick()
        val picker = page.supportFragmentManager.findFragmentById(R.id.fr_top)!!
        val fragment = picker.childFragmentManager.fragments.filterIsInstance<PoiCollectFragment>().single()
        val tabs = fragment.requireView().findViewById<CCCommonTabLayout>(R.id.poi_collect_tablayout)
        // Two type tabs are expected, the second titled "景点".
        LegacyBackend.idleUntil { tabs.tabCount == 2 }
        assertEquals("景点", tabs.getTitleView(1).text.toString())
        val first = picker.childFragmentManager.fragments.filterIsInstance<PoiCollectPlayFragment>()
        // Two PoiCollectPlayFragment children, as many as the tabs.
        assertEquals(2, first.size)
    }
}
