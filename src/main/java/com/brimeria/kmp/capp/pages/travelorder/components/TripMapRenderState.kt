package com.brimeria.kmp.capp.pages.travelorder.components

import com.amap.api.maps.model.LatLng

/**
 * 高德地图渲染状态，缓存上一次渲染的参数。
 */
private class TripMapRenderState(
    var hasRendered: Boolean = false,
    var points: List<TripMapPoint> = emptyList(),
    var routeSegments: List<List<TripMapCoordinate>> = emptyList(),
    var drivingRouteLine: List<LatLng> = emptyList(),
    var bottomPaddingPx: Int = Int.MIN_VALUE,
    var topPaddingPx: Int = Int.MIN_VALUE,
)
