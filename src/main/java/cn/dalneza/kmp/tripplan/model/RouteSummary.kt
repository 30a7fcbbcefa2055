/*
 * Serializable route summary holding four text fields, each defaulting to an empty string.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteSummary(
    val distance: String = "",
    val duration: String = "",
    val placeMark: String = "",
    val suggestTime: String = "",
)
