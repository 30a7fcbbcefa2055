/*
 * Bundles paging, city, sort key, three tag-id groups and a travel line id into one serializable
 * request.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes each constructor property under its own name, with each tag array
 * as a list.
 */
@Serializable
data class RequestClassicTravel(
    val pageNum: Int,
    val pageSize: Int,
    val cityId: String,
    val cityName: String,
    val sortedBy: String,
    val tagId1: Array<String>,
    val tagId2: Array<String>,
    val tagId3: Array<String>,
    val travelLineId: String,
)
