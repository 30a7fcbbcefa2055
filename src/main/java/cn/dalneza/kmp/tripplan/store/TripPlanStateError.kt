/*
 * Describes a failed store operation by its message and an optional cause name.
 */
package cn.dalneza.kmp.tripplan.store

data class TripPlanStateError(
    val message: String,
    val operation: String,
    val causeName: String? = null,
)
