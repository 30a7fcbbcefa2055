/*
 * Immutable chat screen state whose defaults describe an idle, empty conversation with no pending
 * approval or error.
 */
package com.brimeria.kmp.capp.pages.ai

data class ChatState(
    val conversationId: String? = null,
    val messages: List<ChatMessage> = emptyList(),
    val pendingApproval: PendingApproval? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
