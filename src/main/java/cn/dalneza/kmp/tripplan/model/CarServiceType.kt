/*
 * Serializable car service option; defaults let decoding omit any field, and the four var
 * properties stay mutable after construction.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class CarServiceType(
    val key: Int = 0,
    val name: String = "",
    val serviceContainTime: Int = 0,
    val serviceMaxDistance: Double = 0.0,
    var isInvalid: Boolean = false,
    var isLargest: Boolean = false,
    var actualDistance: Double? = null,
    var routeSummary: RouteSummary? = null
)
