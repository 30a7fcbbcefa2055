/*
 * Serializable record of four optional strings; each stays null when missing from input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiAncestorBean(
    val abbrv: String? = null,
    val level: String? = null,
    val locationId: String? = null,
    val name: String? = null,
)
