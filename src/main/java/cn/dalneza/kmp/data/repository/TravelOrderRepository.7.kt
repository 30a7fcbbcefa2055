package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.TravelOrderDistanceInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteSummaryBean
import cn.dalneza.kmp.data.request.RequestMapRouteInfo
import cn.dalneza.kmp.data.request.RequestRouteBatch
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.encodeToString

class TravelOrderRepository(
    private val net: HNet
): TravelOrderApi {

    /**
     * Returns the summary only when the envelope reports success; any other status ends in an
     * HApiException.
     */
    override suspend fun twoPointDist(request: RequestMapRouteInfo): TravelOrderRouteSummaryBean {
        val url = net.buildApiUrl("/capp-api/distance/p/v4.0/twoPointDist")
        val response = net.client.post {
            method = HttpMethod.Post
            url(url)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        // Non-2xx responses stop here, before the body is decoded as a RootBean envelope.
        net.ensureHttpSuccess(response)
        val result = response.body<RootBean<TravelOrderRouteSummaryBean>>()
        return if (result.isSuccess()) {
            result.data as TravelOrderRouteSummaryBean
        } else {
            val error = HApiException(result.message, result.status)
            // The whole envelope is stored as JSON on the exception, so handlers can see the raw
            // reply.
            error.data = Json.encodeToString(result)
            // The optional callback and the notifier both see the error before it is thrown, so
            // the caller must still handle it.
            net.netErrorCallback?.invoke(error)
            HNetErrorNotifier.reportIfServerError(error)
            throw error
        }
    }

    /**
     * Same flow as twoPointDist, but returns the batch list.
     */
    override suspend fun routeBatch(request: RequestRouteBatch): List<TravelOrderDistanceInfoBean> {
        val url = net.buildApiUrl("/capp-api/poi/v4.0/poi/routeBatch")
        val response = net.client.post {
            method = HttpMethod.Post
            url(url)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(response)
        val result = response.body<RootBean<List<TravelOrderDistanceInfoBean>>>()
        return if (result.isSuccess()) {
            result.data as List<TravelOrderDistanceInfoBean>
        } else {
            val error = HApiException(result.message, result.status)
            error.data = Json.encodeToString(result)
            net.netErrorCallback?.invoke(error)
            HNetErrorNotifier.reportIfServerError(error)
            throw error
        }
    }

}
