/*
 * Fetches city data from the backend over the shared HNet client. The four envelope endpoints each
 * build a URL, add the common headers and query parameters, check the HTTP response, and decode a
 * RootBean. A successful envelope returns its data. A failed one is thrown as an HApiException
 * that carries the envelope. The city group endpoint reads a raw body through
 * ClassicalCitiesParser, and its result is kept in a process-wide cache guarded by a Mutex. The
 * group and fuzzy-search paths retry once after switching to the fallback AK when the first
 * failure is an auth failure.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.CitiesBaseDiy
import cn.dalneza.kmp.data.bean.CitiesByCountryBean
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 城市相关接口：国别/全量/搜索走标准 [RootBean] 包装；城市组走原始响应，解析见 [ClassicalCitiesParser]。
 *
 * 通用壳接口业务失败时抛 [HApiException]（附带响应 JSON），并回调 [HNet.netErrorCallback]、经
 * [HNetErrorNotifier] 上报。
 */
class CityRepository {

    // 国别城市查询（分页）
    suspend fun getCitiesByCountry(): CitiesByCountryBean? {
        val net = HNet.ins
        // Offset and limit are fixed, so each call returns only the first page of at most 30
        // cities.
        val params = mutableMapOf("limit" to "30", "offset" to "0")
        val response = net.client.get(net.buildApiUrl("/basic-service/p/v1.0/cities/getCitiesByCountryId")) {
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        // The response is checked through ensureHttpSuccess before decoding, so RootBean decoding
        // runs only once that call returns.
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<CitiesByCountryBean?>>()
        if (bean.isSuccess()) {
            return bean.data
        }
        // A business failure is handled in a fixed order: the whole envelope is serialized into
        // the exception's data, the optional callback sees it, reportIfServerError runs, and then
        // the exception is thrown to the caller.
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    // baseDiy 城市数据
    suspend fun getBaseDataDiy(): List<CitiesBaseDiy?> {
        val net = HNet.ins
        // With an empty map the loop adds no query parameters, so the request carries only the
        // common headers.
        val params = emptyMap<String, Any?>()
        val response = net.client.get(net.buildApiUrl("/basic-service/p/v1.2/cities/getBasedataDatasDiy")) {
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<List<CitiesBaseDiy?>>>()
        if (bean.isSuccess()) {
            return bean.data as List<CitiesBaseDiy?>
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    // 城市模糊搜索
    suspend fun getCitiesSearch(keyword: String): List<CityBean?> {
        val net = HNet.ins
        // The keyword is sent as given, with no blank check, and at most 100 matches come back
        // from offset 0.
        val params = mutableMapOf("keyword" to keyword, "limit" to "100", "offset" to "0")
        val response = net.client.get(net.buildApiUrl("/basic-service/p/v1.0/cities/listAllByNameAndSpell")) {
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<List<CityBean?>>>()
        if (bean.isSuccess()) {
            // A successful envelope whose data is null yields an empty list rather than null.
            return bean.data ?: emptyList()
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * 城市组：`/capp-api/bics/p/v1.0/getHbcCitiesGroup`，解析见 [ClassicalCitiesParser]。
     *
     * 非强制刷新时优先读进程内共享缓存 [citiesGroupCache]；用 Mutex 串行化首拉，并发调用只发一次请求，
     * 其余进入 Mutex 后命中缓存。拉取成功后写入缓存。
     */
    suspend fun getCitiesGroup(forceRefresh: Boolean = false): List<ClassicalCitiesGroupBean> {
        // 快路径：非强制刷新时先看缓存，不进 Mutex。
        if (!forceRefresh) {
            // The volatile field is read without the lock, so warm calls never wait on fetchMutex.
            cachedCitiesGroup()?.let { return it }
        }
        // 串行化首拉：并发调用只触发一次网络请求，其余进入 Mutex 后命中缓存。
        return fetchMutex.withLock {
            // This second check serves callers that were waiting on the lock. With two cold
            // callers, the first fetches and fills the cache, and the second then returns it
            // without a request. A forceRefresh call skips both checks and always fetches.
            if (!forceRefresh) cachedCitiesGroup()?.let { return@withLock it }
            // AK 鉴签失败时重置为备用 AK 再试一次；其他错误或重试仍失败则抛给调用方。
            val groups = try {
                loadCitiesGroupOnce()
            } catch (e: HApiException) {
                // There is only one retry. If it throws, the exception leaves withLock, the lock
                // is released, and the cache keeps its earlier value.
                if (HNetAuth.isAuthFailure(e.code)) {
                    HNetAuth.resetAkToFallback()
                    loadCitiesGroupOnce()
                } else {
                    throw e
                }
            }
            // The cache is written only after a successful load and only while holding fetchMutex.
            cacheCitiesGroup(groups)
            groups
        }
    }

    /**
     * 预热：把 [getCitiesGroup](forceRefresh=false) 的结果拉进 companion 缓存；失败静默忽略，不抛给调用方。
     */
    suspend fun prefetchCitiesGroup() {
        // Any failure is discarded. The cache stays empty or stale, and the next getCitiesGroup
        // call tries again.
        runCatching { getCitiesGroup(forceRefresh = false) }
    }

    /**
     * 打字模糊搜城市 —— `GET /capp-api/city/p/v1.0/queryCityFuzzy?keyword=`。
     * 空白关键字直接返回空列表。
     */
    suspend fun queryCityFuzzy(keyword: String): List<CityBean> {
        // A keyword such as "  " returns at once without a request or an AK retry.
        if (keyword.isBlank()) return emptyList()
        // AK 鉴签失败时重置为备用 AK 再试一次；其他错误直接抛出。
        return try {
            loadCityFuzzyOnce(keyword)
        } catch (e: HApiException) {
            if (HNetAuth.isAuthFailure(e.code)) {
                HNetAuth.resetAkToFallback()
                loadCityFuzzyOnce(keyword)
            } else {
                throw e
            }
        }
    }

    /** 单次城市组请求（当前 AK 凭据鉴签），供 [getCitiesGroup] 的 AK 重试复用。 */
    private suspend fun loadCitiesGroupOnce(): List<ClassicalCitiesGroupBean> {
        // Only an HApiException from this load triggers the AK retry in getCitiesGroup. Any other
        // exception passes straight to the caller.
        val raw = HNet.ins.getRaw("/capp-api/bics/p/v1.0/getHbcCitiesGroup")
        return ClassicalCitiesParser.parse(raw)
    }

    /** 单次模糊搜城请求（当前 AK 凭据鉴签），供 [queryCityFuzzy] 的 AK 重试复用。 */
    private suspend fun loadCityFuzzyOnce(keyword: String): List<CityBean> {
        val net = HNet.ins
        val params = mapOf("keyword" to keyword)
        val response = net.client.get(net.buildApiUrl("/capp-api/city/p/v1.0/queryCityFuzzy")) {
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        // Elements are decoded as non-null CityBean, unlike getCitiesSearch.
        val bean = response.body<RootBean<List<CityBean>>>()
        if (bean.isSuccess()) {
            return bean.data ?: emptyList()
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * State here is shared by every CityRepository instance, so separate instances use one cache
     * and one lock.
     */
    companion object {
        /**
         * 全进程共享城市组缓存：首拉成功后写入，之后各实例直接读取。@Volatile + 仅在 fetchMutex 内写入，
         * 读取无需加锁（要么读到完整 List 要么 null）。
         */
        @Volatile
        private var citiesGroupCache: List<ClassicalCitiesGroupBean>? = null

        /** 首拉门闸：串行化并发首拉，避免同时各自发出请求。 */
        private val fetchMutex = Mutex()

        /** 共享缓存快照（不触发新拉取）。 */
        fun cachedCitiesGroup(): List<ClassicalCitiesGroupBean>? = citiesGroupCache

        /** 写入共享缓存。 */
        private fun cacheCitiesGroup(groups: List<ClassicalCitiesGroupBean>) {
            // This is called only inside fetchMutex, which keeps writes serialized alongside the
            // volatile reads.
            citiesGroupCache = groups
        }

        /**
         * 预热入口：用一个一次性 CityRepository 执行 prefetchCitiesGroup。
         */
        suspend fun prefetchCitiesGroupShared() {
            // A fresh instance is enough because the cache and lock live in the companion, not in
            // the instance.
            CityRepository().prefetchCitiesGroup()
        }
    }
}
