/*
 * Declares a Retrofit POST endpoint that fetches an access key, sending every argument as a URL
 * query parameter rather than a body.
 */
package com.evnevex.custom.data.api

import com.evnevex.custom.data.api.response.AccessKeyResponse

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * CApp AccessKey 服务
 */
interface IAccessKeyService {
    /**
     * Retrofit leaves out any null query parameter.
     */
    @POST("capp-api/account/device/v1.0/getAccessKey")
    suspend fun loadAccessKey(
        @Query("appKey") appKey: String?,
        @Query("appVersion") appVersion: String?,
        @Query("deviceId") deviceId: String?,
        @Query("model") model: String?,
        @Query("os") os: Int
    ): AccessKeyResponse
}
