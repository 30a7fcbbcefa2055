/*
 * Opens the information page and the map page through their ARouter routes, each with a
 * Serializable bean as its only extra, and builds the resolved activity with Robolectric. open
 * returns the intent ARouter started, so the test can check which activity it names before
 * building it. The first test leaves the time part out of the POI and fills in local tips and
 * other info, then checks visibility, selection and formatted texts. It also checks that clicking
 * a tab moves the selection. The second test checks that the map page draws one marker for the
 * given place.
 */
package com.evnevex.custom.business.experience

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.amap.api.maps.model.Marker
import com.evnevex.custom.testing.Device
import com.garravex.mobile.amap.CCMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The practical-information page (/exper/information) shows a tab and a section for each part of
 * the POI that is present; a tab scrolls to its own section, whatever sections came before it.
 */
@RunWith(RobolectricTestRunner::class)
class ExperInformationActivityTest {

    @Before
    fun routes() {
        Device.checkActivities()
        AppRoutes.load()
    }

    /**
     * key must be the extra name the target activity reads its bean from, such as poiNewBean or
     * howTogo.
     */
    private fun open(route: String, key: String, value: java.io.Serializable): Intent {
        ARouter.getInstance().build(route).withSerializable(key, value).navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The ?: keeps the first started intent, since nextStartedActivity takes it off the queue.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun showsOnlyThePresentSectionsAndTheirTabsScrollToThem() {
        val poi = PoiNewBean()
        // LocalTips and OtherInfo are inner classes, so each is built from the poi instance it
        // belongs to.
        poi.localTips = poi.LocalTips().apply { tips = "带现金" }
        poi.otherInfo = poi.OtherInfo().apply { phone = "+81 3 1234"; updateTime = "2024-05-01 10:00:00" }
        val intent = open("/exper/information", "poiNewBean", poi)
        assertEquals(ExperInformationActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ExperInformationActivity::class.java, intent).setup().get()

        val time = page.findViewById<TextView>(R.id.exper_information_text1)
        val local = page.findViewById<TextView>(R.id.exper_information_text3)
        val info = page.findViewById<TextView>(R.id.exper_information_text4)
        // No opening time was given, so its tab is hidden while the two filled parts are shown.
        assertEquals(View.GONE, time.visibility)
        assertEquals(View.VISIBLE, local.visibility)
        assertTrue("the first present section starts selected", local.isSelected)
        assertEquals("+81 3 1234", page.findViewById<TextView>(R.id.exper_information_info_phone).text.toString())
        // No web address was given, so its row is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.exper_information_info_web_ll).visibility)
        // updateTime is shown as year, month and day only, and the time of day is dropped.
        assertEquals("信息更新时间:2024年05月01日", page.findViewById<TextView>(R.id.exper_information_info_update).text.toString())

        info.performClick()
        assertTrue(info.isSelected)
        assertFalse(local.isSelected)
        val list = page.findViewById<RecyclerView>(R.id.exper_information_recycleview)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun mapPageGetsTheWayThereFromTheRoute() {
        val poi = PoiNewBean()
        // HowTogo is an inner class too, and its coordinates are the place the map should mark.
        val how = poi.HowTogo().apply { nameCn = "浅草寺"; addressCn = "东京都台东区"; lat = 35.71; lng = 139.79 }
        val intent = open("/exper/map", "howTogo", how)
        assertEquals(ExperMapInfoActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ExperMapInfoActivity::class.java, intent).setup().get()
        val map = page.findViewById<CCMapView>(R.id.exper_map_map)
        // Only Marker overlays are counted, so any other overlays on the map don't change the
        // result.
        assertEquals(1, map.overlays.count { it is Marker })
    }
}
