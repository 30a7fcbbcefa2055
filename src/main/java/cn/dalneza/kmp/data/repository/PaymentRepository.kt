/*
 * Exposes payment, order, travel-plan, currency, tip and contact-target endpoints as suspend calls
 * that each return the unwrapped payload of a RootBean envelope. Every call follows one path: HNet
 * builds the address, common headers are applied, a body (POST) or query parameters (GET) are
 * attached, HNet checks the raw response, and the body is decoded as RootBean<T>. A successful
 * envelope yields its data. Any other envelope becomes an HApiException that carries the envelope
 * re-encoded as JSON, is passed to HNet's optional error callback and to HNetErrorNotifier, and is
 * then thrown. The file-level opt-in is needed for the direct body and bodyType assignments used
 * for empty POST bodies, which Ktor marks as internal API.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)

package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.AvailablePayMethodsBean
import cn.dalneza.kmp.data.bean.ChangeDetailBean
import cn.dalneza.kmp.data.bean.ClassicDailyCarOrderBean
import cn.dalneza.kmp.data.bean.CurrencyRateBean
import cn.dalneza.kmp.data.bean.PaymentOrderDetailBean
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.PaymentTargetInfoBean
import cn.dalneza.kmp.data.bean.PaymentTravelPlanBean
import cn.dalneza.kmp.data.bean.ProviderAdditionalServiceSummaryBean
import cn.dalneza.kmp.data.bean.StartPayBean
import cn.dalneza.kmp.data.bean.TipPayRecordBean
import cn.dalneza.kmp.data.bean.TravelChannelOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelChannelPurchaseDetailBean
import cn.dalneza.kmp.data.request.RequestAdditionalPrice
import cn.dalneza.kmp.data.request.RequestChangeDetail
import cn.dalneza.kmp.data.request.RequestClassicDailyCarCreate
import cn.dalneza.kmp.data.request.RequestCurrencyRate
import cn.dalneza.kmp.data.request.RequestEmptyBody
import cn.dalneza.kmp.data.request.RequestLastTipPay
import cn.dalneza.kmp.data.request.RequestOrderCreate
import cn.dalneza.kmp.data.request.RequestOrderDetail
import cn.dalneza.kmp.data.request.RequestOrderPolicy
import cn.dalneza.kmp.data.request.RequestStartPay
import cn.dalneza.kmp.data.request.RequestTargetInfo
import cn.dalneza.kmp.data.request.RequestTravelChannelOrderDetail
import cn.dalneza.kmp.data.request.RequestTravelChannelPurchaseDetail
import cn.dalneza.kmp.data.request.RequestTravelPlanByNo
import cn.dalneza.kmp.data.request.RequestTripPlanByNo

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.content.NullBody
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Keeps no state of its own: every call reads net.client and net's helpers at call time. It uses
 * HNet.ins unless another HNet is passed to the constructor, which also swaps the client, URL
 * building, headers and error callback for every method.
 */
class PaymentRepository(
    private val net: HNet = HNet.ins
) : PaymentRepositoryContract {
    /**
     * Takes no input, but it always sends a RequestEmptyBody instance, so a serialized body goes
     * out. The nullable-request POSTs below send NullBody when given null.
     */
    override suspend fun getAvailablePayMethods(): AvailablePayMethodsBean {

        // A fresh empty request object is built per call, so nothing is shared between concurrent
        // calls.
        val requestBody = RequestEmptyBody()

        val client = net.client

        // Only a path is given here; turning it into the request address is left to
        // HNet.buildApiUrl, as in every method of this class.
        val apiUrl = net.buildApiUrl("/capp-api/pay/c/v4.0/availablePayMethods")

        // The chain runs in a fixed order: send, then ensureHttpSuccess on the raw response, then
        // decode the envelope. A success result relies on the cast to the non-null payload type,
        // so a successful envelope whose data is missing ends in a cast failure rather than a null
        // return.
        return client.post {
            url(apiUrl)
            // HNet adds the headers shared by every endpoint here, after the URL is set and before
            // any body or parameters.
            net.applyCommonHeaders(this)
            // The declared type is Any, not the request's own class; the same form is used for
            // every non-null POST body in this class.
            setBody<Any>(requestBody)
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<AvailablePayMethodsBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as AvailablePayMethodsBean)
            } else {
                // In the failure branch the envelope's message and status go into the exception.
                // Its data is filled first, so both the callback and the notifier see the full
                // envelope. Only then is it thrown, so callers catch it after those side effects
                // have run.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(AvailablePayMethodsBean.serializer()), r)
                    // The callback is optional; when HNet has none set, this step is skipped and
                    // the exception is still reported and thrown.
                    net.netErrorCallback?.invoke(e)
                    // Called for every non-success envelope. Whether anything is actually reported
                    // is decided inside HNetErrorNotifier.
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Posts the reservation request and returns the envelope's data as a plain String, not a bean.
     */
    override suspend fun createOrder(request: RequestOrderCreate?): String {

        // Nullable on purpose: the null case below decides whether a body is sent at all.
        val requestBody = request

        val client = net.client

        // This path sits under travelPlan, while the order detail lookup below uses a travel path.
        val apiUrl = net.buildApiUrl("/capp-api/travelPlan/p/v1.0/reserveToC")

        // POST with the shared header step; only the body differs between the null and non-null
        // cases.
        return client.post {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // A missing request is sent as an empty body
            if (requestBody == null) {
                // Ktor's NullBody marks the request as having no body. Assigning body directly is
                // the internal API that the file-level opt-in allows.
                body = NullBody
                // The body type is set alongside the body so the pair stays consistent; a null
                // request therefore produces an empty POST rather than a serialized null.
                bodyType = typeInfo<Any>()
            } else {
                // A non-null request is serialized as the POST body.
                setBody<Any>(requestBody)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<String>>().let { r ->
            if (r.isSuccess()) {
                (r.data as String)
            } else {
                // The failure envelope is re-encoded with String.serializer() to match the
                // RootBean<String> type it was decoded as.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(String.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Same optional-body POST pattern as createOrder, but the envelope's data is decoded as a
     * ClassicDailyCarOrderBean.
     */
    override suspend fun createClassicDailyCarOrder(request: RequestClassicDailyCarCreate?): ClassicDailyCarOrderBean {

        val requestBody = request

        val client = net.client

        // A different versioned path from the order reservation above; the two create calls are
        // separate endpoints.
        val apiUrl = net.buildApiUrl("/capp-api/travel/p/v6.0/classicDailyCar")

        // The request is built the same way as in createOrder, so a null request again goes out as
        // an empty POST.
        return client.post {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // A missing request is sent as an empty body
            if (requestBody == null) {
                body = NullBody
                bodyType = typeInfo<Any>()
            } else {
                setBody<Any>(requestBody)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<ClassicDailyCarOrderBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as ClassicDailyCarOrderBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(ClassicDailyCarOrderBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * GET lookup: the request object is turned into query parameters instead of a body, and the
     * detail bean is returned.
     */
    override suspend fun getOrderDetail(request: RequestOrderDetail): PaymentOrderDetailBean {
        // The map is built once, before the request block runs, so its contents are fixed for this
        // call.
        val queryMap = request.asQueryMap()

        val client = net.client

        val apiUrl = net.buildApiUrl("/capp-api/travel/c/v7.0/orderDetail")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // Each entry becomes a query parameter. Ktor's parameter skips null values and sends
            // others through toString, so a null field is simply left out of the URL.
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<PaymentOrderDetailBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as PaymentOrderDetailBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(PaymentOrderDetailBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Same GET-with-query pattern as getOrderDetail, against the travel-channel order detail path,
     * decoding a TravelChannelOrderDetailBean.
     */
    override suspend fun getTravelChannelOrderDetail(request: RequestTravelChannelOrderDetail): TravelChannelOrderDetailBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        val apiUrl = net.buildApiUrl("/capp-api/travel/c/v7.1/travelChannel/orderDetail")

        // Built like getOrderDetail's GET: URL, common headers, then one query parameter per map
        // entry.
        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<TravelChannelOrderDetailBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as TravelChannelOrderDetailBean)
            } else {
                // The failure envelope is re-encoded with this method's own bean serializer, so
                // the attached JSON matches what was decoded.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(TravelChannelOrderDetailBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Travel-channel purchase detail; differs from the order detail call only in its path, request
     * type and result bean.
     */
    override suspend fun getTravelChannelPurchaseDetail(request: RequestTravelChannelPurchaseDetail): TravelChannelPurchaseDetailBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // Sibling of the order detail path above; both sit under the same versioned travelChannel
        // prefix.
        val apiUrl = net.buildApiUrl("/capp-api/travel/c/v7.1/travelChannel/purchaseDetail")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<TravelChannelPurchaseDetailBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as TravelChannelPurchaseDetailBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(TravelChannelPurchaseDetailBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Requests payment info from the pay service for a RequestStartPay, which may be null and is
     * then sent as an empty body.
     */
    override suspend fun startPay(request: RequestStartPay?): StartPayBean {

        val requestBody = request

        val client = net.client

        // Unlike most calls here, this path is under pay-service rather than capp-api.
        val apiUrl = net.buildApiUrl("/pay-service/pay/p/v4.0/payInfo")

        return client.post {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // A missing request is sent as an empty body
            if (requestBody == null) {
                // Same empty-body case as createOrder: a null request produces an empty POST
                // rather than a serialized null.
                body = NullBody
                bodyType = typeInfo<Any>()
            } else {
                setBody<Any>(requestBody)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<StartPayBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as StartPayBean)
            } else {
                // A failed envelope is handled the same way as elsewhere, re-encoded with
                // StartPayBean's serializer.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(StartPayBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Identical to startPay in request type, body handling and result type. Only the endpoint path
     * differs, which selects the tip payment flow.
     */
    override suspend fun startTipPay(request: RequestStartPay?): StartPayBean {

        val requestBody = request

        val client = net.client

        // The only difference from startPay's path is the tip segment.
        val apiUrl = net.buildApiUrl("/pay-service/pay/p/v4.0/tip/pay/info")

        return client.post {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // A missing request is sent as an empty body
            if (requestBody == null) {
                body = NullBody
                bodyType = typeInfo<Any>()
            } else {
                setBody<Any>(requestBody)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<StartPayBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as StartPayBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(StartPayBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * GET lookup of a currency rate. The query comes from RequestCurrencyRate.asQueryMap and the
     * result is a CurrencyRateBean.
     */
    override suspend fun getCurrencyRate(request: RequestCurrencyRate): CurrencyRateBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // A basic-data path under capp-api, separate from the pay and order services used above.
        val apiUrl = net.buildApiUrl("/capp-api/basic/v1.0/currency/getCurrencyRateByCountryId")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<CurrencyRateBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as CurrencyRateBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(CurrencyRateBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Fetches the latest tip payment record from the order service, using the same GET and
     * envelope handling as the other lookups.
     */
    override suspend fun queryLastTipPay(request: RequestLastTipPay): TipPayRecordBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // Served by order-service, not capp-api or pay-service.
        val apiUrl = net.buildApiUrl("/order-service/query/c/v4.0/queryLastTipPay")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<TipPayRecordBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as TipPayRecordBean)
            } else {
                // On failure the thrown exception carries this call's envelope encoded with
                // TipPayRecordBean's serializer.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(TipPayRecordBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * GET lookup of change details for a RequestChangeDetail; the result bean is returned as is,
     * with no post-processing.
     */
    override suspend fun getChangeDetail(request: RequestChangeDetail): ChangeDetailBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // A travel path at a lower version than the order detail lookup.
        val apiUrl = net.buildApiUrl("/capp-api/travel/c/v1.0/getChangeDetail")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<ChangeDetailBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as ChangeDetailBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(ChangeDetailBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Fetches the provider's additional-service summary from a quote-price path; the request's
     * query map supplies the parameters.
     */
    override suspend fun getProviderMoreService(request: RequestAdditionalPrice): ProviderAdditionalServiceSummaryBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // A quote-price path under capp-api, separate from the travel and order paths.
        val apiUrl = net.buildApiUrl("/capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<ProviderAdditionalServiceSummaryBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as ProviderAdditionalServiceSummaryBean)
            } else {
                // The same failure handling as the other lookups, using
                // ProviderAdditionalServiceSummaryBean's serializer.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(ProviderAdditionalServiceSummaryBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * The only policy lookup here, and it is a POST, not a GET. It uses the optional-body pattern,
     * so a null RequestOrderPolicy is sent as an empty body.
     */
    override suspend fun getOrderPolicy(request: RequestOrderPolicy?): PaymentPolicyBean {

        val requestBody = request

        val client = net.client

        // Served by order-travel-service, a different prefix from the other order calls in this
        // class.
        val apiUrl = net.buildApiUrl("/order-travel-service/query/c/v4.0/getPolicy")

        return client.post {
            url(apiUrl)
            net.applyCommonHeaders(this)
            // A missing request is sent as an empty body
            if (requestBody == null) {
                // Same empty-body case as the other nullable POSTs.
                body = NullBody
                bodyType = typeInfo<Any>()
            } else {
                setBody<Any>(requestBody)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<PaymentPolicyBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as PaymentPolicyBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(PaymentPolicyBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * GET by travel plan number. The result shares PaymentTravelPlanBean with getTripPlanByNo, so
     * both paths decode into one shape.
     */
    override suspend fun getTravelPlanByNo(request: RequestTravelPlanByNo): PaymentTravelPlanBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // Shares the travelPlan path prefix with createOrder's reservation endpoint.
        val apiUrl = net.buildApiUrl("/capp-api/travelPlan/p/v1.0/getTravelPlanByNo")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<PaymentTravelPlanBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as PaymentTravelPlanBean)
            } else {
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(PaymentTravelPlanBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * Same result type and GET pattern as getTravelPlanByNo, but it queries the tripPlan path with
     * a RequestTripPlanByNo.
     */
    override suspend fun getTripPlanByNo(request: RequestTripPlanByNo): PaymentTravelPlanBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // Sits under tripPlan, next to the travelPlan path used by getTravelPlanByNo.
        val apiUrl = net.buildApiUrl("/capp-api/tripPlan/p/v1.0/getTripPlanByNo")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<PaymentTravelPlanBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as PaymentTravelPlanBean)
            } else {
                // Failure JSON is encoded with PaymentTravelPlanBean's serializer, as in
                // getTravelPlanByNo.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(PaymentTravelPlanBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }

    /**
     * GET lookup of a target's info on an im path; it follows the same query, check and envelope
     * steps as the other lookups.
     */
    override suspend fun getTargetInfo(request: RequestTargetInfo): PaymentTargetInfoBean {
        val queryMap = request.asQueryMap()

        val client = net.client

        // An im path under capp-api, unlike the payment and travel paths above.
        val apiUrl = net.buildApiUrl("/capp-api/im/v3.0/c/targetInfo")

        return client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            queryMap.forEach { (k, v) ->
                parameter(k, v)
            }
        }.also { resp ->
            net.ensureHttpSuccess(resp)
        }.body<RootBean<PaymentTargetInfoBean>>().let { r ->
            if (r.isSuccess()) {
                (r.data as PaymentTargetInfoBean)
            } else {
                // As in every method, a non-success envelope is thrown here only after the
                // optional callback and the notifier have run.
                HApiException(r.message, r.status).also { e ->
                    e.data =
                        Json.encodeToString(RootBean.serializer(PaymentTargetInfoBean.serializer()), r)
                    net.netErrorCallback?.invoke(e)
                    HNetErrorNotifier.reportIfServerError(e)
                }.let { throw it }
            }
        }
    }
}
