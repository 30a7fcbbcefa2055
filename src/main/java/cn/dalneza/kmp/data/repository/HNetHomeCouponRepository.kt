/*
 * Wraps the home coupon endpoints behind HomeCouponRepository using the injected HNet, which
 * defaults to HNet.ins. Most methods build a Ktor request by hand: the URL comes from
 * net.buildApiUrl, then common headers, then query parameters or a body, and the request runs on
 * net.client. Each response passes net.ensureHttpSuccess and is then decoded as a RootBean
 * envelope. A successful envelope yields its data; otherwise the envelope becomes an
 * HApiException, is reported, and is thrown. claimCouponBag instead delegates the whole call to
 * net.getCommand.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean
import cn.dalneza.kmp.data.bean.HomeCouponBagDetailBean
import cn.dalneza.kmp.data.request.RequestConfigOperationGift
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.UserCouponListResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 首页优惠券相关接口实现。
 *
 * 包含运营特权礼、用户优惠券/待使用订单数、礼包绑定状态/领取/详情、
 * 用户券列表等，均通过 HNet 统一请求。
 */
class HNetHomeCouponRepository(
    private val net: HNet = HNet.ins,
) : HomeCouponRepository {

    /** 运营特权礼 */
    override suspend fun getOperationGift(keywordGroup: String): HbcConfigOperationGiftBean {
        // This endpoint takes the keyword group in a POST body wrapped in a request object, unlike
        // the other methods here, which send query parameters.
        val gift = RequestConfigOperationGift(keywordGroup = keywordGroup)
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(net.buildApiUrl("/capp-api/bics/p/v1.0/hbcConfigOperationGift/info"))
        net.applyCommonHeaders(builder)
        builder.setBody<Any>(gift)
        val response = HttpStatement(builder, net.client).execute()
        // This check runs before the body is read, so the envelope is decoded only once
        // ensureHttpSuccess has returned normally.
        net.ensureHttpSuccess(response)
        // The nullable decoded body is cast to the non-null envelope type, so a null body ends in
        // a cast exception instead of the HApiException path below.
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(typeInfo<RootBean<HbcConfigOperationGiftBean>>())
            as RootBean<HbcConfigOperationGiftBean>
        // isSuccess decides from the envelope contents, so a request that passed the HTTP check
        // can still fail here.
        if (bean.isSuccess()) {
            // The data is cast to non-null, so a success envelope whose data is null throws a cast
            // exception here.
            return bean.data as HbcConfigOperationGiftBean
        }
        val e = HApiException(bean.message, bean.status)
        // The whole envelope is re-encoded as JSON into e.data, so anything receiving the
        // exception sees the message, the status and any data together.
        e.data = Json.encodeToString(RootBean.serializer(HbcConfigOperationGiftBean.serializer()), bean)
        // The optional callback and the notifier both run before the throw, so they see every
        // failed envelope even when the caller catches the exception.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 优惠券、待使用订单数 */
    override suspend fun getUserOrderCount(userId: String): Int {
        // orderTravelStatus is always sent, with an empty value, so the query carries the key with
        // a blank value.
        val map = mapOf("userId" to userId, "orderTravelStatus" to "")
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/capp-api/travel/c/v4.0/userOrderNum"))
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        // The method can be set after the parameters because nothing is sent until the statement
        // executes on the next line.
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(response)
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(typeInfo<RootBean<Int>>()) as RootBean<Int>
        if (bean.isSuccess()) {
            return bean.data as Int
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(Int.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 查询礼包是否已绑定 */
    override suspend fun isCouponBagClaimed(userId: String, bagBatchNo: String): Boolean {
        val map = mapOf("userId" to userId, "bagBatchNo" to bagBatchNo)
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/marketing-service/coupon/c/v1.0/bagBindStatus"))
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(response)
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(typeInfo<RootBean<Map<String, Boolean>>>())
            as RootBean<Map<String, Boolean>>
        if (bean.isSuccess()) {
            // The server answers with a map keyed by batch number; a missing key or a false value
            // both give false. For example, data {"B1": true} queried with bagBatchNo "B2" returns
            // false.
            return (bean.data as Map<String, Boolean>)[bagBatchNo] == true
        }
        val e = HApiException(bean.message, bean.status)
        // The map serializer mirrors the decoded type Map<String, Boolean>, so the error payload
        // keeps the same shape as the response.
        e.data = Json.encodeToString(
            RootBean.serializer(MapSerializer(String.serializer(), Boolean.serializer())),
            bean
        )
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 领取礼包（绑定） */
    override suspend fun claimCouponBag(userId: String, bagBatchNo: String): Boolean {
        // The result of getCommand is discarded, so this method returns true whenever getCommand
        // returns without throwing.
        net.getCommand(
            "/marketing-service/coupon/c/v1.0/couponBagBind",
            mapOf("userId" to userId, "bagBatchNo" to bagBatchNo)
        )
        return true
    }

    /** 查询礼包内优惠券详情 */
    override suspend fun getCouponBagDetail(bagBatchNo: String): HomeCouponBagDetailBean {
        val map = mapOf("bagBatchNo" to bagBatchNo)
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/marketing-service/coupon/p/v2.0/bagDetail"))
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(response)
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(typeInfo<RootBean<HomeCouponBagDetailBean>>())
            as RootBean<HomeCouponBagDetailBean>
        if (bean.isSuccess()) {
            return bean.data as HomeCouponBagDetailBean
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(HomeCouponBagDetailBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /** 查询用户优惠券列表：从分页体取 list，list 为空时返回空列表 */
    override suspend fun getUserCoupons(userId: String): List<CouponVo> {
        val map = mapOf("userId" to userId)
        val builder = HttpRequestBuilder()
        builder.url(net.buildApiUrl("/marketing-service/coupon/c/v1.0/getUserCenterCouponList"))
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, net.client).execute()
        net.ensureHttpSuccess(response)
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(typeInfo<RootBean<UserCouponListResponse>>())
            as RootBean<UserCouponListResponse>
        if (bean.isSuccess()) {
            val resp = bean.data as UserCouponListResponse
            // A successful envelope with a null list becomes an empty list, so callers never
            // receive null here.
            return resp.list ?: emptyList()
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(UserCouponListResponse.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
