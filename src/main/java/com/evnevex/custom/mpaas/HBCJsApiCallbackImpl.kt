/*
 * Connects the app's native handlers to the HJsApiCallback hooks that H5 pages in the mPaaS
 * container call, and tracks one payment started from a KMP page. initCallback gives each hook a
 * lambda. Most synchronous hooks return a JSONObject whose "code" is "1" on success and "-1" on
 * failure. Asynchronous hooks deliver that object through a callback, often after a one-shot
 * DataBus observer sees the matching event. handleKmpTravelOrderPayment launches WeChat or Alipay
 * payment and records it as pending; the host's pause and resume hooks then turn that record into
 * a single "RETURNED" report to KmpHostBridge.
 */
package com.evnevex.custom.mpaas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import cn.dalneza.mpaas.ChooseImageActivity
import cn.dalneza.mpaas.plugin.EVENT_CHOOSE_IMAGE_VIDEO
import cn.dalneza.mpaas.plugin.H5TitleView
import cn.dalneza.mpaas.plugin.HJsApiCallback
import cn.dalneza.mpaas.plugin.HMapPlugin
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garravex.im.HIM
import com.garravex.im.ui.chat.HChatSheetDialog
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.githang.statusbar.StatusBarCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.evnevex.custom.DevActivity
import com.evnevex.custom.JVerificationActivity
import com.evnevex.custom.MainActivity
import com.evnevex.custom.WebActivity
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.permission.PermissionHelper
import com.evnevex.custom.base.utils.AppHelper
import com.evnevex.custom.base.utils.CclxCEHelper
import com.evnevex.custom.base.utils.CclxSharedPreferences
import com.evnevex.custom.base.utils.LocationTools
import com.evnevex.custom.base.utils.PhoneInfo
import com.evnevex.custom.data.Constants
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.data.repository.AppRepository
import com.evnevex.custom.data.repository.IMRepository
import com.evnevex.custom.kmp.openKmpPageFromMpaas
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.util.HLiveKitHelper
import com.evnevex.custom.util.PlayHelper
import com.evnevex.custom.wxapi.WXHelper
import com.mpaas.framework.adapter.api.MPFramework
import com.mpaas.nebula.adapter.api.MPNebula
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuicore.util.TUIBuild
import com.umeng.commonsdk.utils.UMUtils
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.GsonUtil

private const val TRAVEL_ORDER_PAYMENT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

private const val TRAVEL_ORDER_PAYMENT_MINI_PROGRAM_PATH = "pages/appPayMent/appPayMent"

/**
 * Identifies the payment whose return is awaited; requestId and orderNo are checked to be
 * non-blank before one is built.
 */
private data class PendingKmpTravelOrderPayment(
    val requestId: String,
    val orderNo: String,
    val category: String,
)

class HBCJsApiCallbackImpl private constructor() {

    companion object {
        /**
         * The private constructor plus this lazy instance give one shared object, so the pending
         * payment state is common to every caller.
         */
        val shared: HBCJsApiCallbackImpl by lazy { HBCJsApiCallbackImpl() }
    }

    /**
     * Guards pendingKmpPayment and kmpPaymentHostPaused, which are written by registration and by
     * the host's pause and resume hooks.
     */
    private val kmpPaymentLock = Any()
    /**
     * Holds at most one payment; registering another replaces it without reporting the earlier
     * one.
     */
    private var pendingKmpPayment: PendingKmpTravelOrderPayment? = null
    /**
     * Set only when the host pauses while a payment is pending, so a resume counts as a return
     * only after such a pause.
     */
    private var kmpPaymentHostPaused: Boolean = false

    /**
     * Each assignment replaces whatever lambda the hook held before, so running this again
     * reinstalls the same handlers.
     */
    fun initCallback() {
        // Answers synchronously with the channel, MAC, network and analytics id, all read at call
        // time.
        HJsApiCallback.getAppChannel = {
            JSONObject().apply {
                put("code", "1")
                put("channel", AppHelper.getAppChannel())
                put("mac", PhoneInfo.getMac())
                put("net", PhoneInfo.getNet())
                put("umId", UMUtils.getUMId(ApplicationBase.appContext))
            }
        }

        HJsApiCallback.open_web_view = { activity, session, params ->
            if (params.containsKey("url")) {
                val url = params.getString("url");
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                activity?.startActivity(intent)
            } else if (params.containsKey("appId")) {
                var bundle = Bundle()
                if (params.containsKey("params")) {
                    val paramJson = params.getJSONObject("params")
                    bundle = transBundle(paramJson)
                }
                MPNebula.startApp(params.getString("appId"), bundle)
            }
            JSONObject().apply {
                put("code", "1")
            }
        }

        HJsApiCallback.hideTitleBar = { activity, session, params ->
            if (params.containsKey("appId")) {
                val appID = params.getString("appId")
                getH5Service()?.getSessionByAppId(appID)?.let { h5Session ->
                    setTitleBarVisible(h5Session.topPage, false)
                }
            } else {
                setTitleBarVisible(getTopH5Page(), false)
            }
            StatusBarCompat.setTranslucent(activity?.window, true)
            JSONObject().apply { put("code", "1") }
        }

        HJsApiCallback.showTitleBar = { activity, session, params ->
            if (params.containsKey("appId")) {
                val appID = params.getString("appId")
                getH5Service()?.getSessionByAppId(appID)?.let { h5Session ->
                    setTitleBarVisible(h5Session.topPage, true)
                }
            } else {
                setTitleBarVisible(getTopH5Page(), true)
            }
            JSONObject().apply { put("code", "1") }
        }

        HJsApiCallback.getHbcStorage = { activity, session, params ->
            val key = params.getString("key")
            JSONObject().apply {
                put("code", "1")
                put("result", CclxSharedPreferences.getInstance().getValue(key, ""))
            }
        }
        // Replies "1" regardless of what saveValue does with the pair.
        HJsApiCallback.setHbcStorage = { activity, session, params ->
            val key = params.getString("key")
            val value = params.getString("value")
            CclxSharedPreferences.getInstance().saveValue(key, value)
            JSONObject().apply {
                put("code", "1")
                put("result", "1")
            }
        }

        // Asynchronous hooks like this one receive a callback and return nothing; the reply goes
        // through the callback when the helper finishes.
        HJsApiCallback.get_location = { activity, session, params, callback ->
            getLocation {
                callback.invoke(it)
            }
        }
        HJsApiCallback.request_permission = { activity, session, params, callback ->
            requestPermission(activity, params) {
                callback.invoke(it)
            }
        }
        HJsApiCallback.login_info_event = { activity, session, params, callback ->
            handlerLoginInfo(params) {
                callback.invoke(it)
            }
        }
        HJsApiCallback.login_wx = { activity, session, params, callback ->
            handlerLoginWX() {
                callback.invoke(it)
            }
        }
        HJsApiCallback.pay_mini_go = { activity, session, params, callback ->
            handlerPayMiniGo(activity, params, { callback.invoke(it) })
        }
        HJsApiCallback.open_mini_app = { activity, session, params ->
            if (params.containsKey("appId")) {
                val appId = params.getString("appId")
                val bundle = Bundle()
                bundle.putAll(transBundle(params))
                MPNebula.startApp(
                    appId, bundle
                )
                JSONObject().apply { put("code", "1") }
            } else {
                JSONObject().apply {
                    put("code", "-1")
                    put("message", "appId必须有才能打开小程序")
                }
            }
        }
        // This hook and cclx_launch_quotation both forward the raw params JSON to
        // openKmpPageFromMpaas and return its result unchanged.
        HJsApiCallback.open_kmp_page = { activity, _, params ->
            openKmpPageFromMpaas(activity, params.toJSONString())
        }

        HJsApiCallback.share_wx = { activity, session, params, callback ->
            handlerShareWX(params) {
                callback.invoke(it)
            }
        }
        HJsApiCallback.pay_alipay_go = { activity, session, params, callback ->
            handlerPayAlipayGo(activity, params, { callback.invoke(it) })
        }

        HJsApiCallback.play_music = { activity, session, params ->
            handlerPlayMusic(params)
        }
        HJsApiCallback.login_verification_enable = { activity, session, params ->
            handlerLoginVerificationEnable(activity)
        }
        HJsApiCallback.login_verification = { activity, session, params, callback ->
            handlerLoginVerification(activity) {
                callback.invoke(it)
            }
        }
        HJsApiCallback.get_app_version = { activity, session, params, callback ->
            handlerVersion() {
                callback.invoke(it)
            }
        }
        HJsApiCallback.force_update_mini_all = { activity, session, params, callback ->
            activity?.let {
                CheckAppOffline.handlerUpdateMiniAll(it, params) { json ->
                    callback.invoke(json)
                }
            }
        }
        HJsApiCallback.check_notification = { activity, session, params ->
            JSONObject().apply {
                // Reflects only the app-wide notification switch, read from the application
                // context.
                val result = NotificationManagerCompat.from(ApplicationBase.appContext)
                    .areNotificationsEnabled()
                put("code", if (result) "1" else "-1")
            }
        }
        HJsApiCallback.setting_notification = { activity, session, params ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts(
                "package", ApplicationBase.appContext.packageName, null
            )
            activity?.startActivity(intent)
            JSONObject().apply { put("code", "1") }
        }
        HJsApiCallback.open_hbc_webview = { activity, session, params ->
            val url = params.getString("url")
            WebActivity.start(activity as FragmentActivity, url ?: "")
            JSONObject().apply { put("code", "1") }
        }
        HJsApiCallback.um_event = { activity, session, params, callback ->
            handerUmEvent(params) {
                callback.invoke(it)
            }
        }
        HJsApiCallback.back_to_home = { activity, session, params ->
            handlerGoHome(activity)
        }
        HJsApiCallback.app_login = { activity, session, params ->
            handlerLogin()
        }
        HJsApiCallback.app_logout = { activity, session, params ->
            IMRepository().doLogout()
            JSONObject().apply { put("code", "1") }
        }
        // CLEAR_TOP without NEW_TASK reuses a MainActivity already in this task and drops the
        // activities above it. getIntValue gives tab 0 when "tab" is absent.
        HJsApiCallback.switch_tab = { activity, session, params ->
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("tab", params.getIntValue("tab"))
            activity?.startActivity(intent)
            activity?.overridePendingTransition(0, 0)
            JSONObject().apply { put("code", "1") }
        }
        HJsApiCallback.refresh_webview = { activity, session, params ->
            DataBus.with<Boolean>("key_refresh_webview", false).postValue(true)
            JSONObject().apply { put("code", "1") }
        }
        HJsApiCallback.im_open_chat = { activity, session, params ->
            val isGroup = if (params.containsKey("isGroup")) {
                params.getBoolean("isGroup")
            } else {
                true
            }

            val chatID = if (params.containsKey("chatID")) {
                params.getString("chatID")
            } else {
                ""
            }
            val orderTravelNo = if (params.containsKey("orderTravelNo")) {
                params.getString("orderTravelNo")
            } else {
                ""
            }

            val chatStyle = if (params.containsKey("chatStyle")) {
                params.getString("chatStyle")
            } else {
                ""
            }

            val chatDefInput = if (params.containsKey("chatDefInput")) {
                params.getString("chatDefInput")
            } else {
                ""
            }

            if (chatStyle.contentEquals("1")) {
                if (activity is H5Activity) {
                    val chatDialog = HChatSheetDialog.newInstance(
                        isGroup,
                        chatID,
                        orderTravelNo,
                        chatDefInput
                    )
                    chatDialog.show(activity.supportFragmentManager, "HChatDialog")
                }
                JSONObject().apply { put("code", "1") }
            } else {
                val result = activity != null && HIM.openChat(activity, isGroup, chatID, orderTravelNo, chatDefInput)
                if (result) {
                    JSONObject().apply { put("code", "1") }
                } else {
                    JSONObject().apply { put("code", "-1") }
                }

            }
        }

        HJsApiCallback.cclx_clean_cache = { activity, session, params ->
            AppRepository().clearCache(activity)
            JSONObject().apply { put("code", "1") }
        }

        HJsApiCallback.cclx_live_start = { activity, session, params ->
            HLiveKitHelper.liveStart(activity, params)
            JSONObject().apply { put("code", "1") }
        }

        HJsApiCallback.cclx_live_list = { activity, session, params ->
            HLiveKitHelper.liveList(activity, params)
            JSONObject().apply { put("code", "1") }
        }

        // Unlike cclx_live_start and cclx_live_list, this hook and the two below reply with
        // whatever the helper returns.
        HJsApiCallback.cclx_live_join = { activity, session, params ->
            HLiveKitHelper.liveJoin(activity, params)
        }

        HJsApiCallback.cclx_call_launch = { activity, session, params ->
            HLiveKitHelper.callLaunch(activity, params)
        }

        HJsApiCallback.cclx_map_launch = { activity, session, params ->
            HMapPlugin.mapLaunch(activity, params)
        }

        HJsApiCallback.camera_start = { activity, session, params, callback ->
            handlerCameraStart(activity) {
                callback.invoke(it)
            }
        }

        HJsApiCallback.call_phone = { activity, session, params ->
            handlerCallPhone(activity, params)
        }

        HJsApiCallback.save_file_image = { activity, session, params, callback ->
            handlerSaveFileImage(activity, params) {
                callback.invoke(it)
            }
        }

        HJsApiCallback.cclx_launch_quotation = { activity, _, params ->
            openKmpPageFromMpaas(activity, params.toJSONString())
        }

        // Replies null rather than a JSONObject.
        HJsApiCallback.start_debug = { activity, _, _ ->
            activity?.startActivity(Intent(activity, DevActivity::class.java))
            null
        }
    }

    /**
     * Every invalid input, unsupported category or failed launch throws an
     * IllegalArgumentException or IllegalStateException with a user-facing message, so the caller
     * must catch them. Only a launch that succeeds registers the pending payment. WeChat goes
     * through a mini program whose query carries user, order and gateway fields. Alipay uses the
     * pay SDK when startPayData.appPayRequest is present; otherwise it opens a scheme URL built
     * from a resolved prePayTn.
     */
    fun handleKmpTravelOrderPayment(activity: Activity?, requestJson: String) {
        val hostActivity = activity ?: throw IllegalArgumentException("支付页面已关闭，请重新进入订单")
        val params = JSONObject.parseObject(requestJson)
            ?: throw IllegalStateException("支付参数解析失败")
        val orderNo = params.getString("orderNo").orEmpty()
        val requestId = params.getString("requestId").orEmpty()
        val category = params.getString("category").orEmpty()
        if (orderNo.isBlank()) {
            throw IllegalArgumentException("支付订单号为空")
        }
        if (requestId.isBlank()) {
            throw IllegalArgumentException("支付 requestId 为空")
        }
        val launched = when (category) {
            "WECHAT" -> {
                val userLocal = UserLocal.getUser()
                val miniQuery = JSONObject().apply {
                    // Prefers the stored logged-in user's id and falls back to the request's
                    // "userId".
                    put("userId", userLocal?.userId ?: params.getString("userId").orEmpty())
                    put("orderNo", orderNo)
                    // getLongValue gives 0 when "price" is missing.
                    put("payNumber", params.getLongValue("price"))
                    put("accessKey", UserLocal.getAccessKey().orEmpty())
                    put("userToken", userLocal?.ut.orEmpty())
                    put("payMethodType", 1)
                    put("payMethod", params.getInteger("payMethod"))
                    put("payGateway", params.getInteger("payGateway"))
                    // payOrderCategory defaults to 18 when the request omits it, while payMethod
                    // and payGateway are put as they are, null included.
                    put("payOrderCategory", params.getInteger("payOrderCategory") ?: 18)
                }
                val miniParams = JSONObject().apply {
                    put("appid", "YOUR_WX_MINI_PROGRAM_ID")
                    put("path", "pages/appPayMent/appPayMent")
                    put("query", miniQuery)
                }
                // observeReturn false registers no DataBus observer, because completion is
                // reported through the pause and resume hooks. The empty callback runs only if
                // sendReq fails, and the false result then raises the exception below.
                handlerPayMiniGo(hostActivity, miniParams, { }, false)
            }

            "ALIPAY" -> {
                val alipayInfo = params.getJSONObject("startPayData")
                    ?: throw IllegalStateException("支付宝支付参数为空")
                val appPayRequest = alipayInfo.getString("appPayRequest").orEmpty()
                if (appPayRequest.isNotBlank()) {
                    val alipayParams = JSONObject().apply {
                        put("orderNo", orderNo)
                        put("appPayRequest", appPayRequest)
                    }
                    // Same reasoning as the WeChat branch; handlerPayAlipayGo returns true here in
                    // every case.
                    handlerPayAlipayGo(hostActivity, alipayParams, { }, false)
                } else {
                    val prePayTn = resolveAlipayPrePayTn(alipayInfo)
                    if (prePayTn.isBlank()) {
                        throw IllegalArgumentException("支付宝支付参数为空")
                    }
                    // Only prePayTn is URL-encoded; the rest of the scheme is fixed text.
                    val alipayScheme = "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=${Uri.encode(prePayTn)}?_s=web-other"
                    hostActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(alipayScheme)))
                    true
                }
            }

            else -> throw IllegalStateException("暂不支持该支付方式")
        }
        if (!launched) {
            throw IllegalStateException("支付拉起失败，请稍后重试")
        }
        // Registering resets the paused flag, so only a pause that comes after this launch can
        // lead to a report.
        registerPendingKmpPayment(PendingKmpTravelOrderPayment(requestId, orderNo, category))
    }

    /**
     * A pause with nothing pending is ignored, so ordinary backgrounding never produces a report.
     */
    fun onKmpTravelOrderPaymentHostPaused() {
        synchronized(kmpPaymentLock) {
            if (pendingKmpPayment != null) {
                kmpPaymentHostPaused = true
            }
        }
    }

    fun onKmpTravelOrderPaymentHostResumed() {
        // The pending payment is taken and cleared under the lock, so one launch yields at most
        // one report, and the report is sent outside the lock. Example: launch, then pause sets
        // the flag, then resume reports RETURNED/HOST_RESUMED; a second resume finds the flag
        // false and returns.
        val pending = synchronized(kmpPaymentLock) {
            if (!kmpPaymentHostPaused) {
                null
            } else {
                // also yields the payment read before the field is nulled.
                pendingKmpPayment.also {
                    pendingKmpPayment = null
                    kmpPaymentHostPaused = false
                }
            }
        } ?: return
        reportKmpPaymentResult(pending, "RETURNED", "HOST_RESUMED", "已从支付渠道返回")
    }

    private fun registerPendingKmpPayment(payment: PendingKmpTravelOrderPayment) {
        synchronized(kmpPaymentLock) {
            pendingKmpPayment = payment
            kmpPaymentHostPaused = false
        }
    }

    private fun reportKmpPaymentResult(
        pending: PendingKmpTravelOrderPayment,
        state: String,
        resultCode: String,
        message: String,
    ) {
        // Sends schemaVersion 1 with the pending payment's identifiers and the given outcome,
        // serialized as a JSON string.
        KmpHostBridge.reportPaymentResult(JSONObject().apply {
            put("schemaVersion", 1)
            put("requestId", pending.requestId)
            put("orderNo", pending.orderNo)
            put("category", pending.category)
            put("state", state)
            put("resultCode", resultCode)
            put("message", message)
        }.toJSONString())
    }

    /**
     * Looks first at a top-level "prePayTn", then at "prePayTn" inside the JSON string
     * "thirdResponse". A missing field or a parse failure yields "", which the caller turns into
     * an exception.
     */
    private fun resolveAlipayPrePayTn(alipayInfo: JSONObject): String {
        val direct = cleanAlipayPrePayTn(alipayInfo.getString("prePayTn"))
        if (direct.isNotBlank()) {
            return direct
        }
        val thirdResponse = alipayInfo.getString("thirdResponse").orEmpty()
        if (thirdResponse.isBlank()) {
            return ""
        }
        return runCatching {
            val parsed = JSONObject.parseObject(thirdResponse)
            cleanAlipayPrePayTn(parsed?.getString("prePayTn"))
        }.getOrDefault("")
    }

    /**
     * Returns the trimmed value. When the whole value has the form [label](target), it returns the
     * trimmed text inside the parentheses instead; a blank target falls back to the whole value. A
     * null or blank input gives "".
     */
    private fun cleanAlipayPrePayTn(rawValue: String?): String {
        val value = rawValue.orEmpty().trim()
        if (value.isBlank()) {
            return ""
        }
        return Regex("^\\[[^]]+]\\(([^)]+)\\)$").matchEntire(value)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: value
    }

    //um_event
    private fun handerUmEvent(params: JSONObject, callback: ((JSONObject) -> Unit)) {

        // Both "event" and "data" are required; otherwise the reply is "-1", with the message
        // under "result" rather than "msg".
        if (!params.containsKey("event") || !params.containsKey("data")) {
            val json = JSONObject().apply {
                put("code", "-1")
                put("result", "数据不完整")
            }
            callback.invoke(json)
            return
        }
        val jsonData = params.getJSONObject("data")
        // The data object is turned into a plain map through Gson before it is handed to
        // CclxCEHelper.
        val data = GsonUtil.instance.jsonToMap<String>(jsonData.toJSONString())
        CclxCEHelper.sendEvent(params.getString("event"), data as MutableMap<String?, Any?>)
        val json = JSONObject().apply {
            put("code", "1")
        }
        callback.invoke(json)
    }

    private fun handlerVersion(callback: ((JSONObject) -> Unit)) {
        // The reported version is the constant written here, not read from package info.
        val versionName = "10.1.20"
        val versionCode = 200270
        val json = JSONObject().apply {
            val json = JSONObject().apply {
                put("appVersion", versionName)
                put("buildNo", versionCode)
            }
            put("code", "1")
            put("result", json)
        }
        callback.invoke(json)
    }

    /**
     * Copies each non-null top-level value with the typed put for String, Int, Boolean, Float or
     * Long. Anything else, such as a nested object, an array or a BigDecimal, is stored as its
     * toString(). Example: {"a":1,"b":{"c":2}} gives Int a=1 and String b={"c":2}.
     */
    private fun transBundle(json: JSONObject): Bundle {
        val bundle = Bundle().apply {
            val keys: Set<String> = json.keys
            for (key in keys) {
                val value = json.get(key)
                if (value == null) {
                    continue
                }
                if (value is String) {
                    putString(key, value)
                } else if (value is Int) {
                    putInt(key, value)
                } else if (value is Boolean) {
                    putBoolean(key, value)
                } else if (value is Float) {
                    putFloat(key, value)
                } else if (value is Long) {
                    putLong(key, value)
                } else {
                    putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    private fun getLocation(callback: ((JSONObject) -> Unit)) {
        val json = JSONObject().apply {

        }
        // Answers once per getGps result. It gives numeric code 1 with coordinates when a Location
        // arrives, and -1 with null latitude and longitude otherwise.
        LocationTools.locationTools.getGps(object : LocationTools.GetLocationCallBack {
            override fun onResult(location: Location?) {
                json.put("code", if (location != null) 1 else -1)
                json.put("msg", if (location != null) "获取位置成功" else "获取位置失败")
                val locationJson = JSONObject().apply {
                    put("latitude", location?.latitude)
                    put("longitude", location?.longitude)
                }
                json.put("data", locationJson)
                callback.invoke(json)
            }
        })
    }

    private fun requestPermission(
        activity: Activity?,
        params: JSONObject,
        callback: ((JSONObject) -> Unit)
    ) {
        val json = JSONObject().apply {

        }
        // Names in "list" are mapped by PermissionHelper.transJsApi. If all are already held the
        // reply is immediate; otherwise PermissionX asks. The reply is "1" when everything was
        // granted or the denials pass ignorePersmission, and a missing list gives "-1".
        if (params.containsKey("list")) {
            val list = params.getJSONArray("list")
            val permissionList = PermissionHelper.transJsApi(list)
            if (PermissionHelper.chekPermissions(activity, permissionList)) {
                json.put("code", "1")
                callback.invoke(json)
                return
            }
            PermissionX.init(activity as FragmentActivity)
                .permissions(permissionList.toList())
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted || ignorePersmission(deniedList)) {
                        json.put("code", "1")
                    } else {
                        json.put("code", "-1")
                        json.put("msg", "Parameter error，" + deniedList)
                    }
                    callback.invoke(json)
                }
        } else {
            json.put("code", "-1")
            json.put("msg", "Parameter error")
            callback.invoke(json)
        }
    }

    // 拒绝列表为空，或只拒绝了两项存储/媒体权限时，视为已授权
    private fun ignorePersmission(deniedList: List<String>): Boolean {
        // The exception needs exactly two denials, and both must pass equPermission; one such
        // denial or three of them still fails.
        return deniedList.isEmpty() ||
                (deniedList.size == 2
                        && equPermission(deniedList[0])
                        && equPermission(deniedList[1]))
    }

    private fun equPermission(permission: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission == Manifest.permission.READ_EXTERNAL_STORAGE
                    || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            permission == Manifest.permission.READ_MEDIA_IMAGES
                    || permission == Manifest.permission.READ_MEDIA_VIDEO
        }
    }

    private fun handlerLoginInfo(params: JSONObject, callback: ((JSONObject) -> Unit)) {
        // Stores the params as the current user, pushes that login to the KMP side, and replies
        // "-1" when the parsed user has no userId.
        UserLocal.setUser(
            com.evnevex.custom.util.GsonUtil.instance.fromJson(params.toJSONString(), LoginBean::class.java)
        )
        syncKmpAuthFromHost()
        val json = JSONObject()
        val userId = UserLocal.getUser()?.userId
        if (!userId.isNullOrEmpty()) {
            json.put("code", "1")
        } else {
            json.put("code", "-1")
            json.put("msg", "userId is null")
        }
        callback.invoke(json)
    }

    private fun handlerLoginWX(callback: ((JSONObject) -> Unit)) {
        // When WeChat is not installed the reply is immediate. Otherwise the login starts, and the
        // first SendAuth response posted on "event_wx_login" is passed back. The observer then
        // removes itself, so each call answers at most once, and it never answers if nothing is
        // posted.
        if (!WXHelper.api.isWXAppInstalled) {
            JSONObject().apply {
                put("code", "-1")
                put("message", "设备没有安装微信")
                callback.invoke(this)
            }
            return
        }
        WXHelper.wxLogin {

        }
        val liveData = DataBus.with<SendAuth.Resp>("event_wx_login", false)
        val observe = object : Observer<SendAuth.Resp> {
            override fun onChanged(value: SendAuth.Resp) {
                JSONObject().apply {
                    put("code", "1")
                    put("message", value)
                    callback.invoke(this)
                }
                liveData.removeObserver(this)
            }
        }
        liveData.observeForever(observe)
    }

    private fun handlerPayMiniGo(
        activity: Activity?,
        params: JSONObject,
        callback: ((JSONObject) -> Unit),
        observeReturn: Boolean = true,
    ): Boolean {
        // When sendReq fails, the callback gets "-1" and the function returns false. The KMP flow
        // relies on that false value.
        val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req().apply {
            userName = if (params.containsKey("appid")) params.getString("appid") else ""
            val path = if (params.containsKey("path")) params.getString("path") else ""
            val query = if (params.containsKey("query")) params.getJSONObject("query") else null
            val debug = if (params.containsKey("debug")) params.getString("debug") else null
            // transQuery gives "" for a null query, so the path always ends in "?". Example: path
            // "pages/x" with query {"a":"1"} gives "pages/x?a=1".
            this.path = path + "?" + transQuery(query)
            // 1：体验版，2：开发版，其余：正式版
            miniprogramType = when (debug) {
                "1" -> {
                    2
                }

                "2" -> {
                    1
                }

                else -> {
                    0
                }
            }
        }
        if (!wxApi.sendReq(req)) {
            JSONObject().apply {
                put("code", "-1")
                put("message", "微信支付拉起失败")
                callback.invoke(this)
            }
            return false
        }

        // The KMP flow passes false and learns of the return through the host resume instead of
        // "event_wx_mini_back".
        if (!observeReturn) {
            return true
        }

        val liveData = DataBus.with<String>("event_wx_mini_back", false)
        val observe = object : Observer<String> {
            override fun onChanged(value: String) {
                JSONObject().apply {
                    put("code", "1")
                    put("message", value)
                    callback.invoke(this)
                }
                liveData.removeObserver(this)
            }
        }
        liveData.observeForever(observe)
        return true
    }

    private fun handlerShareWX(params: JSONObject, callback: ((JSONObject) -> Unit)) {
        // scene defaults to 0 and the text fields default to "". The reply waits for the first
        // SendMessageToWX response on "event_wx_share" and then detaches.
        val scene = if (params.containsKey("scene")) params.getInteger("scene") else 0
        val desc = if (params.containsKey("desc")) params.getString("desc") else ""
        val icon = if (params.containsKey("icon")) params.getString("icon") else ""
        val title = if (params.containsKey("title")) params.getString("title") else ""
        val url = if (params.containsKey("url")) params.getString("url") else ""
        WXHelper.shareWebpage(scene, title, desc, url, icon)
        val liveData = DataBus.with<SendMessageToWX.Resp>("event_wx_share", false)
        val observe = object : Observer<SendMessageToWX.Resp> {
            override fun onChanged(value: SendMessageToWX.Resp) {
                JSONObject().apply {
                    put("code", "1")
                    put("message", value)
                    callback.invoke(this)
                }
                liveData.removeObserver(this)
            }
        }
        liveData.observeForever(observe)
    }

    private fun transQuery(json: JSONObject?): String {
        // A null query gives "". Otherwise the pairs are joined as key=value with "&" in HashMap
        // iteration order, and a null value is appended as the text null.
        val typeToken = object : TypeToken<HashMap<String, String?>>() {}.type
        val map = Gson().fromJson(
            json?.toJSONString(),
            typeToken
        ) as HashMap<String, String?>? ?: return ""
        val stringBuilder = StringBuilder()
        val entries = map.entries
        for (entry in entries) {
            val key = entry.key
            val value: String? = entry.value
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("&")
            }
            stringBuilder.append(key)
            stringBuilder.append("=")
            stringBuilder.append(value)
        }
        return stringBuilder.toString()
    }

    private fun handlerPayAlipayGo(
        activity: Activity?,
        params: JSONObject,
        callback: ((JSONObject) -> Unit),
        observeReturn: Boolean = true,
    ): Boolean {
        // A missing "appPayRequest" sends an empty payData. The function returns true in every
        // case because sendPayRequest's outcome is not checked.
        val appPayRequest = if (params.containsKey("appPayRequest"))
            params.getString("appPayRequest")
        else
            ""
        val data = UnifyPayRequest()
        data.payChannel = "04"
        data.payData = appPayRequest
        val payPlugin = UnifyPayPlugin.getInstance(activity)
        payPlugin.sendPayRequest(data)
        if (observeReturn) {
            observeAlipayReturn(callback)
        }
        return true
    }

    private fun observeAlipayReturn(callback: ((JSONObject) -> Unit)) {
        // A one-shot observer: the first string posted on "event_alipay_result" becomes the
        // reply's message, and the observer then removes itself.
        val liveData = DataBus.with<String>("event_alipay_result", false)
        val observe = object : Observer<String> {
            override fun onChanged(value: String) {
                JSONObject().apply {
                    put("code", "1")
                    put("message", value)
                    callback.invoke(this)
                }
                liveData.removeObserver(this)
            }
        }
        liveData.observeForever(observe)
    }

    private fun handlerPlayMusic(params: JSONObject): JSONObject {
        val json = JSONObject()
        // A null or empty "fileName" value plays "new_order"; only a missing key replies "-1".
        if (params.containsKey("fileName")) {
            var fielName = params.getString("fileName")
            if (TextUtils.isEmpty(fielName)) {
                fielName = "new_order"
            }
            PlayHelper.playMusic(fielName)
            json.put("code", "1")

        } else {
            json.put("code", "-1")
            json.put("msg", "fileName is null")
        }
        return json
    }

    private fun handlerLoginVerificationEnable(activity: Activity?): JSONObject {
        val harmonyOS = TUIBuild.isHarmonyOS()
        val verifyEnable = JVerificationInterface.checkVerifyEnable(activity)
        // Enabled only when the device is not HarmonyOS and JVerification reports verification is
        // available.
        val enable = !harmonyOS && verifyEnable
        return JSONObject().apply {
            put("code", if (enable) "1" else "-1")
            put("message", if (enable) "" else "当前网络环境不支持认证")
        }
    }

    private fun handlerLoginVerification(
        activity: Activity?,
        callback: ((JSONObject) -> Unit)
    ) {
        // The observer is registered even when there is no activity to launch.
        activity?.run {
            val intent = Intent(this, JVerificationActivity::class.java)
            startActivity(intent)
        }
        val liveData = DataBus.with<JSONObject>("event_jiguang_jverification_result", false)
        val observe = object : Observer<JSONObject> {
            override fun onChanged(value: JSONObject) {
                // The result is copied through Gson into a fresh fastjson JSONObject before it is
                // passed back.
                val json = JSONObject.parseObject(
                    com.evnevex.custom.util.GsonUtil.instance.toJson(value),
                    JSONObject::class.java
                )
                callback.invoke(json)
                liveData.removeObserver(this)
            }
        }
        liveData.observeForever(observe)
    }

    /**
     * 拍照：拍照后上传，结果与 choose_image_video 相同
     */
    private fun handlerCameraStart(activity: Activity?, callback: ((JSONObject) -> Unit)) {
        activity?.run {
            val intent = Intent(this, ChooseImageActivity::class.java)
            intent.putExtra(ChooseImageActivity.CHOOSE_KEY_TYPE, 3)
            startActivity(intent)
        }
        val liveData = DataBus.with<JSONObject>(EVENT_CHOOSE_IMAGE_VIDEO, false)
        val observe = object : Observer<JSONObject> {
            override fun onChanged(value: JSONObject) {
                // The observer is removed before the callback runs, so a callback that throws
                // still leaves it detached.
                liveData.removeObserver(this)
                callback.invoke(JSONObject.parseObject(GsonUtil.instance.toJson(value), JSONObject::class.java))
            }
        }
        liveData.observeForever(observe)
    }

    /**
     * 拨打电话：打开拨号界面
     */
    private fun handlerCallPhone(activity: Activity?, params: JSONObject): JSONObject {
        // ACTION_DIAL only fills in the number in the dialer, so it needs no call permission and
        // places no call.
        val phone = params.getString("phone")
        if (activity == null || phone.isNullOrEmpty()) {
            return JSONObject().apply {
                put("code", "-1")
                put("message", "phone是必传参数")
            }
        }
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        return JSONObject().apply { put("code", "1") }
    }

    /**
     * 保存图片：下载 url 指向的图片并存入相册
     */
    private fun handlerSaveFileImage(activity: Activity?, params: JSONObject, callback: ((JSONObject) -> Unit)) {
        val url = params.getString("url")
        if (activity == null || url.isNullOrEmpty()) {
            callback.invoke(JSONObject().apply {
                put("code", "-1")
                put("message", "url是必传参数")
            })
            return
        }
        Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The image title is the last path segment of the url; for example, ".../a/b.png"
                // gives "b.png". A null URI from insertImage counts as a failed save.
                val saved = MediaStore.Images.Media.insertImage(activity.contentResolver, resource, url.substringAfterLast('/'), null)
                callback.invoke(JSONObject().apply {
                    put("code", if (saved != null) "1" else "-1")
                    if (saved == null) put("message", "保存失败")
                })
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.invoke(JSONObject().apply {
                    put("code", "-1")
                    put("message", "下载失败，请检查网络")
                })
            }

            // Nothing is kept from the bitmap, so clearing needs no work.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun handlerGoHome(activity: Activity?): JSONObject {
        // Resetting the flag lets a later app_login open the login app again.
        Constants.SHOW_LOGIN_PAGE = 0
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 回到MainActivity所在的任务栈，已打开的MainActivity由onNewIntent切到首页
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 关闭除了MainActivity之外的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("tab", 0)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
        return JSONObject().apply { put("code", "1") }
    }

    private fun handlerLogin(): JSONObject {
        // SHOW_LOGIN_PAGE acts as a gate. The first call sets it to 1 and opens the login app;
        // later calls reply "-1" until handlerGoHome sets it back to 0.
        return if (Constants.SHOW_LOGIN_PAGE == 0) {
            Constants.SHOW_LOGIN_PAGE = 1
            HBCNebulaHelper.startAppLogin("10000004")
            JSONObject().apply { put("code", "1") }

        } else {
            JSONObject().apply {
                put("code", "-1")
                put("msg", "userId is null")
            }
        }
    }

    private fun getTopH5Page(): H5Page? {
        return getH5Service()?.topH5Page
    }

    /**
     * Uses H5TitleView's own showTitleBar when the bar has that type; otherwise the bar's content
     * view is switched between VISIBLE and GONE. A null page changes nothing.
     */
    private fun setTitleBarVisible(h5Page: H5Page?, visible: Boolean) {
        (h5Page?.h5TitleBar as? H5TitleView)?.showTitleBar(visible) ?: h5Page?.h5TitleBar?.contentView?.setVisibility(
            if (visible) View.VISIBLE else View.GONE
        )
    }

    private fun getH5Service(): H5Service? {
        // A null lookup result gives null, and the callers above then change no page.
        return MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
    }
}
