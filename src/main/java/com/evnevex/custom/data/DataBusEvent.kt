/*
 * Defines one string key per app event: WeChat login, share and mini-program return, the Alipay
 * result, two chat-login events, logout, a verification result, and a web view refresh.
 */
package com.evnevex.custom.data

object DataBusEvent {
    const val EVENT_WX_LOGIN = "event_wx_login"
    const val EVENT_WX_SHARE = "event_wx_share"
    const val EVENT_WX_MINI_BACK = "event_wx_mini_back"
    const val EVENT_ALIPAY_RESULT = "event_alipay_result"

    //环信
    const val EVENT_HIM_LOGIN_SUCCESS = "event_him_login_success"
    const val EVENT_HIM_LOGIN = "event_him_login"
    //登出
    const val EVENT_USER_LOGOUT = "event_user_logout"
    //极光认证
    const val EVENT_JVERIFICATION_RESULT = "event_jiguang_jverification_result"


    const val KEY_REFRESH_WEBVIEW = "key_refresh_webview"
}
