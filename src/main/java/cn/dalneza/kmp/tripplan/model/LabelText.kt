/*
 * Serializable pair of label and value strings, each optional when decoding because both default
 * to empty.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class LabelText(
    val label: String = "",
    val value: String = "",
)
