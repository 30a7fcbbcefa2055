/*
 * Serializable payload pairing a message with an optional conversation id, null by default.
 */
package com.brimeria.kmp.capp.pages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ChatRequest(val conversationId: String? = null, val message: String)
