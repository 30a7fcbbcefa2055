/*
 * Serializable IM account request keyed by refId; accountType defaults to 1 when omitted.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestImAccountInfo(
    // 账户类型，默认为 1
    val accountType: Int = 1,

    val refId: String,
)
