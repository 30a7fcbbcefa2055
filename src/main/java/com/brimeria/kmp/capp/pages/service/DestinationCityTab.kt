/*
 * One destination tab: a key, a display label and its cities.
 */
package com.brimeria.kmp.capp.pages.service

import cn.dalneza.kmp.data.bean.CityBean

internal data class DestinationCityTab(
    val key: String,
    val label: String,
    val cities: List<CityBean>,
)
