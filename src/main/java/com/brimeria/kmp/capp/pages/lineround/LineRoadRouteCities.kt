/*
 * Flattens the city names of every point of interest across a trip's days, in order and skipping
 * blank ones, into first city, last city, a display route and a count of distinct cities.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean

data class LineRoadRouteCities(
    val displayCities: List<String>,
    val startCity: String,
    val endCity: String,
    val uniqueCityCount: Int
)

fun ClassicTripBean.lineRoadRouteCities(): LineRoadRouteCities {
    val cities = tripDayList.orEmpty()
        .flatMap { day -> day.poiList.orEmpty() }
        .mapNotNull { poi -> poi.poiRefCityName?.trim()?.takeIf(String::isNotEmpty) }

    if (cities.isEmpty()) {
        return LineRoadRouteCities(
            displayCities = emptyList(),
            startCity = "",
            endCity = "",
            uniqueCityCount = 0
        )
    }

    val startCity = cities.first()
    val endCity = cities.last()
    // Start city, then distinct intermediate cities other than start/end, then end city
    val displayCities = when {
        cities.size == 1 -> listOf(startCity)
        else -> {
            // subList drops the first and last entries; for [A, B, A, C, B], the middle [B, A, C]
            // filters to [C], giving [A, C, B].
            val middleCities = cities
                .subList(1, cities.lastIndex)
                .filter { it !in setOf(startCity, endCity) }
                .distinct()
            listOf(startCity) + middleCities + endCity
        }
    }

    return LineRoadRouteCities(
        displayCities = displayCities,
        startCity = startCity,
        endCity = endCity,
        uniqueCityCount = cities.distinct().size
    )
}
