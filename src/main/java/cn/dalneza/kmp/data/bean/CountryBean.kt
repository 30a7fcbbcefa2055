/*
 * Country entry whose four fields have no defaults, so decoding requires every key to be present.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class CountryBean(
    val id: Int,
    val spell: String,
    val areaCode: String,
    val name: String
)
