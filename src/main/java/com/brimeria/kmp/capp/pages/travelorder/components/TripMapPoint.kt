package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.PoiMarkType

/**
 * Data class equality compares all four fields, so point lists compare by value.
 */
data class TripMapPoint(
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val markType: PoiMarkType,
)

/**
 * One point of a drawn route line.
 */
data class TripMapCoordinate(
    val latitude: Double,
    val longitude: Double,
)

/**
 * Groups map points that sit on the same coordinate.
 */
internal data class TripMapCoordinateKey(
    val latitude: Double,
    val longitude: Double,
)
