/*
 * Serializable value holding an optional localized name, which defaults to null when the input
 * omits it.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiTripType(val localizedName : String? = null)
