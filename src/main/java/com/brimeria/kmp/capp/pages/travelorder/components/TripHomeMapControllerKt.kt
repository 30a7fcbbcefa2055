/*
 * Turns a trip day's POIs into map points and route polylines, and moves apart markers that share
 * an exact coordinate. Every coordinate passes through normalizeTripCoordinate, which accepts
 * either latitude-longitude or longitude-latitude order and rejects out-of-range pairs. Duplicates
 * keep their first point and ring the others around it, using a spherical great-circle offset.
 */
@file:JvmName("TripHomeMapControllerKt")

package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Default distance in metres that each duplicate marker is moved away from the first point at its
 * coordinate.
 */
internal const val OverlappingMarkerSeparationMeters = 2.0

/**
 * POIs with an unparseable location are skipped, so indices need not match poiList; a blank
 * poiName falls back to poiRefCityName.
 */
internal fun TripPlanDayReadModel.markerPoints(): List<TripMapPoint> =
    poiList.mapNotNull { poi ->
        parseTripMapPoint(
            location = poi.location,
            title = poi.poiName.ifBlank { poi.poiRefCityName },
            markType = poi.markType,
        )
    }

internal fun TripPlanDayReadModel.routePoints(): List<TripMapPoint> = markerPoints()

/**
 * One polyline per POI that has distanceToNext lines; POIs without them, and segments left with
 * fewer than two valid coordinates, are dropped, so the result is not indexed by POI.
 */
internal fun TripPlanDayReadModel.routeSegments(): List<List<TripMapCoordinate>> =
    poiList.mapNotNull { poi ->
        val lines = poi.distanceToNext?.lines ?: return@mapNotNull null
        lines
            .mapNotNull { coordinate ->
                normalizeTripCoordinate(
                    first = coordinate.latitude,
                    second = coordinate.longitude,
                )?.let { (latitude, longitude) ->
                    TripMapCoordinate(
                        latitude = latitude,
                        longitude = longitude,
                    )
                }
            }
            .takeIf { it.size >= 2 }
    }

internal fun parseTripMapPoint(
    location: String,
    title: String,
    markType: PoiMarkType,
): TripMapPoint? {
    // Expects exactly two comma-separated numbers with optional spaces, such as "30.2, 120.5"; a
    // third value or a single number yields null.
    val parts = location.split(",")
    if (parts.size != 2) {
        return null
    }
    val rawLatitude = parts[0].trim().toDoubleOrNull() ?: return null
    val rawLongitude = parts[1].trim().toDoubleOrNull() ?: return null
    val (latitude, longitude) = normalizeTripCoordinate(
        first = rawLatitude,
        second = rawLongitude,
    ) ?: return null
    if (!latitude.isFinite() || !longitude.isFinite()) {
        return null
    }
    return TripMapPoint(
        latitude = latitude,
        longitude = longitude,
        title = title,
        markType = markType,
    )
}

internal fun List<TripMapPoint>.spreadOverlappingMarkerPoints(
    separationMeters: Double = OverlappingMarkerSeparationMeters,
): List<TripMapPoint> {
    if (size < 2 || separationMeters <= 0.0) {
        return this
    }
    // Group sizes are counted before the ordered pass below, so each point knows its group size
    // when it is visited.
    val countsByCoordinate = groupingBy(TripMapPoint::coordinateKey).eachCount()
    if (countsByCoordinate.values.all { it <= 1 }) {
        return this
    }

    val seenCounts = mutableMapOf<TripMapCoordinateKey, Int>()
    return map { point ->
        val coordinateKey = point.coordinateKey()
        val groupSize = countsByCoordinate.getValue(coordinateKey)
        val index = seenCounts[coordinateKey] ?: 0
        seenCounts[coordinateKey] = index + 1
        // With three points at one spot, the first stays, the second gets angle 0 (north) and the
        // third angle π (south), each 2 m away; in a pair only the second moves north.
        if (groupSize == 1 || index == 0) {
            point
        } else {
            val offsetIndex = index - 1
            val offsetGroupSize = groupSize - 1
            val angle = TwoPi * offsetIndex / offsetGroupSize
            point.offsetByMeters(separationMeters, angle)
        }
    }
}

// Collapses -0.0 to 0.0 so equal coordinates share one key
private fun TripMapPoint.coordinateKey(): TripMapCoordinateKey =
    TripMapCoordinateKey(
        latitude = if (latitude == 0.0) 0.0 else latitude,
        longitude = if (longitude == 0.0) 0.0 else longitude,
    )

/**
 * Moves distanceMeters along a bearing measured clockwise from north on a sphere; 2 m is an
 * angular distance of about 3.1e-7 rad.
 */
private fun TripMapPoint.offsetByMeters(
    distanceMeters: Double,
    bearingRadians: Double,
): TripMapPoint {
    val angularDistance = distanceMeters / EarthRadiusMeters
    val startLatitude = latitude.toRadians()
    val startLongitude = longitude.toRadians()
    val offsetLatitude = asin(
        sin(startLatitude) * cos(angularDistance) +
            cos(startLatitude) * sin(angularDistance) * cos(bearingRadians),
    )
    val offsetLongitude = startLongitude + atan2(
        sin(bearingRadians) * sin(angularDistance) * cos(startLatitude),
        cos(angularDistance) - sin(startLatitude) * sin(offsetLatitude),
    )
    return copy(
        latitude = offsetLatitude.toDegrees(),
        longitude = offsetLongitude.toDegrees().normalizeLongitude(),
    )
}

/**
 * (30.2, 120.5) is kept, while (120.5, 30.2) is swapped because 120.5 only fits as a longitude. If
 * both values fit as a latitude, the given order wins; NaN or out-of-range values give null.
 */
private fun normalizeTripCoordinate(
    first: Double,
    second: Double,
): Pair<Double, Double>? =
    when {
        first.isLatitude() && second.isLongitude() -> first to second
        second.isLatitude() && first.isLongitude() -> second to first
        else -> null
    }

private fun Double.isLatitude(): Boolean =
    this in -90.0..90.0

private fun Double.isLongitude(): Boolean =
    this in -180.0..180.0

/**
 * For example, 190 becomes (730 % 360) - 180 = -170, and 180 becomes -180.
 */
private fun Double.normalizeLongitude(): Double {
    // 使用 Kotlin 对带符号取模的结果，将经度稳定映射到 [-180, 180)。
    @Suppress("RemoveRedundantCallsOfConversionMethods")
    return (((this + 540.0) % 360.0) - 180.0).toDouble()
}

private fun Double.toRadians(): Double =
    this * PI / 180.0

private fun Double.toDegrees(): Double =
    this * 180.0 / PI

private const val TwoPi = PI * 2.0
private const val EarthRadiusMeters = 6_378_137.0
