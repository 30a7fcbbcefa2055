/*
 * Serializable request body carrying a single keyword group string.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestConfigOperationGift(
    val keywordGroup: String,
)
