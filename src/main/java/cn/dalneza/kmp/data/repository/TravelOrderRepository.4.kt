package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.TravelOrderFlightInfoBean
import cn.dalneza.kmp.data.request.RequestQueryFlightInfo
import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicy

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Travel order requests: each posts a request body, checks the HTTP status,
 * and unwraps the RootBean response, reporting failed API results.
 */
class TravelOrderRepository(
    private val net: HNet
) : TravelOrderApi {

    override suspend fun getRefundPolicy(request: RequestTravelOrderRefundPolicy): PaymentPolicyBean {
        val rawResponse = net.client.post(net.buildApiUrl("/capp-api/rule/c/v6.0/getPolicy")) {
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(rawResponse)
        // If the body decodes to null, this cast to a non-null type throws before isSuccess is
        // checked.
        val rt = rawResponse.call.bodyNullable(typeInfo<RootBean<PaymentPolicyBean>>()) as RootBean<PaymentPolicyBean>
        if (!rt.isSuccess()) {
            val apiEx = HApiException(rt.message, rt.status)
            // The whole failed response is serialized back to JSON and attached, so handlers get
            // the server's payload, not just its message and status.
            apiEx.data = Json.encodeToString(RootBean.serializer(PaymentPolicyBean.serializer()), rt)
            // The callback and the server-error report must run before the throw, which would skip
            // them.
            net.netErrorCallback?.invoke(apiEx)
            HNetErrorNotifier.reportIfServerError(apiEx)
            throw apiEx
        }
        // A successful result with null data throws NullPointerException here.
        return rt.data!!
    }

    override suspend fun searchFlight(request: RequestQueryFlightInfo): List<TravelOrderFlightInfoBean> {
        val rawResponse = net.client.post(net.buildApiUrl("/capp-api/flight/p/flight/v1.3/getFlightByNo")) {
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(rawResponse)
        val rt = rawResponse.call.bodyNullable(typeInfo<RootBean<List<TravelOrderFlightInfoBean>>>()) as RootBean<List<TravelOrderFlightInfoBean>>
        if (!rt.isSuccess()) {
            val apiEx = HApiException(rt.message, rt.status)
            apiEx.data = Json.encodeToString(RootBean.serializer(ListSerializer(TravelOrderFlightInfoBean.serializer())), rt)
            net.netErrorCallback?.invoke(apiEx)
            HNetErrorNotifier.reportIfServerError(apiEx)
            throw apiEx
        }
        // A success with null data throws here instead of returning an empty list.
        return rt.data!!
    }
}
