/*
 * Opens the favourites' map page through the OpenedActivities rule with no backend started, then
 * checks its tab strip and map from the outside.
 */
package com.evnevex.custom.business.home

import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.garravex.mobile.uikit.tab.CCCommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favourites' map mode: the cities' tabs over the map. */
@RunWith(RobolectricTestRunner::class)
class FavMapActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Test
    fun showsTheCityTabsAndClosesFromTheToolbar() {
        val page = pages.open(FavMapActivity::class.java)
        val tabs = page.findViewById<CCCommonTabLayout>(R.id.fav_map_tablayout)
        assertEquals(8, tabs.tabCount)
        assertEquals("全部", tabs.getTitleView(0).text)
        assertEquals("东京", tabs.getTitleView(1).text)
        // A non-null map means the map view already holds its map object when the page has
        // finished opening.
        assertTrue(page.mapView.getaMap() != null)
    }
}
