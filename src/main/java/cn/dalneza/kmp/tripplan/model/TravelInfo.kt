/*
 * Holds four text fields of travel details; kotlinx.serialization fills absent fields with
 * defaults.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class TravelInfo(
    val distance: String = "",
    val duration: String = "",
    val placeMark:String = "",
    val suggestTime: String = ""
)
