/*
 * Serializable holder for two optional lists of priority display tags and guest message guides,
 * each null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class MoreRequirementBean(
    val priorityDisplayTagList: List<MoreRequirementPriorityTagBean>? = null,
    val guestMessageGuideList: List<MoreRequirementGuestMessageGuideBean>? = null
)
