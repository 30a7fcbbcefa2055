/*
 * Wraps one Ktor HttpClient for a JSON API whose replies carry a status, message and data
 * envelope. Each request builds its URL with buildApiUrl, adds headers with applyCommonHeaders,
 * and passes through ensureHttpSuccess. It then unwraps RootBean<T> (get/post), returns raw text
 * (getRaw/postRaw), or checks only the envelope status (getCommand/postCommand). Failures become
 * an HApiException that goes to netErrorCallback and HNetErrorNotifier before being thrown, except
 * a command reply that is not a JSON object. Call initConfig before making requests, because the
 * base URL, headers and debug flag are read from config on every request.
 */
package cn.dalneza.kmp.base.net

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.appendIfNameAbsent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

class HNet {
    companion object {
        /**
         * Shared instance, created once on first access under a lock so that concurrent first
         * callers get the same object.
         */
        val ins by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HNet()
        }
    }

    /**
     * Declared before client so it is already initialised when the client builder below reads it.
     */
    var config = HNetConfig()

    /**
     * Invoked with each HApiException just before it is thrown; null means errors are only thrown.
     */
    var netErrorCallback: ((HApiException) -> Unit)? = null

    val client = HttpClient {
        install(ContentNegotiation) {
            json(Json {
                prettyPrint = true
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                encodeDefaults = true
            })
        }

        install(HttpTimeout) {
            requestTimeoutMillis = 30000
            connectTimeoutMillis = 30000
        }

        install(UserAgent) {
            // Read once when the client is built, which happens during construction with the
            // default HNetConfig, so a config passed later to initConfig does not change the
            // agent.
            agent = config.apiAgent ?: "HBC-APP/V1.0.0"
        }

        defaultRequest {
            contentType(ContentType.Application.Json)
        }

        install(Logging) {
            logger = Logger.SIMPLE
            level = LogLevel.INFO
            filter {
                val url = it.url.toString()
                // Evaluated for every request, so debug logging follows whichever config is
                // current, including one set by initConfig.
                if (config.isDebug != true) {
                    false
                } else {
                    // 仅调试模式打印日志，并跳过包含指定路径标记的请求
                    H_NET_HTTP_LOG_SKIP_PATH_MARKERS.none { marker -> url.contains(marker) }
                }
            }
            // Returning true masks the header's value in the log output instead of printing it.
            sanitizeHeader { header ->
                // 敏感请求头脱敏
                when {
                    header == HttpHeaders.Authorization -> true
                    header.equals(HttpHeaders.Cookie, ignoreCase = true) -> true
                    header.equals(HttpHeaders.SetCookie, ignoreCase = true) -> true
                    header.equals("ak", ignoreCase = true) -> true
                    header.equals("ut", ignoreCase = true) -> true
                    header.equals("X-CCLX-Api-Key", ignoreCase = true) -> true
                    else -> false
                }
            }
        }

        engine {

        }
    }

    /**
     * Replaces both fields; requests already in flight may see either the old or the new config.
     */
    fun initConfig(
        config: HNetConfig,
        netErrorCallback: (HApiException) -> Unit
    ) {
        this.config = config
        this.netErrorCallback = netErrorCallback
    }

    fun close() {
        // After this the shared client cannot send further requests, and ins keeps returning this
        // same instance.
        client.close()
    }

    /**
     * Inline and reified so T reaches the body deserializer; because of that, every helper it
     * calls must be public.
     */
    suspend inline fun <reified T> get(
        url: String,
        params: Map<String, String> = emptyMap()
    ): T {
        val response = client.get {
            url(buildApiUrl(url))
            applyCommonHeaders(this)
            params.forEach { (key, value) ->
                parameter(key, value)
            }
        }

        // Runs before body decoding so an HTTP error body is never parsed as a RootBean.
        ensureHttpSuccess(response)

        val rootBean = response.body<RootBean<T>>()

        if (rootBean.isSuccess()) {
            return rootBean.data as T
        }
        val e = HApiException(
            msg = rootBean.message,
            code = rootBean.status
        )
        // Keeps the whole failed envelope as JSON text so handlers can inspect data and status.
        e.data = Json.encodeToString(
            RootBean.serializer(Json.serializersModule.serializer<T>()),
            rootBean
        )

        // Callback first, then the notifier, then the throw, so both see the error even if the
        // caller catches it.
        netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * GET: 返回原始响应文本。
     */
    suspend fun getRaw(url: String, params: Map<String, String> = emptyMap()): String {
        val response = client.get {
            url(buildApiUrl(url))
            applyCommonHeaders(this)
            params.forEach { (key, value) ->
                parameter(key, value)
            }
        }
        ensureHttpSuccess(response)
        return response.bodyAsText()
    }

    /**
     * 命令型 GET：忽略 data，只校验 status/message。
     */
    suspend fun getCommand(url: String, params: Map<String, String> = emptyMap()) {
        // Non-2xx replies already throw inside getRaw, so only the envelope status is checked
        // here.
        val text = getRaw(url, params)
        ensureCommandSuccess(text)
    }

    /**
     * POST: 返回原始响应文本。
     */
    suspend fun postRaw(url: String, request: Any?): String {
        val response = client.post {
            method = HttpMethod.Post
            url(buildApiUrl(url))
            applyCommonHeaders(this)

            // Null sends an empty body, ready-made OutgoingContent is sent untouched, and anything
            // else goes to content negotiation as Any.
            if (request == null) {
                setBody(NullBody, typeInfo<Any>())
            } else if (request is OutgoingContent) {
                setBody(request)
            } else {
                setBody(request, typeInfo<Any>())
            }
        }
        ensureHttpSuccess(response)
        return response.bodyAsText()
    }

    suspend inline fun <reified T> post(
        url: String,
        request: Any?
    ): T {
        val response = client.post {
            method = HttpMethod.Post
            url(buildApiUrl(url))
            applyCommonHeaders(this)

            if (request == null) {
                setBody(NullBody, typeInfo<Any>())
            } else if (request is OutgoingContent) {
                setBody(request)
            } else {
                setBody(
                    request,
                    typeInfo<Any>()
                )
            }
        }

        ensureHttpSuccess(response)

        val rootBean = response.body<RootBean<T>>()

        if (rootBean.isSuccess()) {
            return rootBean.data as T
        }
        val e = HApiException(
            msg = rootBean.message,
            code = rootBean.status
        )
        e.data = Json.encodeToString(
            RootBean.serializer(Json.serializersModule.serializer<T>()),
            rootBean
        )

        netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * 命令型 POST：忽略 data，只校验 status/message。
     */
    suspend fun postCommand(url: String, request: Any?) {
        // Shares postRaw's body rules, so request may be null or OutgoingContent.
        val text = postRaw(url, request)
        ensureCommandSuccess(text)
    }

    private fun ensureCommandSuccess(responseText: String) {
        // A reply that is not a JSON object throws here with a null code, and neither the callback
        // nor the notifier is called.
        val root = runCatching {
            HNetJson.parseToJsonElement(responseText).jsonObject
        }.getOrElse { e ->
            throw HApiException("响应解析失败: ${e.message}", null)
        }
        if (isApiSuccess(root)) return

        // Falls back to a default message when message is missing or JSON null.
        val msg = root["message"]?.takeUnless { it is JsonNull }?.jsonPrimitive?.content
        val status = parseApiStatus(root)?.toString()
        val e = HApiException(
            msg = msg ?: "服务异常",
            code = status
        )
        netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * Public because the inline get and post call it.
     */
    suspend fun ensureHttpSuccess(response: HttpResponse) {
        if (response.status.isSuccess()) return

        val statusCode = response.status.value
        // If the body cannot be read, it is treated as empty rather than hiding the HTTP error.
        val rawText = runCatching { response.bodyAsText() }.getOrDefault("")
        val parsedMessage = parseHttpErrorMessage(rawText)
        // For example, a 503 with an empty body gets the generic retry message and data stays
        // null, while a 404 with {"msg":" Not found "} gets "Not found".
        val message = when {
            parsedMessage != null -> parsedMessage
            statusCode in 500..599 -> "服务开小差了，请稍后重试"
            else -> "请求失败（$statusCode）"
        }

        val e = HApiException(
            msg = message,
            code = statusCode.toString(),
            httpStatusCode = statusCode
        )
        e.data = rawText.takeIf { it.isNotBlank() }

        netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    private fun parseHttpErrorMessage(responseText: String): String? {
        if (responseText.isBlank()) return null
        // Any parse failure, such as an HTML error page, yields null so the status-based message
        // is used.
        return runCatching {
            val root = HNetJson.parseToJsonElement(responseText).jsonObject
            // Checked in this order, and the first non-blank trimmed primitive wins; object or
            // array values are skipped by the cast.
            val candidates = listOf("message", "msg", "errorMessage", "error")
            candidates.firstNotNullOfOrNull { key ->
                (root[key] as? JsonPrimitive)
                    ?.takeUnless { it is JsonNull }
                    ?.content
                    ?.trim()
                    ?.takeIf { text -> text.isNotBlank() }
            }
        }.getOrNull()
    }

    /**
     * For example, {"status":"abc","code":200} reads 200 because the unparsable status gives null
     * and code is tried next.
     */
    private fun parseApiStatus(root: JsonObject): Int? =
        parseApiInt(root["status"]) ?: parseApiInt(root["code"])

    private fun parseApiInt(element: JsonElement?): Int? {
        if (element == null || element is JsonNull) return null
        val primitive = element as? JsonPrimitive ?: return null
        // Accepts both 200 and "200", and any non-integer text becomes null.
        return if (primitive.isString) {
            primitive.content.toIntOrNull()
        } else {
            primitive.intOrNull
        }
    }

    private fun isApiSuccess(root: JsonObject): Boolean {
        // A missing or unreadable status counts as failure; only exactly 200 counts as success.
        val status = parseApiStatus(root) ?: return false
        return status == 200
    }

    fun buildApiUrl(path: String): String {
        val apiUrl = config.apiUrl
        val uri = if (apiUrl != null && apiUrl.endsWith("/")) {
            if (path.startsWith("/")) path.substring(1) else path
        } else {
            if (!path.startsWith("/")) "/$path" else path
        }
        return config.apiUrl + uri
    }

    /**
     * Public because the inline get and post call it.
     */
    fun applyCommonHeaders(builder: HttpRequestBuilder): Unit = with(builder) {
        // appendIfNameAbsent keeps any value already set on the builder, and null config entries
        // add no header.
        config.apiKey?.let { headers.appendIfNameAbsent("X-CCLX-Api-Key", it) }
        config.ak?.let { headers.appendIfNameAbsent("ak", it) }
        config.ut?.let { headers.appendIfNameAbsent("ut", it) }
        config.flavor?.let { headers.appendIfNameAbsent("flavor", it) }
        config.lang?.let { headers.appendIfNameAbsent("lang", it) }
        config.platform?.let { headers.appendIfNameAbsent("platform", it) }
    }
}
