/*
 * Opens the place picker inside the single order page and checks the tab titles it builds for a
 * city. The test adds the picker through the page's addPoi with a city and a selection limit. It
 * then waits for the fragment and for the tab layout to reach five tabs, which load from the
 * backend. The expected five are the hot tab, three place-type tabs for this city and the
 * collections tab.
 */
package com.evnevex.custom.business.order.itpoi

import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.order.single.SingleActivity
import com.evnevex.custom.core.data.bean.PlayBean
import com.garravex.mobile.uikit.tab.CCCommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preference.SharedPreferenceManager

/** The place picker the order forms open: the hot tab, a tab per place type of the city and the collections tab. */
@RunWith(RobolectricTestRunner::class)
class ItPoiFragmentTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
    }

    @After
    fun stop() {
        // Removes the saved single-order history so that whatever this test stores is not read by
        // a later one.
        SharedPreferenceManager.getInstance().remove("key_history_single")
        LegacyBackend.stop()
    }

    @Test
    fun showsTheCitysTabs() {
        val page = pages.open(SingleActivity::class.java)
        // The listener is left empty because this test reads only the tabs and never confirms a
        // selection.
        page.addPoi(ItPoiFragment.Params().apply { cityId = "217"; cityName = "东京"; maxCount = 5 }, object : ItPoiFragment.OnItPoiListener {
            override fun onSelectPlayList(playBeans: ArrayList<PlayBean>?) {}
        })
        // addPoi adds the fragment asynchronously, so the test waits until the manager holds it
        // before calling single().
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ItPoiFragment } }
        val picker = page.supportFragmentManager.fragments.filterIsInstance<ItPoiFragment>().single()
        val tabs = picker.requireView().findViewById<CCCommonTabLayout>(R.id.tab_layout)
        // The tabs after the hot one come from the city's place types, so the count reaches five
        // only after the backend answers.
        LegacyBackend.idleUntil { tabs.tabCount == 5 }
        assertEquals(listOf("热门", "美食", "景点", "酒店", "我的收藏"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
    }
}
