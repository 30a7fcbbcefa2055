package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.CreateDemandParams
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.bean.CommonAttachmentBean
import com.evnevex.custom.core.data.bean.ImCustomBean
import com.evnevex.custom.core.data.bean.ImListBean
import com.evnevex.custom.core.data.bean.NimAccountInfo
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

interface IIMService {
    /**
     * 根据用户id拿到我们的渠道id
     * @param accountId 用户id
     * @param accountType 用户类型
     */
    @GET("capp-api/im/v2.0/c/imInfo")
    fun getNimAccountInfo(
        @Query("accountId") accountId: String?,
        @Query("accountType") accountType: Int
    ): Call<NetRoot<NimAccountInfo>>


    /**
     * 获取最近聊天
     * @param accountId 用户id
     * @param accountType 用户类型
     */
    @GET("capp-api/im/v2.0/c/imList")
    fun getRecentContacts(
        @Query("accountId") accountId: String?,
        @Query("accountType") accountType: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Observable<NetRoot<ImListBean>>


    /**
     * 获取目标信息
     * @param accountId 我id
     * @param accountType 我type
     * @param targetId 目标id
     * @param targetType 目标type
     */
    @GET("capp-api/im/v2.1/c/targetInfo")
    fun getTargetInfo(
        @Query("accountId") accountId: String?,
        @Query("accountType") accountType: Int,
        @Query("targetId") targetId: String?,
        @Query("targetType") targetType: Int,
        @Query("sendWelcomeMsg") sendWelcomeMsg: Int
    ): Observable<NetRoot<ChatBean>>


    /**
     * 删除聊天
     * @param accountId 我id
     * @param accountType 我type
     * @param targetId 目标id
     * @param targetType 目标type
     */
    @FormUrlEncoded
    @POST("capp-api/im/v2.0/c/removeChat")
    fun deleteContact(
        @Field("accountId") accountId: String?,
        @Field("accountType") accountType: Int,
        @Field("targetId") targetId: String?,
        @Field("targetType") targetType: Int
    ): Observable<NetRoot<Any>>


    /**
     * 带app端渠道的用户创建需求
     * @param createDemandParams 参数
     */
    @POST("customize-service/c/v1.0/demand/customizer/create")
    fun createDemand(@Body createDemandParams: CreateDemandParams?): Observable<NetRoot<Any>>


    /**
     * 根据studioId拿到用户的需求
     * @param studioId studioId
     * @param userId
     */
    @GET("customize-service/c/v1.0/demand/queryAndRetUrl")
    fun getImCustomBean(
        @Query("studioId") studioId: String?,
        @Query("userId") userId: String?
    ): Observable<NetRoot<ImCustomBean>>


    /**
     * 获取需求单信息
     * @param CUrl CUrl
     * @param demandId demandId
     */
    @GET("customize-service/c/v1.0/card/needDetail")
    fun getCardInfo(
        @Query("CUrl") CUrl: String?,
        @Query("demandId") demandId: String?
    ): Observable<NetRoot<CommonAttachmentBean>>


    /**
     * 是否有过定制
     * @param studioId 达人id
     * @param userId 用户id
     */
    @GET("order-service/query/p/v1.0/completedOrder")
    fun completedOrder(
        @Query("studioId") studioId: String?,
        @Query("userId") userId: String?
    ): Observable<NetRoot<Boolean>>

}
