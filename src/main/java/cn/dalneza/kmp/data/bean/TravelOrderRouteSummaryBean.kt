/*
 * Holds an optional route summary as four text fields; kotlinx.serialization leaves any absent
 * field null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderRouteSummaryBean(
    val distance: String? = null,
    val duration: String? = null,
    val placeMark: String? = null,
    val suggestTime: String? = null,
)
