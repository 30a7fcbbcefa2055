/*
 * Declares two Retrofit POST endpoints that send request objects as bodies and get results wrapped
 * in RootBean: a nearby-location lookup and an IM account lookup.
 */
package com.evnevex.custom.data.api

import com.evnevex.custom.data.api.request.ImAccountRequest
import com.evnevex.custom.data.api.request.MapNearbyInfoRequest
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean
import com.cyverix.devkit.data.bean.UserBean
import com.cyverix.devkit.net.RootBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * CApp API 服务
 */
interface ILoginService {


    /**
     * Suspends until the reply arrives, yielding a list of location beans.
     */
    @POST("capp-api/poi/c/v2.0/nearby")
    suspend fun netLocationNearList(
        @Body bean: MapNearbyInfoRequest
    ): RootBean<List<CclxLocationPoiInfoBean>>

    /**
     * Returns the IM account as a UserBean.
     */
    @POST("capp-api/im/v3.0/c/imAccountInfo")
    suspend fun imAccountInfo(@Body bean: ImAccountRequest): RootBean<UserBean>
}
