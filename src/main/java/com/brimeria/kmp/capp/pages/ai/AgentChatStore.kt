/*
 * Holds Compose-observable chat state for the agent conversation and drives AgentApi from user
 * actions. send and decide each mark the state as loading and launch a request on a
 * main-dispatcher scope. They route a reply to consume or an error to consumeFailure, which update
 * the messages, conversation id, pending approval and error text. The session token is kept in
 * step across AgentApi and AgentSessionStorage: it is saved on AUTHENTICATED and cleared on
 * authentication failure. rememberAgentChatStore ties one store to the composition and closes it
 * on disposal.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AgentChatStore(
    initialBaseUrl: String,
    private val sessionStorage: AgentSessionStorage,
    private val api: AgentApi = AgentApi(initialBaseUrl, sessionStorage.load()),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    var serverUrl by mutableStateOf(initialBaseUrl)
        private set

    var state by mutableStateOf(ChatState())
        private set

    /**
     * serverUrl changes only after AgentApi accepts the URL. An invalid URL is returned as a
     * failure and leaves both values unchanged.
     */
    fun updateServerUrl(value: String): Result<Unit> {
        return runCatching {
            api.updateBaseUrl(value)
            serverUrl = api.baseUrl
        }
    }

    fun send(text: String) {
        val trimmed = text.trim()
        // Blank input, a request already in flight or an unanswered approval each cause the
        // message to be dropped, so only one request runs at a time.
        if (trimmed.isEmpty() || state.isLoading || state.pendingApproval != null) return

        state =
            state.copy(
                messages = state.messages + ChatMessage.User(trimmed),
                isLoading = true,
                errorMessage = null,
            )

        scope.launch {
            // Exceptions from the call, including AuthenticationRequiredException raised by
            // AgentApi, are caught here and handed to consumeFailure rather than escaping the
            // scope.
            runCatching { api.chat(trimmed, state.conversationId) }
                .onSuccess { response -> consume(response) }
                .onFailure { error -> consumeFailure(error) }
        }
    }

    fun decide(approved: Boolean) {
        // Does nothing when no approval is pending. The approval is captured now so that its id
        // stays fixed even if state changes before the request runs.
        val pending = state.pendingApproval ?: return
        if (state.isLoading) return

        state =
            state.copy(
                isLoading = true,
                errorMessage = null,
            )

        scope.launch {
            runCatching {
                api.decide(
                    approvalId = pending.approvalId,
                    decision = if (approved) ApprovalDecision.APPROVE else ApprovalDecision.REJECT,
                    reason = if (approved) null else "用户在 App 中拒绝了该操作",
                )
            }.onSuccess { response ->
                state =
                    state.copy(
                        pendingApproval = null,
                        isLoading = false,
                        messages =
                            state.messages +
                                ChatMessage.System(
                                    if (approved) "已确认执行" else "已拒绝执行",
                                ),
                    )
                // consume runs after the confirmation line is appended, so the reply's own message
                // appears after it. consume may also set a new pending approval.
                consume(response)
            }.onFailure { error -> consumeFailure(error) }
        }
    }

    fun clearError() {
        state = state.copy(errorMessage = null)
    }

    private fun consume(response: AgentResponse) {
        // Every branch clears isLoading. Only APPROVAL_REQUIRED leaves the messages unchanged and
        // sets a pending approval, which then blocks send until decide is called.
        when (response.status) {
            AgentStatus.AUTHENTICATED -> {
                // The new token is applied to the client and persisted. The conversation id is
                // reset, so the next chat begins a new conversation.
                val token = requireNotNull(response.sessionToken)
                api.updateSessionToken(token)
                sessionStorage.save(token)
                state =
                    state.copy(
                        conversationId = null,
                        pendingApproval = null,
                        isLoading = false,
                        errorMessage = null,
                        messages =
                            state.messages +
                                ChatMessage.Assistant(
                                    response.displayMessage.ifBlank { "登录成功，请继续使用订单服务" },
                                ),
                    )
            }

            AgentStatus.COMPLETED ->
                state =
                    state.copy(
                        conversationId = response.conversationId,
                        pendingApproval = null,
                        isLoading = false,
                        errorMessage = null,
                        messages =
                            state.messages +
                                ChatMessage.Assistant(
                                    response.displayMessage.ifBlank { "操作已完成" },
                                ),
                    )

            AgentStatus.APPROVAL_REQUIRED ->
                state =
                    state.copy(
                        conversationId = response.conversationId,
                        isLoading = false,
                        errorMessage = null,
                        pendingApproval =
                            PendingApproval(
                                approvalId = requireNotNull(response.approvalId),
                                actions = response.actions,
                            ),
                    )

            AgentStatus.AUTHENTICATION_REQUIRED,
            AgentStatus.CAPTCHA_REQUIRED,
            ->
                state =
                    state.copy(
                        conversationId = response.conversationId,
                        pendingApproval = null,
                        isLoading = false,
                        errorMessage = null,
                        messages =
                            state.messages +
                                ChatMessage.Assistant(
                                    response.displayMessage.ifBlank { "请先完成手机号验证码登录" },
                                ),
                    )
        }
    }

    private fun consumeFailure(error: Throwable) {
        // An expired session clears the token from both the client and storage and resets the
        // conversation and approval. It is reported as a chat message rather than through
        // errorMessage.
        if (error is AuthenticationRequiredException) {
            api.updateSessionToken(null)
            sessionStorage.clear()
            state =
                state.copy(
                    conversationId = null,
                    pendingApproval = null,
                    isLoading = false,
                    errorMessage = null,
                    messages =
                        state.messages +
                            ChatMessage.Assistant("登录状态已失效，请在对话中重新输入手机号登录。"),
                )
            return
        }
        // Other failures keep the messages and any pending approval, so the user can retry or
        // decide again.
        state =
            state.copy(
                isLoading = false,
                errorMessage = error.message ?: "请求失败",
            )
    }

    /**
     * The scope is cancelled first, which stops requests in flight before the HTTP client is
     * closed.
     */
    fun close() {
        scope.cancel()
        api.close()
    }
}

@Composable
fun rememberAgentChatStore(): AgentChatStore {
    val storage = rememberAgentSessionStorage()
    val baseUrl = defaultAgentBaseUrl()
    // The store is rebuilt only when the storage or base URL changes. DisposableEffect, keyed on
    // the store, closes the old store when it is replaced or leaves composition.
    val store = remember(storage, baseUrl) { AgentChatStore(baseUrl, storage) }
    DisposableEffect(store) {
        onDispose { store.close() }
    }
    return store
}
