/*
 * Serializable traveller counts and luggage items, where any field missing when decoded becomes
 * zero or an empty list.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourceDetail(
    val adult: Int = 0,
    val child: Int = 0,
    val old: Int = 0,
    val contactLuggageInfoList: List<LuggageItem> = emptyList()
)
