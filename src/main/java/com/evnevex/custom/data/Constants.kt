/*
 * Collects app-wide values: agreement and APK download URLs, storage keys, a WeChat app ID, ARMS
 * monitoring settings and numeric app IDs kept as strings. All are compile-time constants except
 * SHOW_LOGIN_PAGE.
 */
package com.evnevex.custom.data

object Constants {
    const val URL_POLICY_AGREEMENT_PATH = "https://info.travel-app.example/privacy/cappPrivacyAgreement.html"
    const val URL_USER_AGREEMENT_PATH = "https://info.travel-app.example/privacy/cappUserAgreement.html"

    const val SKIP_PARAM = "skipParam"
    /**
     * A var, not const, so any code can change it at run time.
     */
    var SHOW_LOGIN_PAGE = 0 //同意政策

    //用户信息
    const val NET_NO_DATA = "no data" // 对于网络返回 HTTP-200 但data实体为空时 自定义的一个相关code
    const val NET_NO_DATA_CODE = "-100" // 对于网络返回 HTTP-200 但data实体为空时 自定义的一个相关code
    /**
     * UserLocal stores the serialized LoginBean under this key and the access key under HBC_AK.
     */
    const val HBC_USER_INFO = "HBC_USER_INFO"
    const val HBC_AK = "HBC_AK"

    const val PARAMS_KEY_DATA = "params_key_data"

    //微信
    const val WX_APP_ID = "YOUR_WX_APP_ID"

    const val PUSH_EXT = "PUSH_EXT"


    //下载最新的apk
    const val URL_APK = "https://static.travel-app.example/appRes/custom/apk/capp.apk"

    const val ARMS_APP_ID = "YOUR_ARMS_APP_ID"
    const val ARMS_ENDPOINT = "https://arms-endpoint.example"
    const val ARMS_WORKSPACE = "YOUR_ARMS_WORKSPACE"
    const val APP_ID_LOGIN = "10000004"
    const val APP_ID_WORK = "10000005"
    const val APP_ID_ME = "10000007"
    const val APP_ID_PUBLISH = "10000008"
    const val APP_ID_MESSAGE = "10000009"
    const val APP_ID_STUDIO = "10000013"
    const val APP_ID_ORDER = "10000017"
    const val APP_ID_PRICE = "10000018"
}
