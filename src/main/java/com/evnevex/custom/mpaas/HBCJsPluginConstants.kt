/*
 * Names the string keys that identify calls and events between H5 pages and native code:
 * notifications, login, title bar and back button visibility, media choice, location, recording,
 * sharing, payment, mini-app control and debugging. Only the string values matter. JsNativeToH5
 * sends the literal "get_register_id" rather than GET_REGISTER_ID, so the two must be edited
 * together.
 */
package com.evnevex.custom.mpaas

object HBCJsPluginConstants {

    //检查推送
    const val CHECK_NOTIFICATION = "check_notification"
    const val LOGIN_INFO_EVENT = "login_info_event"
    const val LOGIN_VERIFICATION = "login_verification"
    const val LOGIN_VERIFICATION_ENABLE = "login_verification_enable"
    const val GET_REGISTER_ID = "get_register_id"
    const val SETTING_NOTIFICATION = "setting_notification"
    const val UM_EVENT = "um_event"
    /**
     * Show and hide keys come in pairs, as with the native back button below.
     */
    const val SHOW_TITLE_BAR = "show_title_bar"
    const val HIDE_TITLE_BAR = "hide_title_bar"
    const val CHOOSE_IMAGE_VIDEO = "choose_image_video"
    const val GET_APP_CHANNEL = "get_app_channel"
    const val FORCE_UPDATE_MINI_ALL = "force_update_mini_all"
    const val SHARE_WX = "share_wx"
    const val CLOSE_MINI_APP = "close_mini_app"
    const val CLOSE_NATIVE_MAIN = "close_native_main"
    const val GET_LOCATION = "get_location"
    const val START_RECORDER = "start_recorder"
    const val END_RECORDER = "end_recorder"
    const val HIDE_NATIVE_BACK = "hide_native_back"
    const val SHOW_NATIVE_BACK = "show_native_back"
    const val LOGIN_WX = "login_wx"
    const val PAY_MINI_GO = "pay_mini_go"
    const val PAY_ALIPAY_GO = "pay_alipay_go"
    //打开native
    const val OPEN_WEB_VIEW = "open_web_view"
    //获取版本
    const val GET_APP_VERSION = "get_app_version"
    const val START_DEBUG = "start_debug"
    const val FORCE_RESTART_MINI_APP = "force_restart_mini_app"
    const val OPEN_HBC_WEBVIEW = "open_hbc_webview"
    const val REQUEST_PERMISSION = "request_permission"
}
