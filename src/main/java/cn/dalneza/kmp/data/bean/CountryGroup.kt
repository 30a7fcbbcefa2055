/*
 * Serializable grouping that pairs a letter with its list of country entries.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class CountryGroup(
    val letter: String,
    val data: List<CountryBean>
)
