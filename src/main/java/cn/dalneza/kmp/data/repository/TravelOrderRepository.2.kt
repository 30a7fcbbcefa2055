package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.OrderTravelCreateBean
import cn.dalneza.kmp.data.bean.SubmitChangeTravelBean
import cn.dalneza.kmp.data.request.RequestSubmitChangeTravel
import cn.dalneza.kmp.data.request.RequestTripOrderNow

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import kotlinx.serialization.json.Json

/**
 * Travel 相关业务仓储，封装对接口层可见的网络细节。
 *
 * 采用 ktor 实现，使用 HNet 提供的 HttpClient。
 */
class TravelOrderRepository(private val net: HNet) : TravelOrderApi {

    /**
     * Posts the request and returns the envelope's data. A non-success status is thrown to the
     * caller as HApiException.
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
        // Runs before the body is decoded, so the HTTP status is handled ahead of the RootBean
        // status check.
        net.ensureHttpSuccess(httpResponse)
        val root: RootBean<OrderTravelCreateBean> =
            httpResponse.body<RootBean<OrderTravelCreateBean>>()
        return if (root.isSuccess()) {
            // If a success envelope has null data, this cast throws instead of returning null.
            root.data as OrderTravelCreateBean
        } else {
            // 业务失败：附带原始响应后回调并上报
            throw HApiException(root.message, root.status).apply {
                // Re-encoded from the decoded RootBean, so only the fields it models are kept.
                data = Json.encodeToString(
                    RootBean.serializer(OrderTravelCreateBean.serializer()),
                    root
                )
                // Runs inside apply, before the throw, so the callback and the report both see
                // data already set.
                net.netErrorCallback?.invoke(this)
                HNetErrorNotifier.reportIfServerError(this)
            }
        }
    }

    /**
     * Same flow as reserve, against the submitChange path.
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

}
