/*
 * Serializable request that carries a keyword group, page size and number, and validValue.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestBics(
    val keywordGroup: String,
    val pageSize: Int,
    val pageNo: Int,
    val validValue: Int,
)
