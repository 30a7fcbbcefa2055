/*
 * Converts string coordinates from three detail UI data types into a PoiDetailMapUiModel, and
 * returns null whenever either coordinate fails to parse. Each toPoiMapUiModel extension delegates
 * to parseCoordinatePair and substitutes "--" for a blank name.
 */
@file:JvmName("PoiDetailMapUiModelKt")

package com.brimeria.kmp.capp.pages.lineround

internal fun parseCoordinatePair(
    latitude: String,
    longitude: String,
): Pair<Double, Double>? {
    // Whitespace is trimmed first, so " 31.2 " parses to 31.2, while an empty or non-numeric value
    // returns null.
    val lat = latitude.trim().toDoubleOrNull() ?: return null
    val lng = longitude.trim().toDoubleOrNull() ?: return null
    return lat to lng
}

internal fun parseCoordinatePairFromLocation(location: String?): Pair<Double, Double>? {
    // A null location becomes empty, and blank pieces are dropped before counting, so
    // "31.2,,121.5" still yields ["31.2", "121.5"].
    val parts = location.orEmpty()
        .split(",")
        .map { it.trim() }
        .filter { it.isNotBlank() }

    // Parts after the second are ignored.
    if (parts.size < 2) {
        return null
    }

    return parseCoordinatePair(
        latitude = parts[0],
        longitude = parts[1],
    )
}

internal fun LineRoadHotelDetailUiData.toPoiMapUiModel(): PoiDetailMapUiModel? {
    val (lat, lng) = parseCoordinatePair(
        latitude = mapLatitude,
        longitude = mapLongitude,
    ) ?: return null

    return PoiDetailMapUiModel(
        latitude = lat,
        longitude = lng,
        displayName = poiName.ifBlank { "--" },
    )
}

internal fun LineRoadLandScapeDetailUiData.toPoiMapUiModel(): PoiDetailMapUiModel? {
    val (lat, lng) = parseCoordinatePair(
        latitude = latitude,
        longitude = longitude,
    ) ?: return null

    return PoiDetailMapUiModel(
        latitude = lat,
        longitude = lng,
        displayName = poiName.ifBlank { "--" },
    )
}

internal fun LineRoadDineDetailUiData.toPoiMapUiModel(): PoiDetailMapUiModel? {
    val (lat, lng) = parseCoordinatePair(
        latitude = latitude,
        longitude = longitude,
    ) ?: return null

    return PoiDetailMapUiModel(
        latitude = lat,
        longitude = lng,
        displayName = poiName.ifBlank { "--" },
    )
}
