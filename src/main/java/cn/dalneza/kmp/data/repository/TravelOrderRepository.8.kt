package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.TravelOrderChangeOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderRequirementBean
import cn.dalneza.kmp.data.request.RequestOrderTravelNo
import io.ktor.client.call.bodyNullable
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * The two order lookups build a GET request, run it, check the response and
 * either return the data or raise an error.
 */
class TravelOrderRepository(
    private val net: HNet,
) : TravelOrderApi {
    override suspend fun getOrderDetail(request: RequestOrderTravelNo): TravelOrderChangeOrderDetailBean {
        val queryMap = request.toQueryMap()
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/capp-api/travel/c/v7.0/orderDetail"))
        net.applyCommonHeaders(builder)
        for ((key, value) in queryMap) {
            // Ktor's parameter adds nothing for a null value, so such keys are left out of the
            // query.
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val httpResponse = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(httpResponse)
        // A null body makes the cast to non-null RootBean throw here, before any status check.
        val response = httpResponse.call.bodyNullable(
            typeInfo<RootBean<TravelOrderChangeOrderDetailBean>>()
        ) as RootBean<TravelOrderChangeOrderDetailBean>
        if (response.isSuccess()) {
            // A success status with null data also throws at this cast rather than returning.
            return response.data as TravelOrderChangeOrderDetailBean
        }
        // Failed API status: attach the raw body, notify listeners and throw
        val exception = HApiException(response.message, response.status)
        // Re-encoded from the decoded RootBean, so it holds only fields the bean declares, not the
        // exact bytes received.
        exception.data = Json.encodeToString(
            RootBean.serializer(TravelOrderChangeOrderDetailBean.serializer()),
            response,
        )
        // The callback, when set, and the notifier both see the exception before the caller does.
        net.netErrorCallback?.invoke(exception)
        HNetErrorNotifier.reportIfServerError(exception)
        throw exception
    }

    override suspend fun getOrderRequirement(request: RequestOrderTravelNo): TravelOrderRequirementBean {
        val queryMap = request.toQueryMap()
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/capp-api/travel/c/v4.0/getOrderRequirement"))
        net.applyCommonHeaders(builder)
        for ((key, value) in queryMap) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val httpResponse = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(httpResponse)
        // Null body or null data on success throw here just as in getOrderDetail.
        val response = httpResponse.call.bodyNullable(
            typeInfo<RootBean<TravelOrderRequirementBean>>()
        ) as RootBean<TravelOrderRequirementBean>
        if (response.isSuccess()) {
            return response.data as TravelOrderRequirementBean
        }
        // Failed API status: attach the raw body, notify listeners and throw
        val exception = HApiException(response.message, response.status)
        exception.data = Json.encodeToString(
            RootBean.serializer(TravelOrderRequirementBean.serializer()),
            response,
        )
        net.netErrorCallback?.invoke(exception)
        HNetErrorNotifier.reportIfServerError(exception)
        throw exception
    }

}
