/*
 * Describes the HTTP requests for service lookup, booking rules, price quotes, order creation,
 * cancellation, order queries and price details as a Retrofit interface, so a Retrofit instance
 * generates the implementation and resolves each relative path against its base URL. Every method
 * returns an RxJava Observable of NetRoot wrapping the response bean, and no request is sent until
 * that Observable is subscribed. All the methods on create paths return OrderCreateBean. Several
 * quoteprice methods return CarPriceListBean. The three quote/detail lookups by quoteNo return
 * CustomDetailBean. The interface holds no state of its own.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.CharterPriceParams
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.api.params.DailyServiceDistanceParams
import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.data.api.params.OrderCustomParams
import com.evnevex.custom.core.data.api.params.OrderPickUpParams
import com.evnevex.custom.core.data.api.params.OrderPoaParams
import com.evnevex.custom.core.data.api.params.OrderPoiParams
import com.evnevex.custom.core.data.api.params.OrderRuleParams
import com.evnevex.custom.core.data.api.params.OrderSendParams
import com.evnevex.custom.core.data.api.params.OrderSingleParams
import com.evnevex.custom.core.data.api.params.OrderTransferParams
import com.evnevex.custom.core.data.api.params.OrderTravelParams
import com.evnevex.custom.core.data.api.params.SinglePriceParams
import com.evnevex.custom.core.data.api.params.TransferPriceParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.CustomServiceBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.DailyServiceDistanceBean
import com.evnevex.custom.core.data.bean.FenceBean
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.core.data.bean.OrderCreateBean
import com.evnevex.custom.core.data.bean.OrderGuideTravelBean
import com.evnevex.custom.core.data.bean.OrderListBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PointDistanceBean
import com.evnevex.custom.core.data.bean.PriceInfoBean
import com.evnevex.custom.core.data.bean.TripPriceBean
import com.evnevex.custom.core.data.bean.TripTravelTag
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IOrderService {
    /**
     * entrance is sent on every call, while userId is left off the query when null; the payload
     * comes back inside NetRoot as a CustomServiceBean.
     */
    @GET("capp-api/cs/v1.0/p/csInfo")
    fun csInfo(@Query("entrance") entrance: Int, @Query("userId") userId: String?): Observable<NetRoot<CustomServiceBean>>


    /** 指定日包车可用城市 */
    @GET("capp-api/fence/p/v1.0/listAvailableByCityId")
    fun netAvailable(@Query("cityId") cityId: Int): Observable<NetRoot<FenceBean>>

    /** 查询用户是否存在待处理订单 */
    @GET("order-service/query/p/v1.0/unFinishedOrderCount")
    fun isUnFinish(@Query("userId") userId: String?): Observable<NetRoot<String>>

    /** 查询取消规则 */
    @GET("order-service/rule/c/v1.0/queryUserRegressionRule?cancelSource=1&cancelType=1")
    fun orderCancelReason(
        @Query("orderNo") orderNo: String?,
        @Query("type") type: String?,
        @Query("userId") userId: String?,
    ): Observable<NetRoot<OrderCancelRuleBean>>

    /** 取消订单 */
    @FormUrlEncoded
    @POST("order-service/cancel/c/account/v1.0/cancelOrder")
    fun orderCancel(
        @Field("actuallyPaidPrice") actuallyPaidPrice: Int?,
        @Field("cancelDeductionPrice") cancelDeductionPrice: Int?,
        @Field("cancelReason") cancelReason: String?,
        @Field("cancelSource") cancelSource: Int?,
        @Field("cancelType") cancelType: Int?,
        @Field("orderNo") orderNo: String?,
        @Field("refundablePrice") refundablePrice: Int?,
        @Field("userId") userId: String?,
        @Field("type") type: Int?,
    ): Observable<NetRoot<Any>>

    /** 预订定制订单页预约规则 */
    @GET("customize-service/c/v1.0/userRetreateRule/description")
    fun orderCustomRule(
        @Query("orderChannel") orderChannel: String?,
        @Query("orderType") orderType: String?,
        @Query("serviceTime") serviceTime: String?,
        @Query("serviceCityId") serviceCityId: String?,
    ): Observable<NetRoot<OrderRuleBean>>

    /** 订单详情 */
    @GET("capp-api/query/c/v1.0/orderDetail")
    fun orderDetail(
        @Query("orderNo") orderNo: String?,
        @Query("userId") userId: String?,
    ): Observable<NetRoot<OrderBean>>

    /** 订单列表 */
    @GET("capp-api/query/c/v1.0/orderList")
    fun orderList(
        @Query("listType") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: String?,
    ): Observable<NetRoot<OrderListBean>>

    /** 查询预订规则 */
    @GET("order-service/rule/p/v1.0/queryBookingDetailRule")
    fun orderRule(
        @Query("dailyType") dailyType: String?,
        @Query("orderChannel") orderChannel: String?,
        @Query("orderChannelName") orderChannelName: String?,
        @Query("orderType") orderType: String?,
        @Query("peruseType") peruseType: String?,
        @Query("serviceTime") serviceTime: String?,
        @Query("userId") userId: String?,
        @Query("serviceCityId") cityId: String?,
        @Query("type") type: String?,
    ): Observable<NetRoot<OrderRuleBean>>

    /** 查询预订规则 List */
    @POST("order-service/rule/p/v1.1/queryBookingDetailRule")
    fun orderRuleList(
        @Body bookingDetailRuleReqList: List<OrderRuleParams>?
    ): Observable<NetRoot<List<OrderRuleBean>>>

    /** 新包车定价 真实*/
    @POST("capp-api/price/quoteprice/p/v1.1/daily")
    fun charterPrice(
        @Body params: CharterPriceParams?
    ): Observable<NetRoot<CarPriceListBean>>

    /** 包车可选范围查询 关联三个 */
    @POST("price-service/quoteprice/p/v1.1/dailyfeefence")
    fun getTripPriceInfo(
        @Body priceDailyFenceRequestParam: CharterRangeParams?
    ): Observable<NetRoot<TripPriceBean>>

    /** 包车可选范围查询 关联三个 */
    @POST("price-service/quoteprice/p/v1.1/dailyfence")
    fun charterRange(
        @Body priceDailyFenceRequestParam: CharterRangeParams
    ): Observable<NetRoot<MutableList<DailyRangeBean>>>

    /** 包车可选范围查询 直推 */
    @POST("price-service/quoteprice/p/v1.0/queryDailyPriceBasicRule")
    fun queryDailyPriceBasicRule(
        @Body params: DailyServiceDistanceParams?
    ): Observable<NetRoot<DailyServiceDistanceBean>>

    /** 新接送机车型价格  */
    @GET("capp-api/price/quoteprice/p/v1.0/pickup")
    fun pickupPrice(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<NetRoot<CarPriceListBean>>

    /** 新接送机价格 测试接口*/
    @POST("capp-api/create/p/v3.0/peruseReturn")
    fun backSingleSubmitOrder(
        @Body orderSingleParam: List<OrderSingleParams>?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新接送机车型价格  */
    @GET("customize-service/c/v1.0/pickup/quote/detail")
    fun pickupQuoteDetail(@Query("quoteNo") quoteNo: String?): Observable<NetRoot<CustomDetailBean>>


    /** 新包车预下单  */
    @POST("order-service/create/p/v1.3/daily")
    fun charterSubmitOrder(
        @Body orderCharterParams: OrderCharterParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新定制订单 *  */
    @POST("order-service/create/c/v2.0/customize")
    fun customSubmitOrder(
        @Body orderCustomParams: OrderCustomParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新四类订单 *  */
    @GET("customize-service/c/v1.0/customize/quote/detail")
    fun customQuoteDetail(@Query("quoteNo") quoteNo: String?): Observable<NetRoot<CustomDetailBean>>


    /** 新接送机准备单  */
    @POST("order-service/create/p/v1.0/pickup")
    fun pickupSubmitOrder(
        @Body orderPickUpParam: OrderPickUpParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 接送机准备单  */
    @POST("order-service/create/p/v1.0/pickupAndTransfer")
    fun transferSubmitOrder(
        @Body orderPickUpParam: OrderTransferParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新接送机列表  */
    @POST("capp-api/price/quoteprice/p/v1.0/airportGroupPrice")
    fun transferPrice(
        @Body transferPriceParams: TransferPriceParams?
    ): Observable<NetRoot<CarPriceListBean>>

    /** 新接送机u车型价格  */
    @GET("customize-service/c/v1.0/transfer/quote/detail")
    fun sendQuoteDetail(@Query("quoteNo") quoteNo: String?): Observable<NetRoot<CustomDetailBean>>

    /** 新接送机准备单  */
    @POST("order-service/create/p/v1.0/transfer")
    fun sendSubmitOrder(
        @Body orderSendParam: OrderSendParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新接送机车型价格  */
    @GET("capp-api/price/quoteprice/p/v1.0/transfer")
    fun sendPrice(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<NetRoot<CarPriceListBean>>

    /** 新单次车型价格  */
    @GET("capp-api/price/quoteprice/p/v1.0/single")
    fun singlePrice(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<NetRoot<CarPriceListBean>>

    /** 新单次车型价格  */
    @POST("capp-api/price/quoteprice/p/v1.0/singleGroupPrice")
    fun singleGroupPrice(
        @Body params: SinglePriceParams?
    ): Observable<NetRoot<CarPriceListBean>>

    /** 新单次准备单 老接口   */
    @POST("order-service/create/p/v1.0/peruse")
    fun singleSubmitOrder(
        @Body orderSingleParam: OrderPoiParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新单次准备单  */
    @POST("capp-api/create/p/v3.0/peruse")
    fun newSingleSubmitOrder(
        @Body orderSingleParam: OrderSingleParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 新POA准备单  */
    @POST("order-service/create/p/v1.0/poa")
    fun poaSubmitOrder(
        @Body orderPoaParams: OrderPoaParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 定制准备单  */
    @POST("order-service/create/p/v1.0/customize")
    fun travelSubmitOrder(
        @Body orderTravelParams: OrderTravelParams?
    ): Observable<NetRoot<OrderCreateBean>>

    /** 查询订单钱明细*/
    @GET("order-service/query/c/v1.0/queryOrderPriceDetail")
    fun netPriceInfo(@Query("orderNo") orderNo: String?): Observable<NetRoot<PriceInfoBean>>

    /** 获取上个订单的当地货币币种信息*/
    @GET("price-service/quoteprice/p/v1.0/queryLastOfferLimit")
    fun queryLastOfferLimit(
        @Query("serviceCityId")
        serviceCityId: Int,
        @Query("serviceType")
        serviceType: Int
    ): Observable<NetRoot<String>>


    /** 判断两地的校验距离*/
    @GET("capp-api/distance/p/v1.0/twoPointDist")
    fun getPointDistance(
        @Query("origin")
        origin: String?,
        @Query("destination")
        destination: String?
    ): Observable<NetRoot<PointDistanceBean>>

    /** 历史最优差旅标签*/
    @GET("basic-service/p/v1.0/sysDict/listByTypeCode?dictTypeCode=196")
    fun getTripTravelTagList (): Observable<NetRoot<MutableList<TripTravelTag>>>

    /**
     * 查询订单带过来的定制报价单周边推荐信息
     * @param quoteNo String
     * @return Observable<NetRoot<OrderGuideTravelBean>>
     */
    @GET("customize-service/c/v1.0/quote/detailByQuoteNo")
    fun queryOrderGuideTravel(@Query("quoteNo") quoteNo: String?): Observable<NetRoot<OrderGuideTravelBean>>


}
