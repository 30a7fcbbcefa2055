/*
 * Wraps travel, POI, customization and IM endpoints in suspend calls on one HNet, which is
 * HNet.ins unless one is passed in. Trip lists, POI and hotel details, and the customize plan
 * fetch raw response text with postRaw and hand it to a dedicated parser object. The other calls
 * decode through the typed get, post or postCommand. getRefundPolicy and getRecommendDataByHome
 * turn a null list into an empty one, so their callers never receive null. getRecommendDataByHome
 * sends an empty userId when HNetAuth reports no logged-in user.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.API_URL_HBC_CUSTOMIZER_CHAT_WITH_USER
import cn.dalneza.kmp.data.API_URL_HBC_GET_CLASSIC_TRIP_LIST
import cn.dalneza.kmp.data.API_URL_HBC_GET_CUSTOMIZE_PLAN
import cn.dalneza.kmp.data.API_URL_HBC_GET_POI_DETAILS_INFO
import cn.dalneza.kmp.data.API_URL_HBC_GET_RECOMMEND_DATA_BY_HOME
import cn.dalneza.kmp.data.API_URL_HBC_GET_REFUND_POLICY
import cn.dalneza.kmp.data.API_URL_HBC_GET_TRIP_COMMENT_LIST
import cn.dalneza.kmp.data.API_URL_HBC_GET_TRIP_PLAN_BY_NO
import cn.dalneza.kmp.data.API_URL_HBC_IM_ACCOUNT_INFO
import cn.dalneza.kmp.data.API_URL_HBC_UPDATE_COLLECTION_STATUS
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.CustomerServiceGroupBean
import cn.dalneza.kmp.data.bean.CustomizePlanBean
import cn.dalneza.kmp.data.bean.HPageBean
import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.ImAccountBean
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import cn.dalneza.kmp.data.bean.RecommendPoiBean
import cn.dalneza.kmp.data.bean.RefundPolicyBean
import cn.dalneza.kmp.data.bean.TripCommentListBean
import cn.dalneza.kmp.data.request.PoiDetailQueryItem
import cn.dalneza.kmp.data.request.RequestClassicTripList
import cn.dalneza.kmp.data.request.RequestCustomerServiceGroup
import cn.dalneza.kmp.data.request.RequestCustomizePlan
import cn.dalneza.kmp.data.request.RequestGetPoiDetailsInfo
import cn.dalneza.kmp.data.request.RequestImAccountInfo
import cn.dalneza.kmp.data.request.RequestRecommendDataByHome
import cn.dalneza.kmp.data.request.RequestUpdateCollectionStatus

/** POI 详情查询的类型：酒店、餐厅、景点。 */
private const val POI_TYPE_HOTEL = "1"
/**
 * Type codes sent as PoiDetailQueryItem.type: getDineDetailsInfo sends this one,
 * getHotelDetailsInfo sends the hotel code, and getPoiDetailsInfo sends whatever its caller
 * passes.
 */
private const val POI_TYPE_DINE = "2"

/** 收藏对象类型：经典线路。 */
private const val COLLECTION_REF_TYPE_TRIP = 1

/**
 * 线路、POI 详情、定制与 IM 相关接口。失败时抛 [HApiException]（经 HNet 的统一错误出口）。
 */
class TravelRepository(
    private val net: HNet = HNet.ins,
) : CustomizePlanApi {

    /**
     * 经典线路列表（分页）。传入 [page] 时按页码换算 offset，否则直接用 [offset]。
     * [isAirport] 不在请求体中，接口按城市返回。
     */
    suspend fun getClassicTripList(
        cityId: String,
        pageSize: Int = 10,
        offset: Int = 0,
        countryId: String = "",
        page: Int? = null,
        @Suppress("UNUSED_PARAMETER") isAirport: Int? = null,
    ): HPageBean<ClassicTripBean> {
        // Page numbers start at 1, and anything below 1 counts as page 1. For example, page 3 with
        // pageSize 10 gives offset 20, and page 0 gives 0. Without a page, the given offset is
        // sent as is.
        val start = page?.let { (it - 1).coerceAtLeast(0) * pageSize } ?: offset
        // The page size is sent as limit; cityId and countryId go as given, with countryId empty
        // by default.
        val raw = net.postRaw(
            API_URL_HBC_GET_CLASSIC_TRIP_LIST,
            RequestClassicTripList(limit = pageSize, offset = start, cityId = cityId, countryId = countryId),
        )
        // ClassicTripListParser turns the raw response text into the HPageBean.
        return ClassicTripListParser.parse(raw)
    }

    /** 收藏 / 取消收藏经典线路：接口按当前状态切换，[collected] 是切换后的期望状态。 */
    suspend fun updateCollectionStatus(travelNo: String, @Suppress("UNUSED_PARAMETER") collected: Boolean) {
        // Only the trip number and the fixed ref type 1 are sent, and nothing is returned to the
        // caller.
        net.postCommand(
            API_URL_HBC_UPDATE_COLLECTION_STATUS,
            RequestUpdateCollectionStatus(refType = COLLECTION_REF_TYPE_TRIP, tripNo = travelNo),
        )
    }

    /** 经典线路详情。 */
    suspend fun getTripPlanByLineId(tripNo: String): ClassicTripBean =
        net.get<ClassicTripBean>(API_URL_HBC_GET_TRIP_PLAN_BY_NO, mapOf("tripNo" to tripNo))

    /** 线路评论。 */
    suspend fun getTripCommentList(tripNo: String): TripCommentListBean? =
        net.get<TripCommentListBean?>(API_URL_HBC_GET_TRIP_COMMENT_LIST, mapOf("tripNo" to tripNo))

    /** POI（景点等）详情，取第一条。 */
    suspend fun getPoiDetailsInfo(poiId: String, poiType: String): PoiTripAdvisorItem? =
        PoiDetailsInfoParser.parseFirstItem(postPoiDetails(poiId, poiType))

    /** 餐厅详情。 */
    suspend fun getDineDetailsInfo(poiId: String): PoiTripAdvisorItem? =
        getPoiDetailsInfo(poiId = poiId, poiType = POI_TYPE_DINE)

    /** 酒店详情。 */
    suspend fun getHotelDetailsInfo(poiId: String): HotelDetailItem? =
        HotelDetailParser.parseFirstItem(postPoiDetails(poiId, POI_TYPE_HOTEL))

    /**
     * Asks for one id of one type in a single-element list; the POI and hotel lookups both use it
     * and differ only in the parser that reads the raw text.
     */
    private suspend fun postPoiDetails(poiId: String, poiType: String): String =
        net.postRaw(
            API_URL_HBC_GET_POI_DETAILS_INFO,
            RequestGetPoiDetailsInfo(list = listOf(PoiDetailQueryItem(type = poiType, ids = listOf(poiId)))),
        )

    /** 刷新用户的 IM 账号。 */
    suspend fun refreshImAccount(userId: String): ImAccountBean =
        net.post<ImAccountBean>(API_URL_HBC_IM_ACCOUNT_INFO, RequestImAccountInfo(refId = userId))

    /** 用户的客服群。 */
    suspend fun getCustomerServiceGroup(userId: String): CustomerServiceGroupBean =
        net.post<CustomerServiceGroupBean>(API_URL_HBC_CUSTOMIZER_CHAT_WITH_USER, RequestCustomerServiceGroup(userId = userId))

    /** 提交定制需求，返回定制师 IM 群。 */
    override suspend fun getCustomizePlan(request: RequestCustomizePlan): CustomizePlanBean =
        CustomizePlanParser.parse(net.postRaw(API_URL_HBC_GET_CUSTOMIZE_PLAN, request))

    /** 退改规则。 */
    suspend fun getRefundPolicy(): List<RefundPolicyBean> =
        net.get<List<RefundPolicyBean>?>(API_URL_HBC_GET_REFUND_POLICY).orEmpty()

    /** 首页推荐 POI。 */
    suspend fun getRecommendDataByHome(): List<RecommendPoiBean> =
        net.post<List<RecommendPoiBean>?>(
            API_URL_HBC_GET_RECOMMEND_DATA_BY_HOME,
            RequestRecommendDataByHome(userId = HNetAuth.currentUser()?.userId.orEmpty()),
        ).orEmpty()
}
