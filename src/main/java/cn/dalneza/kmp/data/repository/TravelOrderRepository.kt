package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.ProviderMoreServiceSummaryBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import cn.dalneza.kmp.data.request.RequestProviderMoreService
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TravelOrderRepository(
    private val net: HNet = HNet.ins,
) : TravelOrderApi {

    override suspend fun queryQuote(request: TravelOrderTripPlanRouteBean): TravelOrderTripPlanRouteBean {
        val client = net.client
        val apiUrl = net.buildApiUrl("/capp-api/tripPlan/p/v1.0/queryQuote")
        val response = client.post {
            method = HttpMethod.Post
            url(apiUrl)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        // The HTTP-level check runs before the body is read as a RootBean envelope.
        net.ensureHttpSuccess(response)
        val root = response.body<RootBean<TravelOrderTripPlanRouteBean>>()
        if (root.isSuccess) {
            // A success status with null data fails this cast instead of returning null.
            return root.data as TravelOrderTripPlanRouteBean
        }
        // A non-success envelope becomes an exception carrying the server's message and status,
        // with the whole envelope serialized into data.
        val e = HApiException(root.message, root.status)
        e.data = Json.encodeToString(root)
        // The optional callback and the server-error report both run before the throw, so they see
        // every API failure even if the caller catches it.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    override suspend fun getProviderMoreService(
        request: RequestProviderMoreService,
    ): ProviderMoreServiceSummaryBean {
        val params = request.toQueryMap()
        val client = net.client
        val apiUrl = net.buildApiUrl("/capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId")
        val response = client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // Each map entry is sent as one query parameter.
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        val root = response.body<RootBean<ProviderMoreServiceSummaryBean>>()
        if (root.isSuccess) {
            return root.data as ProviderMoreServiceSummaryBean
        }
        val e = HApiException(root.message, root.status)
        e.data = Json.encodeToString(root)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

}
