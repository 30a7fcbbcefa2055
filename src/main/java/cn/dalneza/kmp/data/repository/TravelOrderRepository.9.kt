package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.TravelOrderPurchaseDetailBean
import cn.dalneza.kmp.data.request.RequestPurchaseDetail
import cn.dalneza.kmp.tripplan.model.UserCouponListResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Without an injected HNet, each repository builds its own.
 */
class TravelOrderRepository(
    private val net: HNet = HNet(),
) : TravelOrderApi {
    /** 购买详情 */
    override suspend fun getPurchaseDetail(
        request: RequestPurchaseDetail,
    ): TravelOrderPurchaseDetailBean {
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
        // The HTTP status is checked before decoding, so only responses that pass it are parsed as
        // RootBean.
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<TravelOrderPurchaseDetailBean>>()
        if (bean.isSuccess()) {
            // A success response whose data is null fails this non-null cast and throws, so
            // callers never receive null.
            return bean.data as TravelOrderPurchaseDetailBean
        }
        // Failed API response: attach the raw body, notify listeners, then throw
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        // Both the callback and the server-error report run before the throw, so they see every
        // failed business status even if the caller catches it.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 获取用户中心优惠券列表 */
    override suspend fun getUserCenterCouponList(userId: String): UserCouponListResponse {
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
        val bean = response.body<RootBean<UserCouponListResponse>>()
        if (bean.isSuccess()) {
            // A null coupon payload on success throws here.
            return bean.data as UserCouponListResponse
        }
        // Failed API response: attach the raw body, notify listeners, then throw
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
