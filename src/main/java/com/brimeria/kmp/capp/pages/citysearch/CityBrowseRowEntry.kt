/*
 * Grid row entry holding a list of cities and a column count.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.CityBean

internal data class CityBrowseRowEntry(
    override val key: String,
    override val groupIndex: Int,
    val cities: List<CityBean>,
    val columns: Int
) : CityBrowseFlatEntry
