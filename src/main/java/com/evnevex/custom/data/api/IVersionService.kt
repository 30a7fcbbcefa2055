package com.evnevex.custom.data.api

import com.evnevex.custom.data.api.request.RequestAddFeedback
import com.cyverix.devkit.net.RootBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * CApp 版本升级 服务
 */
interface IVersionService {

    /**
     * 意见反馈
     */
    @POST("capp-api/individual/v2.0/addUserFeedback")
    suspend fun addUserFeedback(
        @Body bean: RequestAddFeedback
    ): RootBean<Boolean>

}
