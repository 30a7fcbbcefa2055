/*
 * Declares Retrofit endpoints for reporting a push click, updating device codes and registering a
 * push device, all sent as form-encoded POST bodies that return the server's RootBean envelope.
 */
package com.evnevex.custom.data.api

import com.evnevex.custom.base.net.RootBean

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IBaseService {
    /**
     * 上报Push点击
     */
    @POST("message-tunnel-service/p/v1.0/push/click")
    @FormUrlEncoded
    fun pushClickPost(@Field("pushId") pushId: String,
                      @Field("userId") userId: String): RootBean<Any?>?


    /**
     * 更新设备码
     */
    @FormUrlEncoded
    @POST("dlgapp-api/account/device/v1.0/updateDeviceCodes")
    fun updateDeviceCode(@FieldMap parameters: Map<String, String>?): RootBean<Any?>?

    /**
     * 消息推送——注册
     */
    @POST("message-tunnel-service/p/v1.0/push/device")
    @FormUrlEncoded
    fun registerPushChannel(@FieldMap parameters: MutableMap<String, String>?): RootBean<out Any?>
}
