/*
 * Posts JSON chat messages and approval decisions to an agent service and decodes each successful
 * reply as AgentResponse. Both calls go through one private post helper. It joins the normalized
 * base URL with a path, adds a bearer token when one is held, and turns non-2xx replies into
 * exceptions. A 401 status or an AUTHENTICATION_REQUIRED error code clears the held token before
 * throwing, so later calls go out without a token until a new one is set.
 */
package com.brimeria.kmp.capp.pages.ai

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class AgentApi(
    baseUrl: String,
    private var sessionToken: String?,
    private val client: HttpClient = defaultHttpClient()
) {
    var baseUrl = baseUrl.normalizedBaseUrl()
        private set

    fun updateBaseUrl(value: String) {
        baseUrl = value.normalizedBaseUrl()
    }

    fun updateSessionToken(value: String?) {
        sessionToken = value
    }

    suspend fun chat(message: String, conversationId: String? = null): AgentResponse =
        post("/api/chat", ChatRequest(conversationId = conversationId, message = message))

    suspend fun decide(approvalId: String, decision: ApprovalDecision, reason: String? = null): AgentResponse =
        post("/api/approvals/$approvalId", ApprovalRequest(decision = decision, reason = reason))

    private suspend inline fun <reified Request> post(path: String, body: Request): AgentResponse {
        val response = client.post("$baseUrl$path") {
            header(HttpHeaders.ContentType, ContentType.Application.Json)
            sessionToken?.let { token -> header(HttpHeaders.Authorization, "Bearer $token") }
            setBody(body)
        }
        if (!response.status.isSuccess()) {
            val responseText = response.bodyAsText()
            // The error body is decoded leniently. A non-JSON or mismatched body gives null, and
            // the generic message with the HTTP status is used instead.
            val error = runCatching { json.decodeFromString<ErrorResponse>(responseText) }.getOrNull()
            if (response.status.value == 401 || error?.code == "AUTHENTICATION_REQUIRED") {
                updateSessionToken(null)
                throw AuthenticationRequiredException(error?.error)
            }
            throw AgentApiException(error?.error ?: "Agent 服务请求失败（HTTP ${response.status.value}）")
        }
        return response.body()
    }

    fun close() {
        client.close()
    }

    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }

        /**
         * Content negotiation uses the shared lenient Json, so replies with unknown keys or
         * omitted nullable fields still decode.
         */
        private fun defaultHttpClient(): HttpClient =
            HttpClient {
                install(ContentNegotiation) {
                    json(json)
                }
            }
    }
}

private fun String.normalizedBaseUrl(): String {
    val value = trim().trimEnd('/')
    require(value.startsWith("http://") || value.startsWith("https://")) {
        "服务地址必须以 http:// 或 https:// 开头"
    }
    return value
}
