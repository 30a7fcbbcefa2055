/*
 * Generic serializable pairing of a value of type T with a name, and neither field has a default.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class LabelValue<T>(
    val value: T,
    val name: String,
)
