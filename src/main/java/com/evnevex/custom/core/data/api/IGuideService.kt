/*
 * Declares guide (达人) endpoints: provider search, guide lists by city or country, play-more lists
 * by destination, several comment lists, studio lists, guide detail and two versions of
 * custom-travel request creation. Every method returns an RxJava Observable of NetRoot. List calls
 * page with offset and limit, but the argument order differs: poaCommentList and studioDestList
 * take limit before offset, so pass paging arguments by name.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.CreateTravelParams
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.data.bean.CreateTravelBean
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.GuideDetailBean
import com.evnevex.custom.core.data.bean.GuideTravelBean
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.SearchProviderBean
import com.evnevex.custom.core.data.bean.StudioBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Search sends uuid and path with the keyword and paging; null strings are omitted from the query.
 */
interface IGuideService {
    // 日租搜索达人
    @GET("capp-api/search/p/v1.1/getProvider")
    fun searchGuide(
        @Query("keyWord") keyWord: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("uuid") uuid: String?,
        @Query("path") path: String?
    ): Observable<NetRoot<SearchProviderBean>>

    /** 达人列表 (guide list of a city or country, pages of limit) */
    @GET("provider-service/provider/p/v1.1/list")
    fun guideList(
        @Query("cityId") cityId: Int?,
        @Query("countryId") countryId: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<NetRoot<GuideBeans>>

    /**
     * Returns a bare List in NetRoot rather than a wrapper bean, so no page metadata comes back
     * with it.
     */
    @GET("capp-api/search/p/v1.0/playMoreList")
    fun guidePoaLis(
        @Query("destinationId") destinationId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("uuid") uuid: String?,
        @Query("path") path: String?
    ): Observable<NetRoot<List<GuidePoaList>>>

    /**
     * Comments for one provider, paged by offset then limit.
     */
    @GET("provider-service/comment/p/v1.0/list")
    fun guideCommentLis(
        @Query("providerId") providerId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<NetRoot<CommentListBean>>

    /**
     * Comments for one goods item; note limit comes before offset here.
     */
    @GET("comment-service/p/v1.0/list")
    fun poaCommentList(
        @Query("goodsNo") goodsNo: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<NetRoot<CommentListBean>>

    /**
     * The Kotlin parameter is named start but is sent under the offset query key.
     */
    @GET("comment-service/p/v1.0/query/daily/list")
    fun dailyCommentList(
        @Query("offset") start: Int,
        @Query("limit") limit: Int
    ): Observable<NetRoot<CommentListBean>>

    /**
     * Takes no id, only paging, so it lists comments across providers.
     */
    @GET("provider-service/comment/p/v1.0/query/dz/list")
    fun guideTravelCommentLis(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<NetRoot<CommentListBean>>


    /**
     * 接送达人工作室列表
     */
    @GET("provider-service/studio/p/v1.0/dest/list")
    fun studioDestList(
        @Query("cityId") cityId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<NetRoot<StudioBean>>


    /** 当地人详情 (a guide's page: profile, photos, services, cars) */
    @GET("provider-service/provider/p/v1.0/detail")
    fun guideDetailInfo(@Query("providerId") providerId: String?): Observable<NetRoot<GuideDetailBean>>

    /** 当地人定制游召集单 (the custom-travel request of the guide pages) */
    @POST("customize-service/c/v1.0/demand/create")
    fun createTravelOrder(@Body params: GuideTravelBean?): Observable<NetRoot<Any>>

    /**
     * v1.1创建接送单
     */
    @POST("customize-service/c/v1.1/demand/create")
    fun createTravelOrder2(@Body params: CreateTravelParams?): Observable<NetRoot<CreateTravelBean>>

}
