package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import kotlin.math.abs
import kotlin.math.roundToInt

private const val PoiPageSize = 10

// Marks case-insensitive matches of the query and appends the trimmed English name in a smaller, light font.
private fun buildHighlightedText(
    text: String,
    query: String,
    nameEn: String? = null,
): AnnotatedString {
    return buildAnnotatedString {
        val normalText = text
        val normalQuery = query
        // An empty query needs its own branch, because indexOf("") matches at currentIndex every
        // time and the loop below would never advance.
        if (normalQuery.isEmpty()) {
            append(normalText)
            addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), 0, normalText.length)
        } else {
            var currentIndex = 0
            while (currentIndex < normalText.length) {
                val matchIndex = normalText.indexOf(normalQuery, currentIndex, ignoreCase = true)
                if (matchIndex == -1) {
                    val suffix = normalText.substring(currentIndex)
                    append(suffix)
                    // Style ranges are counted back from the builder's current length, which is
                    // just past the appended run.
                    addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - suffix.length, length)
                    break
                }

                if (matchIndex > currentIndex) {
                    val before = normalText.substring(currentIndex, matchIndex)
                    append(before)
                    addStyle(SpanStyle(color = Color(0xFF444444), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - before.length, length)
                }
                // The highlighted run is taken from the text rather than the query, so it keeps
                // the text's own casing.
                val highlighted = normalText.substring(matchIndex, matchIndex + normalQuery.length)
                append(highlighted)
                addStyle(SpanStyle(color = Color(0xFFFF4E5A), fontSize = 16.sp, fontWeight = FontWeight.Medium), length - highlighted.length, length)
                // Matches do not overlap: with query "aa", text "aaa" highlights only the first
                // two characters.
                currentIndex = matchIndex + normalQuery.length
            }
        }

        nameEn?.trim()?.takeIf { it.isNotEmpty() }?.let { subtitle ->
            val prefixLength = length
            append(" ")
            append(subtitle)
            addStyle(
                SpanStyle(
                    color = Color(0xFF444444),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                ),
                prefixLength,
                length,
            )
        }
    }
}

// Falls back to a composite key when the POI has no usable id.
fun HbcPoiItem.selectionKey(): String {
    // joinToString writes null fields as "null".
    return poiId?.takeIf { it.isNotBlank() } ?: listOf(poiName, lat, lng, type?.toString()).joinToString("|")
}

private fun HbcPoiItem.typeBadge(): String {
    val value = type
    return when {
        value == 1 -> "吃"
        value == 2 -> "机"
        value == 3 -> "景"
        value == 6 -> "住"
        value == 23 -> "城"
        else -> "其"
    }
}

private fun HbcPoiItem.formattedScore(): String? {
    val raw = score ?: return null
    val value = raw.toDoubleOrNull() ?: return null
    // Rounds half up to one decimal place, so "4.46" gives 45 and then "4.5", and "8" gives "8.0".
    val roundedToTenth = (value * 10).roundToInt()
    val whole = roundedToTenth / 10
    val decimal = abs(roundedToTenth % 10)
    return "$whole.$decimal"
}

private fun TripPlanRouteDayPoiVo.toHbcPoiItem(): HbcPoiItem {
    // The location string is read as "lng,lat", and a missing part becomes null.
    val locationParts = location.split(",")
    return HbcPoiItem(
        poiId = poiId,
        poiName = poiName,
        poiAddress = address,
        nameEn = nameEn,
        pics = images.split(',').map { it.trim() }.filter { it.isNotBlank() },
        score = score?.toString(),
        refCityId = poiRefCityId?.takeIf { it > 0L }?.toInt(),
        refCityName = poiRefCityName,
        countryId = countryId?.takeIf { it > 0L }?.toInt(),
        countryName = countryName,
        lng = locationParts.getOrNull(0),
        lat = locationParts.getOrNull(1),
        type = poiType.code,
    )
}
