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
