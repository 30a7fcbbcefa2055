/*
 * Opens the service range map page from its route and checks what it draws on the map view once
 * the range loads. Each test resolves the route with a set of map parameters and builds the
 * activity from the recorded intent. It then waits on the map's overlay count and reads the
 * polygon and the markers. The first test expects one range polygon and one marker named after the
 * day's place. The second test compares the southern edge of the range for the two day kinds.
 */
package com.evnevex.custom.business.order.map

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.testing.Device
import com.garravex.mobile.amap.CCMapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The service range of a charter day (/fence/map), as the order pages open it: the range loaded
 * from the backend is drawn with the day's places marked on it.
 */
@RunWith(RobolectricTestRunner::class)
class MapFenceActivityTest {

    @Before
    fun start() {
        Device.checkActivities()
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    private fun open(params: MapFenceActivity.MapParams): CCMapView {
        ARouter.getInstance().build("/fence/map").withSerializable("mapParams", params)
            .navigation(RuntimeEnvironment.getApplication())
        var intent: android.content.Intent? = null
        // The intent taken off the queue is kept by the elvis, so a later empty poll does not
        // overwrite it.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(MapFenceActivity::class.java.name, intent!!.component!!.className)
        // The page is built and set up directly by Robolectric from the routed intent, so its
        // extras reach it as the route put them.
        val page = Robolectric.buildActivity(MapFenceActivity::class.java, intent).setup().get()
        return page.findViewById(R.id.map_fence_map)
    }

    @Test
    fun drawsTheCityRangeAndTheDayPlaces() {
        val poi = PlayBean().apply { nameCn = "浅草寺"; lat = 35.71; lng = 139.79 }
        val map = open(MapFenceActivity.MapParams(217, 1, listOf(poi)))
        // Two overlays means the range polygon plus one marker for the single place.
        LegacyBackend.idleUntil { map.overlays.size == 2 }
        assertEquals(1, map.overlays.count { it is Polygon })
        assertEquals("浅草寺", (map.overlays.first { it is Marker } as Marker).title)
    }

    @Test
    fun anOutOfCityDayShowsTheSuburbRange() {
        // With no places only the range is drawn, so one overlay means it has loaded.
        val city = open(MapFenceActivity.MapParams(217, 1, null))
        LegacyBackend.idleUntil { city.overlays.size == 1 }
        val suburb = open(MapFenceActivity.MapParams(217, 2, null))
        LegacyBackend.idleUntil { suburb.overlays.size == 1 }
        // The southern edge is the smallest latitude among the polygon's points.
        val south = { m: CCMapView -> (m.overlays[0] as Polygon).points.minOf { it.latitude } }
        assertEquals(35.5812, south(city), 1e-6)
        // The range with the second argument 2 reaches 0.2 degrees further south than the one with
        // 1, checked to within 1e-6.
        assertEquals(35.3812, south(suburb), 1e-6)
    }
}
