/*
 * Declares the Retrofit endpoints the app calls for device access keys, version and database
 * checks, hot cities, home-page push messages, upload and video credentials, a blacklist check,
 * device codes, feature switches and splash advertising. Retrofit builds an implementation of the
 * interface at runtime, and each method maps to one HTTP request whose body is wrapped in NetRoot
 * with a call-specific payload. Eleven methods return an RxJava Observable, so the request runs
 * when something subscribes. The other four (getOssToken, netVersion, netBlackPlatform, netSwtich)
 * return a Retrofit Call, which the caller runs itself with execute or enqueue.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.api.params.PushClickParams
import com.evnevex.custom.core.data.bean.AccessKeyBean
import com.evnevex.custom.core.data.bean.AdvertisingBean
import com.evnevex.custom.core.data.bean.CheckVersionBean
import com.evnevex.custom.core.data.bean.DbVersionBean
import com.evnevex.custom.core.data.bean.HomeMessBean
import com.evnevex.custom.core.data.bean.SwithchCheckBean
import com.evnevex.custom.core.data.bean.VideoAuthBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.NetRoot
import com.evnevex.custom.core.net.helper.OssTokenBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

/**
 * Paths have no leading slash, so they resolve against the base URL path of whichever Retrofit
 * instance creates this service. FormUrlEncoded methods send their Field arguments as a
 * form-encoded request body, and GET methods put their Query arguments in the URL. Retrofit omits
 * any Field or Query argument passed as null, so a null optional value means the parameter is
 * absent rather than empty. Constants written into a path are sent on every request alongside the
 * arguments, such as os=1&appType=2&userType=2 on netPushDevice and appType=1 on splashAd.
 * netPushClick instead hands its parameter object to the configured converter as the whole body.
 */
interface IVersionService {
    //获取accessKey
    @FormUrlEncoded
    @POST("capp-api/account/device/v1.1/getAccessKey")
    fun netAccessKey(
        @Field("deviceId") deviceId: String?,
        @Field("model") model: String?,
        @Field("os") os: Int,
        @Field("osVersion") osVersion: String?,
        @Field("sysVersion") sysVersion: String?,
        @Field("modelIdentifier") modelIdentifier: String?,
        @Field("pushToken") pushToken: String?,
        @Field("imei") imei: String?,
        @Field("macAddress") macAddress: String?,
        @Field("networkType") networkType: String?,
        @Field("appKey") appKey: String?,
        @Field("appVersion") appVersion: String?,
        @Field("appName") appName: String?,
        @Field("source") source: Int
    ): Observable<NetRoot<AccessKeyBean>>

    //检查库版本
    @FormUrlEncoded
    @POST("resource-service/c/v1.0/resource/checkDbVersion")
    fun netDbVersion(
        @Field("appType") appType: String?,
        @Field("source") source: String?
    ): Observable<NetRoot<DbVersionBean>>

    //获取热门城市列表
    @GET("resource-service/p/v1.0/resource/getHotCity")
    fun netHotCity(@Query("hotSorceType") hotSorceType: Int?): Observable<NetRoot<List<CityBean?>?>>

    //获取首页最后一条消息
    @GET("message-service/pushSend/c/v1.0/getLastPushInfo")
    fun netLastHomeMes(): Observable<NetRoot<HomeMessBean?>>

    //确认首页消息已读
    @GET("message-service/pushSend/p/v1.0/confirmPushRead")
    fun netLastHomeRead(
        @Query("orderNo") orderNo: String?,
        @Query("templateNo") templateNo: String?
    ): Observable<NetRoot<Any?>>

    //获取oss-token信息
    @GET("static-service/oss/p/v1/uploadInfo")
    fun getOssToken(): Call<NetRoot<OssTokenBean?>?>

    //推送点击上传
    @POST("message-tunnel-service/p/v1.0/push/click")
    fun netPushClick(@Body pushClickParams: PushClickParams?): Observable<NetRoot<Any>>

    //上传推送设备信息
    @FormUrlEncoded
    @POST("message-tunnel-service/p/v1.0/push/device?os=1&appType=2&userType=2")
    fun netPushDevice(
        @Field("accessKey") accessKey: String?,
        @Field("appKey") appKey: String?,
        @Field("appVersion") appVersion: String?,
        @Field("deviceToken") deviceToken: String?,
        @Field("osVersion") osVersion: String?,
        @Field("pushGateway") pushGateway: Int?,
        @Field("pushToken") pushToken: String?,
        @Field("userId") userId: String?
    ): Observable<NetRoot<Any>>

    //判断是否需要更新
    @FormUrlEncoded
    @POST("capp-api/account/device/p/v1.0/checkAppVersion")
    fun netVersion(
        @Field("appVersion") appVersion: String?,
        @Field("buildNo") buildNo: String?
    ): Call<NetRoot<CheckVersionBean?>>

    //获取视频播放鉴权
    @GET("static-service/vod/p/v1/videoPlayAuth")
    fun netVideoPlayAuth(@Query("videoId") videoId: String?): Observable<NetRoot<VideoAuthBean>>

    //获取黑名单
    @FormUrlEncoded
    @POST("blackPlatform/v1.0/c/getServiceInspection")
    fun netBlackPlatform(
        @Field("mobile") mobile: String?,
        @Field("mobileEncryption") mobileEncryption: String?,
        @Field("deviceId") deviceId: String?
    ): Call<NetRoot<String?>?>

    //更新设备UniqueCode信息
    @FormUrlEncoded
    @POST("capp-api/account/device/p/v1.0/updateDeviceCodes")
    fun netUpdateUnique(
        @Field("umId") umId: String?,
        @Field("jpushId") jpushId: String?,
        @Field("aograhaId") aograhaId: String?,
        @Field("androidId ") androidId: String?,
        @Field("imei") imei: String?
    ): Observable<NetRoot<Any?>>

    //修改客服开关
    @GET("capp-api/im/v1.0/c/app/switch")
    fun netAppSwitch(@Query("switchStatus") switchStatus: Int?, @Query("userId") userId: String?): Observable<NetRoot<Any>>

    //开关检测
    @GET("basic-service/p/v1.0/cappSdk/switch?appType=1&platForm=Android")
    fun netSwtich(
        @Query("appVersion") appVersion: String?,
        @Query("osVsersion") osVsersion: String?,
        @Query("deviceModel") deviceModel: String?
    ): Call<NetRoot<SwithchCheckBean?>>

    //开屏广告
    @GET("basic-service/p/v1.1/activityStart/listByAppType?appType=1")
    fun splashAd(): Observable<NetRoot<AdvertisingBean>>
}
