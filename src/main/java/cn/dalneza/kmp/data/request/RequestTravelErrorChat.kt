/*
 * Serializable request body pairing a user id with a list of message strings.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestTravelErrorChat(
    val userId: String,
    val userSendMsgList: List<String>
)
