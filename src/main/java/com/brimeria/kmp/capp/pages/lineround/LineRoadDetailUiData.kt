/*
 * Turns a trip bean into the fields shown on the route detail page, and formats counts and text
 * for route list and detail cards. toDetailUiData picks tags by type name, counts days and unique
 * scenery POIs through sceneryPoiList, and builds the route line with buildTripRouteText. The
 * format helpers show "--" when a value is missing or blank.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.ClassicTripTagBean
import cn.dalneza.kmp.data.bean.TripPoiBean

data class LineRoadDetailUiData(
    // 游玩感受
    val feel: String,
    // 路线文案
    val tripRouteText: String,
    // 天数
    val dayNum: Int,
    // 景点数量
    val sceneryNum: Int,
    // 游玩人数
    val peopleStr: String,
    // 最佳季节
    val seasonStr: String,
    // 景点间距离
    val avgDistance: String,
    // 路线距离
    val distance: String,
    // 游玩玩法
    val playType: String,
)

// Scenery POIs (poiType 3) of all trip days, deduplicated by poiId.
internal fun ClassicTripBean.sceneryPoiList(): List<TripPoiBean> {
    /**
     * seen.add returns false for a repeated poiId, so only the first POI with each id is kept, in
     * day order; null or blank ids are skipped.
     */
    val seen = mutableSetOf<String>()
    return buildList {
        tripDayList.orEmpty().forEach { day ->
            day.poiList.orEmpty().forEach { poi ->
                val id = poi.poiId
                if (poi.poiType == 3 && !id.isNullOrBlank() && seen.add(id)) add(poi)
            }
        }
    }
}

internal fun ClassicTripBean.toDetailUiData(): LineRoadDetailUiData {
    val routeCities = buildTripRouteText(lineRoadRouteCities().displayCities)
    val lineMood = tagList.orEmpty()
        .firstOrNull { it.tagTypeName == "行程体感" }
        ?.tagCodeName
        .orEmpty()
    val suitableCrowd = tagList.tagsByType("适合人群")
        .joinToString(",")
    val travelTime = tagList.tagsByType("适合时间")
        .joinToString(",")
    // The day list size is used even when the list is empty; travelDaySize is read only when the
    // list is null, and 0 is used when both are null.
    val dayCount = tripDayList?.size ?: travelDaySize ?: 0
    val scenicSpotCount = sceneryPoiList().size
    // A value such as "12" becomes "12公里", "12公里" stays as it is, and null shows "--".
    val averagePrice = avgDistance?.let { if (it.endsWith("公里")) it else it + "公里" } ?: "--"
    val distance = distance?.let { if (it.endsWith("公里")) it else it + "公里" } ?: "--"
    // A null or 0 playType maps to 单线, and any other value maps to 环线.
    return LineRoadDetailUiData(
        feel = lineMood,
        tripRouteText = routeCities,
        dayNum = dayCount,
        sceneryNum = scenicSpotCount,
        peopleStr = suitableCrowd,
        seasonStr = travelTime,
        avgDistance = averagePrice,
        distance = distance,
        playType = if ((playType ?: 0) == 0) "单线" else "环线",
    )
}

/**
 * Only the first comma-separated image is used; null images or a blank first entry give null.
 */
internal fun TripPoiBean.coverImageUrl(): String? = images
    ?.split(",")
    ?.firstOrNull()
    ?.takeIf(String::isNotBlank)

internal fun List<ClassicTripTagBean>?.tagsByType(typeName: String): List<String> = orEmpty()
    .filter { it.tagTypeName == typeName }
    .mapNotNull { it.tagCodeName }

/**
 * ["A","B","C"] gives "A出发·B·C结束", and a single city gives "A出发结束".
 */
internal fun buildTripRouteText(cities: List<String>): String {
    if (cities.isEmpty()) return ""
    return cities.mapIndexed { index, city ->
        buildString {
            append(city)
            if (index == 0) append("出发")
            if (index == cities.lastIndex) append("结束")
        }
    }.joinToString("·")
}

internal fun formatRouteListAverage(average: String?): String = average?.takeIf { it.isNotBlank() } ?: "--"

internal fun formatRouteListTourInfo(dayCount: Int, cityCount: Int, landscapeCount: Int): String {
    return "${dayCount}日 · ${cityCount}个城市 · ${landscapeCount}个景点"
}

internal fun formatRouteListCommentCount(commentNum: String?): String {
    return "(${commentNum.orEmpty()}条评论)"
}

internal fun formatRouteDetailCommentCount(commentNum: String?): String {
    return "(${commentNum.orEmpty()}条评价)"
}

internal fun formatRouteListDealCount(dealNum: String?): String {
    val count = dealNum?.takeIf { it.isNotBlank() } ?: "--"
    return "最近${count}+人预定过"
}

internal fun formatRouteDetailDealCount(dealNum: String?): String {
    val count = dealNum?.takeIf { it.isNotBlank() } ?: "--"
    return "最近${count}+人体验过"
}

/**
 * "a\r\n\n b " becomes "a b": each line break turns into a space, then whitespace runs collapse
 * and the ends are trimmed.
 */
internal fun normalizeRouteIntroductionForDisplay(introduction: String): String =
    introduction
        .replace("\r\n", " ")
        .replace('\n', ' ')
        .replace('\r', ' ')
        .replace(Regex("\\s+"), " ")
        .trim()
