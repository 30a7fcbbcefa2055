package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.NewPoiBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

import retrofit2.Call

/**
 * netSearchPoi and netSearchPoiHot return Call, and the other methods return Observable. Retrofit needs a
 * call adapter registered for each return type, or it fails when parsing that method. providerList
 * sends limit and offset as nullable Strings, which are omitted when null. netSearchPoi always
 * sends offset and limit as Ints. fenceRestrict and pagetoken are omitted when null.
 */
interface IPoiService {
    /** 导游集合 */
    @GET("provider-service/provider/p/v1.1/list")
    fun providerList(@Query("cityId") cityId: String?,
                     @Query("countryId") countryId: String?,
                     @Query("limit") limit: String?,
                     @Query("offset") offset: String?,
    ): Observable<NetRoot<GuideBeans>>

    /** POI 搜索 */
    @GET("capp-api/poi/p/v1.0/search")
    fun netSearchPoi(
        @Query("location") location: String?,
        @Query("cityId") cityId: String?,
        @Query("keyword") keyword: String?,
        @Query("offset") offset: Int,
        @Query("orderType") orderType: Int,
        @Query("limit") limit: Int,
        @Query("fenceRestrict") fenceRestrict: Int?,
        @Query("pagetoken") pagetoken: String?,
    ): Call<NetRoot<NewPoiBean>>

    /** 热门推荐 POI */
    @GET("capp-api/poi/p/v2.0/hotRecommendSearch")
    fun netSearchPoiHot(
        @Query("uuid") uuid: String?,
        @Query("cityId") cityId: String?,
        @Query("fenceRestrict") fenceRestrict: Int?,
        @Query("path") path: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<NetRoot<NewPoiBean>>

    /** POI 详情 */
    @GET("capp-api/poi/p/v1.0/poiInfo/detail")
    fun poiDetail(
        @Query("poiId") poiId: String?,
        @Query("userId") userId: String?
    ): Observable<NetRoot<PoiDetailBean>>

}
