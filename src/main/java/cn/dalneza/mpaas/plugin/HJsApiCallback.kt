/*
 * Holds one global slot per bridge action, each a nullable Kotlin function that other code assigns
 * and then reads and invokes. Every slot starts as null, so a reader must check for null before
 * calling, and nothing here calls the slots itself. Most slots take the current Activity (which
 * may be null), the event name and the JSON parameters. They come in two shapes: synchronous ones
 * that return a JSONObject result, and asynchronous ones that return Unit and deliver a nullable
 * JSONObject later through a callback. Because the holder is an object, every reader sees the same
 * handlers.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import com.alibaba.fastjson.JSONObject

/**
 * Every slot is a mutable var, so assigning a new function replaces the earlier handler for all
 * readers, and assigning null removes it again.
 */
object HJsApiCallback {
    /**
     * Unlike every other slot, this one takes no activity, event or parameters, and its handler
     * may return null.
     */
    var getAppChannel: (() -> JSONObject?)? = null

    /**
     * Synchronous shape: the handler's returned JSONObject, or null, is the whole result of the
     * action and is available as soon as the call returns.
     */
    var hideTitleBar: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var showTitleBar: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var getHbcStorage: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var setHbcStorage: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    /**
     * Its function type returns a non-null JSONObject, so any handler assigned here must always
     * produce a result, unlike the other synchronous slots.
     */
    var open_web_view: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject)? = null

    /**
     * Asynchronous shape: the handler returns Unit, and the result reaches the caller only when
     * the handler invokes the passed callback, which accepts null.
     */
    var get_location: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var request_permission: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var login_info_event: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var login_wx: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var pay_mini_go: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var open_mini_app: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var open_kmp_page: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var share_wx: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var pay_alipay_go: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var play_music: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var login_verification_enable: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var login_verification: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var get_app_version: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var force_update_mini_all: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var check_notification: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var setting_notification: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var open_hbc_webview: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var um_event: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var back_to_home: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var app_login: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var app_logout: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var switch_tab: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var refresh_webview: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var im_open_chat: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_clean_cache: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_live_start: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_live_list: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_live_join: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_call_launch: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_map_launch: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var save_file_image: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var camera_start: ((activity: Activity?, event: String, params: JSONObject, callback: (JSONObject?) -> Unit) -> Unit)? = null

    var call_phone: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    var cclx_launch_quotation: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null

    /**
     * Same synchronous shape as hideTitleBar, and like every slot it stays null until something
     * assigns it.
     */
    var start_debug: ((activity: Activity?, event: String, params: JSONObject) -> JSONObject?)? = null
}
