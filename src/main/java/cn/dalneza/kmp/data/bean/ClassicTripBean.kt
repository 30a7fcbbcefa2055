/*
 * Holds one trip record decoded with kotlinx.serialization, including its nested lists of tag and
 * day beans. Every property is nullable and has a default, so a JSON object that lacks any key
 * still decodes.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Five text fields (average, commentNum, dealNum, distance, avgDistance) are decoded through
 * FlexibleStringSerializer instead of the plain String serializer. When their keys are absent,
 * classicStatus and classicTravel become 1, collectionStatus becomes 0, and every other field
 * becomes null.
 */
@Serializable
data class ClassicTripBean(
    @Serializable(with = FlexibleStringSerializer::class)
    val average: String? = null,
    val classicStatus: Int? = 1,
    val classicTravel: Int? = 1,
    val collectionStatus: Int? = 0,
    @Serializable(with = FlexibleStringSerializer::class)
    val commentNum: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val dealNum: String? = null,
    val images: List<String>? = null,
    val introduction: String? = null,
    val playType: Int? = null,
    val shortUrl: String? = null,
    val structVersion: Int? = null,
    val tagList: List<ClassicTripTagBean>? = null,
    val travelDaySize: Int? = null,
    val travelName: String? = null,
    val travelNo: String? = null,
    val travelType: Int? = null,
    val tripDayList: List<TripDayBean>? = null,
    val updateTime: String? = null,
    val version: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class) val distance: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val avgDistance: String? = null,
)
