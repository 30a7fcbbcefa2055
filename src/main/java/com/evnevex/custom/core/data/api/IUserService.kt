/*
 * Declares login, captcha, logout, feedback, account cancellation, sharing and nickname requests
 * as a Retrofit interface, each returning an RxJava Observable of NetRoot. Most are form-encoded
 * POSTs, where Retrofit sends each non-null @Field as a form pair and leaves out null ones.
 * captchaLogin and loginByJVerification both yield CaptchaLoginBean, loginByWechat yields
 * WechatLoginBean, and both captcha sends yield CaptchaBean. logout is a GET without parameters,
 * and shareApp is a POST without a body or parameters.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.CaptchaBean
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.data.bean.ShareAppBean
import com.evnevex.custom.core.data.bean.WechatLoginBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface IUserService {
    /** 登录 */
    @FormUrlEncoded
    @POST("capp-api/login/v1.0/c/mobileCaptchaLogin")
    fun captchaLogin(
        @Field("areaCode") areaCode: String?,
        @Field("mobile") mobile: String?,
        @Field("captcha") captcha: String?,
        @Field("uid") uid: String?,
        @Field("accountId") accountId: String?,
    ): Observable<NetRoot<CaptchaLoginBean>>

    /** 使用极光验证登录 */
    @FormUrlEncoded
    @POST("capp-api/login/v1.0/c/oneClickLogin")
    fun loginByJVerification(@Field("loginToken") loginToken: String?): Observable<NetRoot<CaptchaLoginBean>>

    /** 微信登录 */
    @FormUrlEncoded
    @POST("capp-api/login/v1.0/c/wechatLogin")
    fun loginByWechat(
        @Field("code") code: String?,
        @Field("wechatChannel") wechatChannel: String?,
    ): Observable<NetRoot<WechatLoginBean>>


    /** 获取验证码 */
    // 国际区号 areaCode
    // 手机号 mobile
    @FormUrlEncoded
    @POST("capp-api/login/v1.0/c/sendLoginCaptcha")
    fun sendCaptcha(
        @Field("areaCode") areaCode: String?,
        @Field("mobile") mobile: String?
    ): Observable<NetRoot<CaptchaBean>>

    /** 获取语音验证码 */
    @FormUrlEncoded
    @POST("capp-api/login/v1.0/c/sendVoiceCaptcha")
    fun sendVoiceCapcha(
        @Field("areaCode") areaCode: String?,
        @Field("mobile") mobile: String?
    ): Observable<NetRoot<CaptchaBean>>

    /** 请求logout */
    @GET("capp-api/v1.0/logout")
    fun logout(): Observable<NetRoot<Any>>

    /** 用户反馈 */
    @FormUrlEncoded
    @POST("capp-api/individual/v1.0/feedback")
    fun feedback(@Field("feedback") feedback: String?, @Field("userId") userId: String?): Observable<NetRoot<Any>>

    /** 注销 */
    @FormUrlEncoded
    @POST("user-service/userLogin/c/v1.0/userCancellation")
    fun logoff(@Field("userId") userId: String?): Observable<NetRoot<Any>>

    /** 分享 */
    @POST("capp-api/individual/p/v1.0/shareHBC")
    fun shareApp(): Observable<NetRoot<ShareAppBean>>

    /**
     * 修改昵称
     * @param nickName String
     * @param userId String
     * @return Observable<NetRoot<Any>>
     */
    @FormUrlEncoded
    @POST("capp-api/individual/v1.0/updateNickName")
    fun updateNickName(
        @Field("nickName") nickName: String?,
        @Field("userId") userId: String?
    ): Observable<NetRoot<Any>>

}
