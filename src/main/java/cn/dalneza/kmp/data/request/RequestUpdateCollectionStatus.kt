/*
 * Serializable body pairing an integer refType with a tripNo; neither field has a default.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateCollectionStatus(
    val refType: Int,
    val tripNo: String,
)
