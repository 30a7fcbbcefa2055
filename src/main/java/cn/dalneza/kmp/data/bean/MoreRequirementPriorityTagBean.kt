/*
 * Holds one tag record's id, category, labels, ordering, status, type and timestamps as a kotlinx
 * serializable value.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that lacks any key still succeeds.
 */
@Serializable
data class MoreRequirementPriorityTagBean(
    val id: Long? = null,
    val categoryCode: String? = null,
    val categoryName: String? = null,
    val longLabel: String? = null,
    val shortLabel: String? = null,
    val sortOrder: Int? = null,
    val status: Int? = null,
    val tagType: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null
)
