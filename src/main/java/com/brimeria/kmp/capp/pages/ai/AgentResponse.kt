/*
 * Models one decoded agent reply, whose message may be any JSON value and is turned into plain
 * display text.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializable
data class AgentResponse(
    val conversationId: String,
    val status: AgentStatus,
    val message: JsonElement? = null,
    val approvalId: String? = null,
    val actions: List<ApprovalAction> = emptyList(),
    val sessionToken: String? = null,
    val user: AuthenticatedUser? = null,
) {
    /**
     * A string primitive gives its raw content without quotes, so "hi" shows as hi; objects and
     * arrays show as their JSON text, and a JsonNull shows as null.
     */
    val displayMessage: String
        get() = when (val value = message) {
            null -> ""
            is JsonPrimitive -> value.contentOrNull ?: value.toString()
            else -> value.toString()
        }
}
