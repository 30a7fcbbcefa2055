/*
 * Fetches a quote plan summary for a group ID and keeps a per-key memory cache with a 30-second
 * TTL. A query checks the cache, then enters requestMutex, where it checks again, starts the fetch
 * and caches a successful result. The fetch sends the trimmed ID as a query parameter through
 * HNet, and parse reads the JSON envelope. parse returns the decoded data only when status or code
 * is 200; otherwise it reports the error and throws.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.QuotatePlanSummary
import kotlin.time.Clock
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 报价方案查询仓库：`GET /capp-api/travel/c/v8.0/queryQuotePlanByGroupId`。
 *
 * - **TTL 缓存**：同一 `groupId` 在窗口内复用。
 * - **请求去重**：同一 `groupId` 的请求经互斥锁串行，仅一次真实请求。
 * 返回 [QuotatePlanSummary]（`data` 为单个对象）。
 */
object QuotePlanRepository {

    /**
     * An entry stored at t=1000 is returned up to t=30999; at t=31000 it is treated as stale and
     * refetched.
     */
    private const val CACHE_TTL_MS = 30_000L
    private const val API_STATUS_SUCCESS = 200

    /**
     * fetchedAtMs is epoch milliseconds from nowMs, so age is nowMs() minus fetchedAtMs.
     */
    private data class CacheEntry(
        val summary: QuotatePlanSummary,
        val fetchedAtMs: Long,
    )

    /**
     * Only one coroutine at a time can run the recheck, fetch and cache-write block.
     */
    private val requestMutex = Mutex()
    private val cacheMutex = Mutex()
    private val memoryCache = mutableMapOf<String, CacheEntry>()
    /**
     * inFlight holds the running fetch per key and drops it in finally, whether the fetch succeeds
     * or throws.
     */
    private val inFlight = mutableMapOf<String, Deferred<QuotatePlanSummary>>()

    @OptIn(kotlin.time.ExperimentalTime::class)
    private fun nowMs(): Long = Clock.System.now().toEpochMilliseconds()

    /** 该 groupId 是否存在缓存且仍在 TTL 内。 */
    fun hasFreshCache(groupId: String): Boolean {
        /**
         * Trimming makes " g1 " and "g1" share one entry, and a blank ID always reports no cache.
         */
        val key = groupId.trim()
        if (key.isEmpty()) return false
        val e = memoryCache[key] ?: return false
        return nowMs() - e.fetchedAtMs < CACHE_TTL_MS
    }

    /**
     * 按 groupId 拉取并解析 `data` 为 [QuotatePlanSummary]。
     *
     * @throws HApiException 网络或业务错误；成功时 `data` 缺失则返回 [QuotatePlanSummary] 全空字段
     */
    suspend fun queryQuotePlanByGroupId(groupId: String, forceRefresh: Boolean = false): QuotatePlanSummary {
        val key = groupId.trim()
        // A blank ID fails with IllegalStateException from check, not HApiException.
        check(key.isNotBlank()) { "查询报价方案缺少 groupId" }

        if (!forceRefresh) {
            // This read runs outside requestMutex, so a fresh hit never waits behind a fetch that
            // is in progress.
            cacheMutex.withLock { memoryCache[key] }?.let { e ->
                if (nowMs() - e.fetchedAtMs < CACHE_TTL_MS) return e.summary
            }
        }

        requestMutex.withLock {
            if (!forceRefresh) {
                inFlight[key]?.let { return it.await() }

                memoryCache[key]?.let { e ->
                    if (nowMs() - e.fetchedAtMs < CACHE_TTL_MS) return e.summary
                }
            }
            // The cache is written only when await returns, so a failed fetch leaves any older
            // entry untouched and rethrows to the caller.
            return coroutineScope {
                val deferred = async { fetchQuotePlanByGroupId(key) }
                inFlight[key] = deferred
                try {
                    deferred.await().also { cacheMutex.withLock { memoryCache[key] = CacheEntry(it, nowMs()) } }
                } finally {
                    inFlight.remove(key)
                }
            }
        }
    }

    private suspend fun fetchQuotePlanByGroupId(groupId: String): QuotatePlanSummary {
        val path = "/capp-api/travel/c/v8.0/queryQuotePlanByGroupId"
        val params = mapOf("groupId" to groupId)
        val raw: String = HNet.ins.getRaw(path, params)
        return parse(raw)
    }

    internal fun parse(responseText: String): QuotatePlanSummary {
        val root = try {
            hNetJson.parseToJsonElement(responseText).jsonObject
        } catch (e: Throwable) {
            throw HApiException("响应解析失败: ${e.message}", null)
        }
        val dataEl = root["data"]
        // If data is missing or JSON null, an empty summary is used, and the status check below
        // still applies.
        val payload = if (dataEl == null || dataEl is JsonNull) {
            QuotatePlanSummary()
        } else {
            try {
                // Decoding runs before the status check, so a data field that cannot be decoded
                // throws even on an error response.
                hNetJson.decodeFromJsonElement<QuotatePlanSummary>(dataEl)
            } catch (e: Throwable) {
                throw HApiException(
                    "报价方案解析失败: ${e.message}",
                    null,
                ).apply { data = responseText }
            }
        }
        if (isApiSuccess(root)) return payload
        val msg = root["message"]?.jsonPrimitive?.contentOrNull
        val e = HApiException(
            msg = msg ?: "服务异常",
            code = parseStatus(root)?.toString(),
        ).apply { data = responseText }
        // The error goes to both the optional callback and the notifier before it is thrown.
        HNet.ins.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    private fun isApiSuccess(root: JsonObject): Boolean =
        parseStatus(root) == API_STATUS_SUCCESS

    private fun parseStatus(root: JsonObject): Int? =
        parseInt(root["status"]) ?: parseInt(root["code"])

    private fun parseInt(element: JsonElement?): Int? {
        if (element == null || element is JsonNull) return null
        val primitive = element.jsonPrimitive
        // A string such as "200" becomes 200, and "abc" becomes null.
        return if (primitive.isString) primitive.contentOrNull?.toIntOrNull() else primitive.intOrNull
    }
}
