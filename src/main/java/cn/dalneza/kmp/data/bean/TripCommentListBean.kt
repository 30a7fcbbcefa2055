/*
 * Serializable trip comment summary; every field defaults to null when missing from input.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * average and goodNumber decode via FlexibleStringSerializer.
 */
@Serializable
data class TripCommentListBean(
    @Serializable(with = FlexibleStringSerializer::class) val average: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val goodNumber: String? = null,
    val commentList: List<TripCommentItemBean>? = null,
)
