/*
 * Implements TravelOrderApi by turning each call into a single HTTP request through the shared
 * HNet object and unwrapping the RootBean envelope that comes back. Each method resolves its path
 * with net.buildApiUrl, adds net.applyCommonHeaders, then sends the request object either as query
 * parameters in a GET or as the JSON body in a POST. net.ensureHttpSuccess is always called before
 * the body is decoded, so the HTTP status is checked before any envelope is read. A successful
 * envelope yields its data. Otherwise an HApiException holding the message, status and re-encoded
 * envelope goes to net.netErrorCallback and HNetErrorNotifier and is then thrown.
 */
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
import cn.dalneza.kmp.data.bean.OrderTravelCreateBean
import cn.dalneza.kmp.data.bean.SubmitChangeTravelBean
import cn.dalneza.kmp.data.request.RequestSubmitChangeTravel
import cn.dalneza.kmp.data.request.RequestTripOrderNow
import cn.dalneza.kmp.data.bean.MoreRequirementBean
import cn.dalneza.kmp.data.bean.StudioCarGroupBean
import cn.dalneza.kmp.data.request.RequestStudioCarGroupList
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.ListSerializer
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.TravelOrderFlightInfoBean
import cn.dalneza.kmp.data.request.RequestQueryFlightInfo
import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicy
import io.ktor.util.reflect.typeInfo
import cn.dalneza.kmp.data.bean.ImGroupBean
import cn.dalneza.kmp.data.bean.TravelOrderAirportByCodeBean
import cn.dalneza.kmp.data.request.RequestAirportCode
import cn.dalneza.kmp.data.request.RequestTravelErrorChat
import cn.dalneza.kmp.data.bean.TravelOrderCityInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderPriceCityBean
import cn.dalneza.kmp.data.request.RequestCityId
import cn.dalneza.kmp.data.bean.TravelOrderDistanceInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteSummaryBean
import cn.dalneza.kmp.data.request.RequestMapRouteInfo
import cn.dalneza.kmp.data.request.RequestRouteBatch
import cn.dalneza.kmp.data.bean.TravelOrderChangeOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderRequirementBean
import cn.dalneza.kmp.data.request.RequestOrderTravelNo
import cn.dalneza.kmp.data.bean.TravelOrderPurchaseDetailBean
import cn.dalneza.kmp.data.request.RequestPurchaseDetail
import cn.dalneza.kmp.tripplan.model.UserCouponListResponse

/**
 * Takes the HNet to use and defaults to HNet.ins, so another instance can be injected; the client,
 * URL builder, header setup and error callback for every request all come from this one object.
 */
class TravelOrderRepository(
    private val net: HNet = HNet.ins,
) : TravelOrderApi {

    /**
     * POSTs the route bean as the JSON body and returns a bean of the same type from the envelope;
     * a failed business status throws after the error hooks have run.
     */
    override suspend fun queryQuote(request: TravelOrderTripPlanRouteBean): TravelOrderTripPlanRouteBean {
        val client = net.client
        val apiUrl = net.buildApiUrl("/capp-api/tripPlan/p/v1.0/queryQuote")
        val response = client.post {
            method = HttpMethod.Post
            url(apiUrl)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        // Checks the HTTP status before the body is decoded, so envelope decoding only happens
        // after this call returns.
        net.ensureHttpSuccess(response)
        val root = response.body<RootBean<TravelOrderTripPlanRouteBean>>()
        if (root.isSuccess()) {
            // On success data is cast to a non-null type, so a success envelope whose data is null
            // makes this cast throw instead of returning.
            return root.data as TravelOrderTripPlanRouteBean
        }
        val e = HApiException(root.message, root.status)
        // Re-encodes the decoded envelope with the default Json settings and the reified
        // serializer, so data holds a serialized copy of the parsed response rather than the raw
        // bytes.
        e.data = Json.encodeToString(root)
        // The optional callback runs only when set; both it and the notifier receive the exception
        // before it is thrown, so listeners see it even if the caller catches it.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    override suspend fun getProviderMoreService(
        request: RequestProviderMoreService,
    ): ProviderMoreServiceSummaryBean {
        // toQueryMap flattens the request, and each entry becomes a query parameter; Ktor's
        // parameter drops null values and calls toString on the rest, so a map {a=1, b=null}
        // produces only ?a=1.
        val params = request.toQueryMap()
        val client = net.client
        val apiUrl = net.buildApiUrl("/capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId")
        val response = client.get {
            url(apiUrl)
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        val root = response.body<RootBean<ProviderMoreServiceSummaryBean>>()
        if (root.isSuccess()) {
            return root.data as ProviderMoreServiceSummaryBean
        }
        val e = HApiException(root.message, root.status)
        e.data = Json.encodeToString(root)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * Follows the same POST flow as queryQuote, but the failure payload is encoded with an
     * envelope serializer built by hand rather than the reified one.
     */
    override suspend fun reserve(request: RequestTripOrderNow): OrderTravelCreateBean {
        val client = net.client
        val path = "/capp-api/tripPlan/c/v2.0/reserve"
        val relative = path
        val url = net.buildApiUrl(relative)
        val httpResponse = client.post {
            method = HttpMethod.Post
            url(url)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(httpResponse)
        val root: RootBean<OrderTravelCreateBean> =
            httpResponse.body<RootBean<OrderTravelCreateBean>>()
        // The if is an expression: the success branch yields data, and the else branch never
        // produces a value because it ends in throw.
        return if (root.isSuccess()) {
            root.data as OrderTravelCreateBean
        } else {
            // 业务失败：附带原始响应后回调并上报
            throw HApiException(root.message, root.status).apply {
                // Passing the element serializer to RootBean.serializer lets the generic data
                // field be encoded with OrderTravelCreateBean's serializer.
                data = Json.encodeToString(
                    RootBean.serializer(OrderTravelCreateBean.serializer()),
                    root
                )
                net.netErrorCallback?.invoke(this)
                HNetErrorNotifier.reportIfServerError(this)
            }
        }
    }

    /**
     * Same flow as reserve against the change-submission path, with SubmitChangeTravelBean as the
     * envelope data.
     */
    override suspend fun submitChange(request: RequestSubmitChangeTravel): SubmitChangeTravelBean {
        val client = net.client
        val path = "/capp-api/tripPlan/v1.0/submitChange"
        val relative = path
        val url = net.buildApiUrl(relative)
        val httpResponse = client.post {
            method = HttpMethod.Post
            url(url)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(httpResponse)
        val root: RootBean<SubmitChangeTravelBean> =
            httpResponse.body<RootBean<SubmitChangeTravelBean>>()
        return if (root.isSuccess()) {
            root.data as SubmitChangeTravelBean
        } else {
            // 业务失败：附带原始响应后回调并上报
            throw HApiException(root.message, root.status).apply {
                data = Json.encodeToString(
                    RootBean.serializer(SubmitChangeTravelBean.serializer()),
                    root
                )
                net.netErrorCallback?.invoke(this)
                HNetErrorNotifier.reportIfServerError(this)
            }
        }
    }

    /**
     * 查询更多用车需求。
     * 成功时返回 [MoreRequirementBean]。
     */
    override suspend fun queryMoreRequirement(): MoreRequirementBean {
        // The map is empty, so the loop below adds nothing and the GET carries only the common
        // headers.
        val params = emptyMap<String, Any?>()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/bics/p/v1.0/queryMoreRequirement")
        // The request is built on a bare builder and run through HttpStatement.execute, which
        // downloads the whole body before returning, so the body can still be read afterwards
        // through response.call.
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in params) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        // Full generic type may be unavailable on some platforms; fall back to the raw class
        val type: KType? = try {
            typeOf<RootBean<MoreRequirementBean>>()
        } catch (e: Throwable) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(TypeInfo(RootBean::class, type)) as RootBean<MoreRequirementBean>
        if (bean.isSuccess()) {
            return bean.data as MoreRequirementBean
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(MoreRequirementBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * Same builder-based GET as queryMoreRequirement, but its parameters come from the request and
     * the envelope data is a list.
     */
    override suspend fun getStudioCarGroupList(request: RequestStudioCarGroupList): List<StudioCarGroupBean> {
        val params = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/provider/c/v1.0/getStudioCarGroupList")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in params) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        // Full generic type may be unavailable on some platforms; fall back to the raw class
        val type: KType? = try {
            typeOf<RootBean<List<StudioCarGroupBean>>>()
        } catch (e: Throwable) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(TypeInfo(RootBean::class, type)) as RootBean<List<StudioCarGroupBean>>
        if (bean.isSuccess()) {
            // The cast checks only that data is a non-null List; element types are erased at
            // runtime and are not verified here.
            return bean.data as List<StudioCarGroupBean>
        }
        val e = HApiException(bean.message, bean.status)
        // ListSerializer wraps the element serializer so the list-shaped data field can be encoded
        // into the error payload.
        e.data = Json.encodeToString(RootBean.serializer(ListSerializer(StudioCarGroupBean.serializer())), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * Uses the post(urlString) overload, so the URL is given up front and the block only adds the
     * headers and the JSON body.
     */
    override suspend fun getRefundPolicy(request: RequestTravelOrderRefundPolicy): PaymentPolicyBean {
        val rawResponse = net.client.post(net.buildApiUrl("/capp-api/rule/c/v6.0/getPolicy")) {
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(rawResponse)
        // typeInfo is reified here with no try/catch fallback, so the full
        // RootBean<PaymentPolicyBean> type is handed to the converter.
        val rt = rawResponse.call.bodyNullable(typeInfo<RootBean<PaymentPolicyBean>>()) as RootBean<PaymentPolicyBean>
        // The check is inverted compared with the other methods: the failure path runs and throws
        // first, and only a successful envelope falls through.
        if (!rt.isSuccess()) {
            val apiEx = HApiException(rt.message, rt.status)
            apiEx.data = Json.encodeToString(RootBean.serializer(PaymentPolicyBean.serializer()), rt)
            net.netErrorCallback?.invoke(apiEx)
            HNetErrorNotifier.reportIfServerError(apiEx)
            throw apiEx
        }
        // A success envelope with null data throws NullPointerException at the !! instead of
        // returning.
        return rt.data!!
    }

    /**
     * Same shape as getRefundPolicy, returning the list in the envelope data with ListSerializer
     * used for the failure payload.
     */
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
        return rt.data!!
    }

    override suspend fun queryAirportByCode(request: RequestAirportCode): TravelOrderAirportByCodeBean {
        // A local copy of the property that refers to the same HNet instance, so the calls below
        // behave as in the other methods.
        val net = this.net
        val queryMap = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/flight/p/v1.1/airport/queryByCode")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in queryMap) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        // response.body reifies the full envelope type, so no explicit cast to RootBean is needed,
        // unlike the bodyNullable calls.
        val bean = response.body<RootBean<TravelOrderAirportByCodeBean>>()
        if (bean.isSuccess()) {
            return bean.data as TravelOrderAirportByCodeBean
        }
        // Failed business status: attach the raw payload, notify listeners and throw
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderAirportByCodeBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * A POST on a bare builder: the method, URL, headers and JSON body are all set on the builder
     * before the statement is executed once.
     */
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

    // GET request with the query map as parameters; a failed API status is reported and thrown.
    @Suppress("UNCHECKED_CAST")
    override suspend fun checkPriceDailyCity(request: RequestCityId): TravelOrderPriceCityBean {
        // Same bare-builder GET as queryAirportByCode, with the request's query map as parameters.
        val net = this.net
        val map = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/price/p/priceArgument/v4.0/checkPriceDailyCity")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        // This unchecked cast from bodyNullable is what the function-level suppression covers; a
        // null body makes it throw.
        val bean = response.call.bodyNullable(typeInfo<RootBean<TravelOrderPriceCityBean>>())
                as RootBean<TravelOrderPriceCityBean>
        if (bean.isSuccess()) {
            return bean.data as TravelOrderPriceCityBean
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderPriceCityBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCityInfo(request: RequestCityId): TravelOrderCityInfoBean {
        val net = this.net
        val map = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/basic/v1.0/currency/getCityInfo")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        val bean = response.call.bodyNullable(typeInfo<RootBean<TravelOrderCityInfoBean>>())
                as RootBean<TravelOrderCityInfoBean>
        if (bean.isSuccess()) {
            return bean.data as TravelOrderCityInfoBean
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderCityInfoBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * POSTs the request and returns the summary bean from the envelope; failures are encoded with
     * the reified serializer, as in queryQuote.
     */
    override suspend fun twoPointDist(request: RequestMapRouteInfo): TravelOrderRouteSummaryBean {
        val url = net.buildApiUrl("/capp-api/distance/p/v4.0/twoPointDist")
        val response = net.client.post {
            method = HttpMethod.Post
            url(url)
            net.applyCommonHeaders(this)
            setBody<Any>(request)
        }
        net.ensureHttpSuccess(response)
        val result = response.body<RootBean<TravelOrderRouteSummaryBean>>()
        return if (result.isSuccess()) {
            result.data as TravelOrderRouteSummaryBean
        } else {
            val error = HApiException(result.message, result.status)
            error.data = Json.encodeToString(result)
            net.netErrorCallback?.invoke(error)
            HNetErrorNotifier.reportIfServerError(error)
            throw error
        }
    }

    /**
     * Same POST flow as twoPointDist, but the data is a list, and the cast below checks only that
     * it is a List.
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

    /**
     * GET on a bare builder with the request's query map; the client is read from net at execution
     * time instead of being held in a local.
     */
    override suspend fun getOrderDetail(request: RequestOrderTravelNo): TravelOrderChangeOrderDetailBean {
        val queryMap = request.toQueryMap()
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/capp-api/travel/c/v7.0/orderDetail"))
        net.applyCommonHeaders(builder)
        for ((key, value) in queryMap) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val httpResponse = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(httpResponse)
        // Decoding goes through bodyNullable with the reified TypeInfo, and the unchecked cast
        // throws if the body is null.
        val response = httpResponse.call.bodyNullable(
            typeInfo<RootBean<TravelOrderChangeOrderDetailBean>>()
        ) as RootBean<TravelOrderChangeOrderDetailBean>
        if (response.isSuccess()) {
            return response.data as TravelOrderChangeOrderDetailBean
        }
        // Failed API status: attach the raw body, notify listeners and throw
        val exception = HApiException(response.message, response.status)
        exception.data = Json.encodeToString(
            RootBean.serializer(TravelOrderChangeOrderDetailBean.serializer()),
            response,
        )
        net.netErrorCallback?.invoke(exception)
        HNetErrorNotifier.reportIfServerError(exception)
        throw exception
    }

    /**
     * Same flow as getOrderDetail against the requirement path, returning
     * TravelOrderRequirementBean.
     */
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

    /** 购买详情 */
    override suspend fun getPurchaseDetail(
        request: RequestPurchaseDetail,
    ): TravelOrderPurchaseDetailBean {
        // Uses the client.get builder block; the query map entries follow the same null-dropping
        // rule as in getProviderMoreService.
        val params = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/travel/c/v7.1/travelChannel/purchaseDetail")
        val response = client.get {
            url(url)
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<TravelOrderPurchaseDetailBean>>()
        if (bean.isSuccess()) {
            return bean.data as TravelOrderPurchaseDetailBean
        }
        // Failed API response: attach the raw body, notify listeners, then throw
        val e = HApiException(bean.message, bean.status)
        // Encodes the failure payload with the reified serializer for
        // RootBean<TravelOrderPurchaseDetailBean> and the default Json settings.
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 获取用户中心优惠券列表 */
    override suspend fun getUserCenterCouponList(userId: String): UserCouponListResponse {
        // userId is the only query parameter, and because it is non-null it is always appended to
        // the URL.
        val params = mapOf("userId" to userId)
        val client = net.client
        val url = net.buildApiUrl("marketing-service/coupon/c/v1.0/getUserCenterCouponList")
        val response = client.get {
            url(url)
            net.applyCommonHeaders(this)
            for ((key, value) in params) {
                parameter(key, value)
            }
        }
        net.ensureHttpSuccess(response)
        // The reified body call decodes the full generic envelope, so data can be cast directly to
        // UserCouponListResponse on success.
        val bean = response.body<RootBean<UserCouponListResponse>>()
        if (bean.isSuccess()) {
            return bean.data as UserCouponListResponse
        }
        // Failed API response: attach the raw body, notify listeners, then throw
        val e = HApiException(bean.message, bean.status)
        // The failure payload uses the same reified re-encoding as queryQuote before the callback,
        // the notifier and the throw.
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
