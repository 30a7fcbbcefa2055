/*
 * Serializable luggage entry; every field has a default, so missing fields decode.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class LuggageItem(
    val luggageNum: Int = 0,
    val size: Int = 0,
    val title: String = "",
)
