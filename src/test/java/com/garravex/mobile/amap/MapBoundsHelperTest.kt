/*
 * Checks the MapBoundsHelper builders for AMap. They make bounds that enclose a list of CCLantLng
 * points, polygon options that keep the points, z-index and colours, and polyline options that
 * keep the points, width and a dotted flag.
 */
package com.garravex.mobile.amap

import com.amap.api.maps.model.LatLng
import com.garravex.mobile.map.data.CCLantLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapBoundsHelperTest {

    /**
     * Latitudes span 22.5 to 39.9 and longitudes 114.1 to 121.5, so the southwest latitude is 22.5
     * and the northeast longitude is 121.5.
     */
    private val trip = listOf(CCLantLng(39.9, 116.4), CCLantLng(31.2, 121.5), CCLantLng(22.5, 114.1))

    @Test
    fun fitFenceAndRouteAreBuiltFromThePoints() {
        // Zoom to fit: the bounds hold every point of the trip.
        val bounds = MapBoundsHelper.getBounds(trip)
        trip.forEach { assertTrue(bounds.contains(LatLng(it.latitude, it.longitude))) }
        assertEquals(22.5, bounds.southwest.latitude, 1e-9)
        assertEquals(121.5, bounds.northeast.longitude, 1e-9)

        // A fence keeps its points, layer and colours; a route may be dotted.
        val fence = MapBoundsHelper.createPolygonOptions(trip, 3, 0xFF0000FF.toInt(), 0x330000FF)
        assertEquals(3, fence.points.size)
        assertEquals(3f, fence.zIndex, 0f)
        assertEquals(0x330000FF, fence.fillColor)
        val route = MapBoundsHelper.createPolylineOptions(trip, 8, 0xFF00FF00.toInt(), true)
        assertTrue(route.isDottedLine)
        assertEquals(8f, route.width, 0f)
        assertEquals(LatLng(31.2, 121.5), route.points[1])
    }
}
