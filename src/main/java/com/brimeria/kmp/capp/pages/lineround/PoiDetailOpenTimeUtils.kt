/*
 * Formats POI detail text: opening-hours lines, region paths, photo and hotel image URL lists, and
 * hotel type labels. Each falls back to a placeholder or an empty result when data is missing.
 * formatOpenTimesChinese produces lines with a full-width colon, the same shape parseOpenTimeLine
 * splits.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.PoiAncestor
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem

/** 按全角冒号拆分营业时间行，冒号归入前半部分 */
internal fun parseOpenTimeLine(line: String): OpenTimeLineParts? {
    val colon = line.indexOf('：')
    // A colon at index 0 or as the last character gives null, so both parts are non-empty;
    // "周一：9:00-18:00" yields "周一：" and "9:00-18:00".
    if (colon <= 0 || colon >= line.lastIndex) return null
    return OpenTimeLineParts(
        prefix = line.substring(0, colon + 1),
        time = line.substring(colon + 1),
    )
}

/** 将 "Monday: 9:00 - 18:00" 形式的英文行转为中文星期与全角冒号，并统一横线 */
internal fun List<String>.formatOpenTimesChinese(): List<String> {
    val weekMap = mapOf(
        "Monday" to "周一",
        "Tuesday" to "周二",
        "Wednesday" to "周三",
        "Thursday" to "周四",
        "Friday" to "周五",
        "Saturday" to "周六",
        "Sunday" to "周日",
    )
    return map { raw ->
        val parts = raw.split(": ", limit = 2)
        if (parts.size == 2) {
            val daysZh = weekMap[parts[0]] ?: parts[0]
            val timePart = parts[1]
                .replace(" - ", "-")
                .replace("–", "-")
                .replace("—", "-")
            "$daysZh：$timePart"
        } else {
            raw
        }
    }
}

internal fun List<String>.isOpenTodayPlaceholder(): Boolean? {
    if (isEmpty()) return null
    // Any non-empty list returns true, and only an empty list gives null.
    return true
}

internal fun PoiTripAdvisorItem.photoUrls(): List<String> =
    photos.orEmpty().mapNotNull { photo ->
        photo.images?.large?.url?.takeIf { it.isNotBlank() }
    }

/** 按行政层级排序，取前 4 级名称以 "/" 连接 */
internal fun List<PoiAncestor>?.toRegionText(): String {
    if (this.isNullOrEmpty()) return "--"
    val order = listOf("Country", "State", "Region", "Municipality", "City")
    return this
        .sortedBy { ancestor -> order.indexOf(ancestor.level).takeIf { it >= 0 } ?: Int.MAX_VALUE }
        .take(4)
        .mapNotNull { ancestor -> ancestor.name?.takeIf { it.isNotBlank() } }
        .joinToString("/")
        .ifBlank { "--" }
}

internal fun HotelDetailItem.hotelImageUrls(): List<String> =
    imageList?.images.orEmpty().values.flatten().mapNotNull { item ->
        item.url?.takeIf { it.isNotBlank() }
    }

internal fun hotelTypeLabel(categoryId: String?): String = when (categoryId) {
    "1" -> "酒店"
    "2" -> "汽车旅馆"
    "3" -> "度假村"
    else -> ""
}
