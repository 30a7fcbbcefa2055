/*
 * Serializable request payload with a nullable custom text, travel number and request type.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestUserExtraRequirement(
    val customText: String?,
    val orderTravelNo: String?,
    val reqType: String?,
)
