/*
 * Pairs a trip POI bean with display label, name and clickability.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.TripPoiBean

data class DailyPlanPoiUi(
    val poi: TripPoiBean,
    val typeLabel: String,
    val name: String,
    val clickable: Boolean,
)
