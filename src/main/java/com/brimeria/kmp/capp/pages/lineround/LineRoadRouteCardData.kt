/*
 * Builds the data for a route card from a ClassicTripBean and supplies the label formatters used
 * by the list mapper. City values come from lineRoadRouteCities. Landscape and tag data come from
 * type-3 POIs and type-3 tags.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE

data class LineRoadRouteCardData(
    val dayCount: Int,
    val cityCount: Int,
    val landscapeCount: Int,
    val startPoint: String,
    val endPoint: String,
    val tags: List<String>,
    val imageUrls: List<String>,
    val displayImageUrls: List<String>,
    val isCollected: Boolean,
)

fun ClassicTripBean.toRouteCardData(): LineRoadRouteCardData {
    val cities = lineRoadRouteCities()
    val spotCount = tripDayList.orEmpty()
        .sumOf { day -> day.poiList.orEmpty().count { it.poiType == 3 } }
    val tags = tagList.orEmpty()
        .filter { it.tagType == 3 }
        .mapNotNull { it.tagCodeName?.takeIf(String::isNotBlank) }
    // Blank URLs are dropped before resizing, so imageUrls and displayImageUrls stay the same
    // length and index-aligned.
    val rawImageUrls = images.orEmpty().filter(String::isNotBlank)
    return LineRoadRouteCardData(
        dayCount = tripDayList?.size ?: 0,
        cityCount = cities.uniqueCityCount,
        landscapeCount = spotCount,
        startPoint = cities.startCity,
        endPoint = cities.endCity,
        tags = tags,
        imageUrls = rawImageUrls,
        displayImageUrls = rawImageUrls.map { url -> proxyAliOss("$url$CONST_OSS_RESIZE") },
        isCollected = isRouteCollected()
    )
}

fun formatRouteCardTagLabel(tags: List<String>): String? {
    // Returns null for no tags, so callers can skip the label. Otherwise each tag is quoted and
    // comma-joined, e.g. ["A", "B"] gives 适合"A","B".
    if (tags.isEmpty()) return null
    return "适合${tags.joinToString(",") { tag -> "\"$tag\"" }}"
}

fun formatRouteStartPoint(city: String): String = "${city}出发"

fun formatRouteEndPoint(city: String): String = "${city}结束"

/**
 * Only status 1 counts as collected; any other value is not.
 */
fun ClassicTripBean.isRouteCollected(): Boolean = collectionStatus == 1
