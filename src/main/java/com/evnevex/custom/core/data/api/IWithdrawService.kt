/*
 * Declares the Retrofit GET endpoints for bargain lists and a single bargain's state, each
 * returning an RxJava Observable of a NetRoot-wrapped payload; the two list calls page with limit
 * and offset, and null arguments are left out of the URL.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.BargainBean
import com.evnevex.custom.core.data.bean.BargainStateBean
import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.WithdrawPartinBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * netBargainList returns a BargainBean payload directly, while netPartinList wraps
 * WithdrawPartinBean items in DataList.
 */
interface IWithdrawService {
    //获取我的砍价列表
    @GET("marketing-service/bargain/c/v1.0/bargainList")
    fun netBargainList(
        @Query("userId") userId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<NetRoot<BargainBean>>

    //获取砍价状态信息
    @GET("marketing-service/bargain/c/v1.0/bargainState")
    fun netBargainState(@Query("orderNo") orderNo: String?): Observable<NetRoot<BargainStateBean>>

    //获取砍价列表
    @GET("marketing-service/bargain/c/v1.0/partinlist")
    fun netPartinList(
        @Query("userId") userId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<NetRoot<DataList<WithdrawPartinBean>>>
}
