/*
 * Declares home-screen endpoints for banner configuration, the paged recommendation feed and ad
 * placements by operation position type, all returned as RxJava Observables of NetRoot.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.bean.HomeBannersBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 首页推荐
 */
interface IHomeRecommendService {
    //home查询轮播图配置
    @GET("basic-service/p/v1.0/cappOperationBack/home/config")
    fun netHomeBanners(): Observable<NetRoot<HomeBannersBean>>

    /**
     * Pages with limit, then offset; firstRefresh is a nullable String and is left out of the
     * query when null.
     */
    @GET("capp-api/home/recommend/p/v1.2/list")
    fun getRecommend(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("firstRefresh") firstRefresh: String?
    ): Observable<NetRoot<SearchPlayListBean>>

    /**
     * Returns a list of ad beans for one position type; both arguments are nullable and omitted
     * when null.
     */
    @GET("basic-service/p/v1.0/cappOperationBack/config")
    fun netHomeAdShow(
        @Query("operationPositionType") operationPositionType: Int?,
        @Query("userId") userId: String?
    ): Observable<NetRoot<List<HomeAdShowBean>>>
}
