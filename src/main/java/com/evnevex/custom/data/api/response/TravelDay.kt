/*
 * Serializable record of one travel day; citySize is stored as its own value, not computed from
 * cityList.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class TravelDay(
    val cityList: List<City>,
    val citySize: Int,
    val dayIndex: Int,
    val highLight: String,
    val localDate: String
) : Serializable
