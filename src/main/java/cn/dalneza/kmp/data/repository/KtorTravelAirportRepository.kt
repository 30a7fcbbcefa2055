/*
 * Loads airport data over HTTP: grouped airports from a static JSON file, and airport lists looked
 * up by city id or searched by keyword. Both API calls follow the same path through the injected
 * HNet: build the URL and headers, check the HTTP status, then decode a RootBean envelope. When
 * the envelope is not a success, they wrap it in an HApiException, pass it to the callback and
 * notifier, and throw it.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.tripplan.model.AirportGroup
import cn.dalneza.kmp.tripplan.model.AirportInfo
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.isSuccess
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Uses the shared HNet.ins unless another instance is passed in, and sends every request through
 * its client.
 */
class KtorTravelAirportRepository(
    private val net: HNet = HNet.ins,
) : TravelAirportRepository {

    override suspend fun getAirportGroups(): List<AirportGroup> {
        val response = net.client.get("https://static-assets.example/capp/json/config.json")
        // The static file has no envelope, so only the HTTP status is checked, and the code is
        // passed both as text and as a number.
        if (!response.status.isSuccess()) {
            throw HApiException(
                "机场列表加载失败",
                response.status.value.toString(),
                response.status.value,
            )
        }
        return response.body()
    }

    override suspend fun getAirportsByCity(cityId: Long): List<AirportInfo> {
        // Ids of zero or below return an empty list without sending a request.
        if (cityId <= 0) return emptyList()

        val response = net.client.post {
            url(net.buildApiUrl("/capp-api/basic/p/v1.0/airport/listBatchByCityId"))
            net.applyCommonHeaders(this)
            // The batch endpoint takes a list, so the single id is sent as [cityId].
            setBody<Any>(listOf(cityId))
        }
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<List<AirportInfo>>>()
        if (bean.isSuccess()) {
            // A success whose data is null still gives an empty list.
            return bean.data ?: emptyList()
        }
        val e = HApiException(bean.message, bean.status)
        // Stores the whole envelope as JSON on the exception, so the callback sees the raw
        // response.
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    override suspend fun searchAirports(keyword: String): List<AirportInfo> {
        val normalizedKeyword = keyword.trim()
        // A keyword that is only whitespace, such as "  ", skips the request.
        if (normalizedKeyword.isBlank()) return emptyList()

        val query = mapOf("keyword" to normalizedKeyword)
        val response = net.client.get {
            url(net.buildApiUrl("/basic-service/p/v2.0/airport/listByNameAndSpell"))
            net.applyCommonHeaders(this)
            query.forEach { (key, value) -> parameter(key, value) }
        }
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<Map<String, List<AirportInfo>>>>()
        if (bean.isSuccess()) {
            // Results come grouped by key; merge them into one list.
            return bean.data?.values?.flatten() ?: emptyList()
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
