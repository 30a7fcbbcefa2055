/*
 * Serializable wrapper for a requirement item list; a missing field decodes as an empty list.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderRequirementResult(
    val userRequirementsList: List<UserRequirementItem> = emptyList(),
)
