/*
 * Declares three goods requests as a Retrofit interface, each returning an RxJava Observable of
 * NetRoot: a detail looked up by goodsNo and userId, the setmeal list for a goodsNo, and the
 * calendar entries for one setmeal between a start and an end date.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * poaCalendarList always sends setmealId because it is a plain Int, while a null date or goodsNo
 * is dropped from the query.
 */
interface IPoaService {

    /** POA详情 */
    @GET("capp-api/poi/p/v1.0/poaInfo/detail")
    fun poaDetail(
        @Query("goodsNo") goodsNo: String?,
        @Query("userId") userId: String?,
    ): Observable<NetRoot<PoaDetailBean>>

    /** POA 套餐 */
    @GET("goods-service/p/v1.0/goodsSetmeal/page")
    fun poaSetmealList(
        @Query("goodsNo") goodsNo: String?,
    ): Observable<NetRoot<MutableList<PoaSetmealBean>>>

    /** POA 日历 */
    @GET("goods-service/p/v1.0/goodsCalendar/list")
    fun poaCalendarList(
        @Query("startDate") startDate: String?,
        @Query("setmealId") setmealId: Int,
        @Query("endDate") endDate: String?,
        @Query("goodsNo") goodsNo: String?,
    ): Observable<NetRoot<MutableList<PoaCalendarBean>>>
}
