/*
 * Carries one travel listing's fields as a serializable data class whose properties may all be
 * null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * With no defaults given, decoding accepts explicit nulls, but a key missing from the input can
 * still fail.
 */
@Serializable
data class ClassicTravelBean(
    val bookedNum: Int?,
    val carModelId: String?,
    val cityId: String?,
    val daySize: String?,
    val descLabel: String?,
    val grade: Float?,
    val headImage: String?,
    val minPrice: Float?,
    val travelId: String?,
    val travelName: String?
)
