package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE

fun ClassicTripBean.toRouteCardData(): LineRoadRouteCardData {
    val cities = lineRoadRouteCities()
    // Only POIs with poiType 3 count as spots. A missing day list or POI list adds zero.
    val spotCount = tripDayList.orEmpty()
        .sumOf { day -> day.poiList.orEmpty().count { it.poiType == 3 } }
    val tags = tagList.orEmpty()
        .filter { it.tagType == 3 }
        .mapNotNull { it.tagCodeName?.takeIf(String::isNotBlank) }
    // Blank URLs are dropped before resizing, so imageUrls and resizedImageUrls stay the same
    // length and index-aligned.
    val rawImageUrls = images.orEmpty().filter(String::isNotBlank)
    return LineRoadRouteCardData(
        dayCount = tripDayList?.size ?: 0,
        cityCount = cities.uniqueCityCount,
        spotCount = spotCount,
        startCity = cities.startCity,
        endCity = cities.endCity,
        tags = tags,
        imageUrls = rawImageUrls,
        resizedImageUrls = rawImageUrls.map { url -> proxyAliOss("$url$CONST_OSS_RESIZE") },
        collected = isRouteCollected()
    )
}

fun formatRouteCardTagLabel(tags: List<String>): String? {
    if (tags.isEmpty()) return null
    // For tags ["x","y"] this gives 适合"x","y".
    return "适合${tags.joinToString(",") { tag -> "\"$tag\"" }}"
}

fun formatRouteStartPoint(city: String): String = "${city}出发"

fun formatRouteEndPoint(city: String): String = "${city}结束"

fun ClassicTripBean.isRouteCollected(): Boolean = collectionStatus == 1
