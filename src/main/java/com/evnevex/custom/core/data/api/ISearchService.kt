/*
 * Declares search requests as a Retrofit interface, each returning an RxJava Observable of
 * NetRoot. Keyword and tag searches yield SearchPlayListBean. The city searches yield lists of
 * SearchPlaceInfoBean, CityBean or SearchDailyCity, and the one-day list yields SearchBean. Paging
 * follows offset and limit. These are always sent where they are plain Int and are dropped when
 * null in netTagDestinationRound.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.SearchBean
import com.evnevex.custom.core.data.bean.SearchDailyCity
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * netDailySearch always carries the baseType, fenceFilter and needTag values fixed in its path,
 * while netTagItems takes baseType and fenceFilter from the caller and omits them when null. Some
 * parameter names differ from the query keys they fill: placeId is sent as destinationId and
 * fnceFilter as fenceFilter. netSearchHotCity takes no arguments.
 */
interface ISearchService {

    /** 搜索：全局搜索 */
    @GET("capp-api/search/p/v1.0/getExperience")
    fun netSearchAll(
        @Query("keyWord") keyWord: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("uuid") uuid: String?,
        @Query("path") path: String?,
    ): Observable<NetRoot<SearchPlayListBean>>

    /** 搜索：热门城市 */
    @GET("capp-api/search/p/v1.0/hotCityList")
    fun netSearchHotCity(): Observable<NetRoot<MutableList<SearchPlaceInfoBean>>>

    /** 搜索：跨城城市 */
    @GET("capp-api/search/p/v1.0/searchDailyCrossCitys")
    fun netSearchCrossCity(
        @Query("cityId") cityId: Int?,
        @Query("keyword") keyword: String?,
    ): Observable<NetRoot<MutableList<CityBean>>>

    /** 搜索：周边 */
    @GET("capp-api/search/p/v1.0/aroundCityList")
    fun netTagDestinationRound(
        @Query("destinationId") placeId: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
    ): Observable<NetRoot<MutableList<SearchPlaceInfoBean>>>

    /** 搜索：包车跨城城市 */
    @GET("capp-api/search/p/v1.0/getDailyCrossCitys")
    fun netTagDailyCity(
        @Query("carModelId") carModelId: String?,
        @Query("destinationId") destinationId: String?,
        @Query("serviceTime") serviceTime: String?,
    ): Observable<NetRoot<MutableList<SearchDailyCity>>>

    /** 搜索：日常一日游列表 */
    @GET("capp-api/search/p/v1.0/getDailyPlayInfo?baseType=1&fenceFilter=1&needTag=0")
    fun netDailySearch(
        @Query("destinationId") destinationId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("uuid") uuid: String?,
        @Query("path") path: String?,
    ): Observable<NetRoot<SearchBean>>

    /** 搜索：标签 */
    @GET("capp-api/search/p/v1.0/items")
    fun netTagItems(
        @Query("type") type: Int?,
        @Query("baseType") baseType: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("countryId") countryId: String?,
        @Query("destinationId") destinationId: String?,
        @Query("keyword") keyword: String?,
        @Query("fenceFilter") fnceFilter: Int?,
        @Query("uuid") uuid: String?,
        @Query("path") path: String?,
    ): Observable<NetRoot<SearchPlayListBean>>
}
