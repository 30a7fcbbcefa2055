/*
 * Holds one trip comment decoded with kotlinx.serialization; every field defaults to null, so keys
 * missing from the input decode without error.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Only commentGrade is decoded through FlexibleStringSerializer instead of the default String
 * serializer.
 */
@Serializable
data class TripCommentItemBean(
    val id: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val commentGrade: String? = null,
    val commentContent: String? = null,
    val fromPhoto: String? = null,
    val fromUname: String? = null,
    val tag: String? = null,
    val travelStartTimeBeijing: String? = null,
    val orderCategoryName: String? = null,
)
