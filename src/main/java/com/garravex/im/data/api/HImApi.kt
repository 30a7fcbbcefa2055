package com.garravex.im.data.api

import com.garravex.im.data.api.request.RequestAttention
import com.garravex.im.data.api.request.RequestIncomeCustomer
import com.garravex.im.data.api.request.RequestUrgeReply
import com.garravex.im.data.bean.HCustomerBean
import com.garravex.im.data.bean.HIMGroupAccountDetailBean
import com.garravex.im.data.bean.HImMessageStatisticsBean
import com.garravex.im.data.bean.HImUrgeMemberBean
import com.garravex.im.data.bean.HSysMsgPageBean
import com.garravex.im.data.bean.StudioQuoteInfoBean
import com.cyverix.devkit.net.RootBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * IM独有的接口请求
 */

interface HImApi {
    /** 客户询单 */
    @POST(
        value = "capp-api/im/v3.0/c/customizerChatWithUser"
    )
    /**
     * This is a suspend function, so call it from a coroutine. The request object is sent as the
     * POST body, and the result comes back wrapped in RootBean.
     */
    suspend fun getIncomeCustomer(
        @Body request: RequestIncomeCustomer
    ): RootBean<HCustomerBean>

    //获取工作室报价信息
    @GET(value = "capp-api/purchase/c/v7/getStudioQuoteInfo")
    suspend fun getStudioQuotelnfoByDetail(
        @Query("groupId") groupId: String,
        @Query("orderTravelNo") orderTravelNo: String = "",
    ): RootBean<StudioQuoteInfoBean>

    /**客服聊天会话*/
    @GET(value = "capp-api/im/v3.0/c/v1.0/userCustomerServiceSingleChat")
    suspend fun loadUserCustomer(
        @Query("node") node: String = "6",
        @Query("userId") userId: String,
        @Query("orderNo") orderNo: String? = null,
        @Query("providerId") providerId: String? = null
    ): RootBean<HCustomerBean>

    /** 关注某个人*/
    @POST(value = "capp-api/provider/c/v2.0/attention")
    suspend fun loadAttention(@Body request: RequestAttention): RootBean<Boolean>

    /**查询某个供应商是否关注  providerId*/
    @GET(value = "capp-api/provider/c/v1.0/query/attentionUser")
    suspend fun loadAttentionUser(@Query("providerId") providerId: String): RootBean<Int>

    /** System message unread count */
    @GET(value = "capp-api/systemMessage/v1.0/statistics")
    suspend fun loadStatistics(
        @Query("accountId") accountId: String,
        @Query("accountType") accountType: String = "1"
    ): RootBean<HImMessageStatisticsBean>

    /** System messages */
    @GET(value = "capp-api/systemMessage/v1.0/pageList")
    suspend fun loadSysMsg(
        @Query("accountId") accountId: String,
        @Query("accountType") accountType: Int = 1,
        @Query("limit") limit: Int = 1000,
        @Query("offset") offset: Int = 0,
        @Query("msgType") msgType: Int = 1,
    ): RootBean<HSysMsgPageBean>

    /** 系统消息清空未读    accountId:用户id */
    @GET(value = "capp-api/systemMessage/v1.0/clear")
    suspend fun loadSysMsgClear(
        @Query("accountId") accountId: String,
        @Query("accountType") accountType: Int = 1
    ): RootBean<Boolean>

    /** 系统消息设为已读 */
    @GET(value = "capp-api/systemMessage/v1.0/read")
    suspend fun loadSysMsgRead(
        @Query("id") id: Long?,
    ): RootBean<Boolean>

    //发起催办回复；
    @POST(value = "capp-api/im/v3.0/v1.0/urgeReply")
    suspend fun loadUrgeReply(
        @Body request: RequestUrgeReply
    ): RootBean<Any>

    // 获取催办成员列表
    @GET(value = "capp-api/im/v3.0/v1.0/urgeReply/memberList")
    suspend fun loadUrgeReplyMemberList(
        @Query("groupId") groupId: String,
        @Query("memberId") providerId: String,
    ): RootBean<List<HImUrgeMemberBean>>

    // 客服群公聊会话，根据会话查询账户信息
    @GET(value = "capp-api/im/v3.0/v1.0/groupAccountDetail")
    suspend fun loadGroupAccountDetail(
        @Query("groupId") groupId: String,
        @Query("imId") imId: String
    ): RootBean<HIMGroupAccountDetailBean>
}
