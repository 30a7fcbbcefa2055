package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.ImGroupBean
import cn.dalneza.kmp.data.bean.TravelOrderAirportByCodeBean
import cn.dalneza.kmp.data.request.RequestAirportCode
import cn.dalneza.kmp.data.request.RequestTravelErrorChat
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

/**
 * Each call checks the HTTP status, decodes a RootBean envelope, and either returns its data or
 * throws HApiException.
 */
class TravelOrderRepository(
    private val net: HNet
) : TravelOrderApi {

    override suspend fun queryAirportByCode(request: RequestAirportCode): TravelOrderAirportByCodeBean {
        val net = this.net
        val queryMap = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/flight/p/v1.1/airport/queryByCode")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        // Each query entry becomes a URL parameter, since this GET sends no body.
        for ((key, value) in queryMap) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        // The body is decoded only after this check returns.
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<TravelOrderAirportByCodeBean>>()
        if (bean.isSuccess()) {
            // A success status with null data makes this cast throw instead of returning.
            return bean.data as TravelOrderAirportByCodeBean
        }
        // Failed business status: attach the raw payload, notify listeners and throw
        val e = HApiException(bean.message, bean.status)
        // Re-encoded from the decoded bean, so e.data holds only fields RootBean models, not the
        // exact response text.
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderAirportByCodeBean.serializer()), bean)
        // The optional callback runs before the server-error report, and both run before the
        // caller sees the exception.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    override suspend fun createTravelErrorChat(request: RequestTravelErrorChat): ImGroupBean {
        val net = this.net
        val client = net.client
        val url = net.buildApiUrl("/capp-api/im/v3.0/c/v1.0/travelErrorChat")
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        net.applyCommonHeaders(builder)
        builder.setBody<Any>(request)
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<ImGroupBean>>()
        if (bean.isSuccess()) {
            return bean.data as ImGroupBean
        }
        // Failed business status: attach the raw payload, notify listeners and throw
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(ImGroupBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

}
