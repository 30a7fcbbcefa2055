/*
 * Declares favourites endpoints: three paged list queries for different screens and an add/delete
 * pair that share CollectionParams. The two select-list paths fix collectionType=1 in the URL
 * itself, while getFav takes collectionType as an argument; Retrofit appends the other @Query
 * values after that literal. Every list pages with limit and offset.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.CollectionParams
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 收藏
 */
interface ICollectService {
    //接送机找达人收藏列表
    @GET("capp-api/collection/v1.0/queryCollectionList")
    fun getFav(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("cityId") cityId: String?,
        @Query("userId") userId: String?,
        @Query("poiType") poiType: Int?,
        @Query("collectionType") collectionType: Int?
    ): Observable<NetRoot<CollectBean>>

    //一日游收藏列表
    @GET("capp-api/collection/v1.0/queryCollectionSelectList?collectionType=1")
    fun netPoiCollect(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("cityId") cityId: String?,
        @Query("userId") userId: String?,
        @Query("poiType") poiType: Int?,
        @Query("fenceRestrict") fenceRestrict: Int?
    ): Observable<NetRoot<CollectBean>>

    //包车地推收藏列表
    @GET("capp-api/collection/v1.1/queryCollectionPoiList?collectionType=1")
    fun netCharterPoiCollect(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("cityIds") cityIds: String?,
        @Query("userId") userId: String?,
        @Query("fenceRestrict") fenceRestrict: Int?
    ): Observable<NetRoot<CollectBean>>

    /**
     * Add and delete return NetRoot<Any>, so callers can check only the envelope, not a typed
     * payload.
     */
    @POST("capp-api/collection/v1.0/addCollection")
    fun addCollection(@Body collectionParams: CollectionParams?): Observable<NetRoot<Any>>

    /**
     * Uses the same CollectionParams body as addCollection.
     */
    @POST("capp-api/collection/v1.0/deleteCollection")
    fun netDeleteCollect(@Body collectionParams: CollectionParams?): Observable<NetRoot<Any>>

}
