/*
 * Serializable POI type record; every field defaults to empty or zero when absent.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class PoiTypeInfo(
    val code: String = "",
    val value: Int = 0,
    val name: String = "",
    val amapCode: String = "",
    val amapTypes: String = "",
    val googleTypes: String = ""
)
