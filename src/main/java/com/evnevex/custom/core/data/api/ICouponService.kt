/*
 * Declares coupon endpoints: coupons receivable after payment or for a goods item, coupons usable
 * on an order, the user's coupon list, a paged template list, automatic best-coupon assignment,
 * and receiving or exchanging a coupon. Every method returns an RxJava Observable of NetRoot.
 * cityId is Int? in getPaySuccessCoupon but String? in the other methods, so callers must convert
 * it per call.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.bean.GoodsListBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ICouponService {
    //包含组选通道的优惠券可领列表
    @GET("marketing-service/coupon/p/v1.0/order/recommend")
    fun getPaySuccessCoupon(
        @Query("orderCouponType") orderCouponType: String?,
        @Query("userId") userId: String?,
        @Query("cityId") cityId: Int?
    ): Observable<NetRoot<List<CouponBean>>>

    //可领取的优惠券列表
    @GET("marketing-service/coupon/c/v1.0/getCanReceiveCouponList")
    fun getCanReceiveCouponList(
        @Query("userId") userId: String?,
        @Query("cityId") cityId: String?,
        @Query("goodsNo") goodsNo: String?,
        @Query("goodsTypeThird") goodsTypeThird: Int?,
        @Query("queryType") queryType: Int?
    ): Observable<NetRoot<CouponListBean>>

    /**
     * Ten query values describe the order; orderPrice is a String while pickupPrice and
     * transferPrice are Int, so each must be passed in its own form. Any null value is dropped
     * from the URL.
     */
    @GET("marketing-service/coupon/c/v1.0/getOrderCouponList")
    fun getOrderCouponList(
        @Query("orderPrice") orderPrice: String?,
        @Query("pickupPrice") pickupPrice: Int?,
        @Query("transferPrice") transferPrice: Int?,
        @Query("type") type: String?,
        @Query("userId") userId: String?,
        @Query("carTypeSecond") carTypeSecond: Int?,
        @Query("cityId") cityId: String?,
        @Query("goodsNo") goodsNo: String?,
        @Query("goodsTypeThird") goodsTypeThird: Int?,
        @Query("carModelId") carModelId: String?
    ): Observable<NetRoot<CouponListBean>>

    //代金券列表查询
    @GET("marketing-service/coupon/c/v1.0/getUserCenterCouponList")
    fun couponList(@Query("userId") userId: String?): Observable<NetRoot<CouponListBean>>

    /**
     * Pages with limit, then offset; a null templateId is left out of the query.
     */
    @GET("capp-api/poa/coupon/v1.0/list")
    fun poaCouponList(
        @Query("templateId") templateId: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<NetRoot<GoodsListBean>>

    //根据条件自动分配优惠券
    @GET("marketing-service/coupon/p/v1.0/getBestReceiveCoupon")
    fun getBestReceiveCoupon(
        @Query("carSecondType") carSecondType: String?,
        @Query("userId") userId: String?,
        @Query("cityId") cityId: String?,
        @Query("poiThirdType") poiThirdType: Int?,
        @Query("queryList") queryList: Boolean
    ): Observable<NetRoot<List<CouponBean>>>

    //领券
    @POST("marketing-service/coupon/c/v1.0/receiveCoupon")
    fun receiveCoupon(@Body receiveCouponVo: CouponParams.ReceiveCouponVo?): Observable<NetRoot<Any>>

    //兑换优惠券
    @POST("marketing-service/coupon/c/v1.0/exchangeCoupon")
    fun exchangeCoupon(@Body exchangeCoupon: CouponParams.ExchangeCoupon?): Observable<NetRoot<Any>>

}
