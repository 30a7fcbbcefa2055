/*
 * Bridges JavaScript calls from pages in the mPaaS H5 container to native features. onPrepare
 * registers the action names from the companion array with the event filter, and handleEvent
 * lowercases each incoming action and dispatches it to an inline branch or a private handler.
 * Synchronous handlers build a fastjson JSONObject and send it straight back through
 * H5BridgeContext.sendBridgeResult. Handlers that start another screen or an SDK flow instead
 * register a one-shot observeForever observer on a named DataBus channel, and the reply is sent
 * only when a value is posted to that channel; each observer removes itself after its first value.
 * Every private handler returns true, and unmatched actions go to the superclass.
 */
package com.evnevex.custom.mpaas

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.alipay.mobile.h5container.service.H5Service
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.ChooseImageActivity
import com.evnevex.custom.DevActivity
import com.evnevex.custom.JVerificationActivity
import com.evnevex.custom.WebActivity
import com.evnevex.custom.base.DataBus
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.net.Net
import com.evnevex.custom.base.permission.PermissionHelper
import com.evnevex.custom.base.utils.AppHelper
import com.evnevex.custom.base.utils.CclxSharedPreferences
import com.evnevex.custom.base.utils.HLog
import com.evnevex.custom.base.utils.LocationTools
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.util.GsonUtil
import com.evnevex.custom.wxapi.WXHelper
import com.mpaas.framework.adapter.api.MPFramework
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import java.util.Locale

class HBCJsPlugin : H5SimplePlugin() {

    companion object {
        /**
         * Action names this plugin accepts; the same array feeds both the filter registration in
         * onPrepare and getEvents, so a new action must be added here and also given a branch in
         * handleEvent, or it falls through to the superclass.
         */
        private val events = arrayOf(
                "close_native_main", //关闭小程序
                "get_app_channel", //获取APP渠道号
                "force_update_mini_all", //更新所有小程序
                "force_restart_mini_app", //退出应用进程
                "start_debug", //打开调试页面
                "hide_title_bar", //隐藏标题栏
                "show_title_bar", //显示标题栏
                "hide_native_back", //隐藏左上角返回键
                "show_native_back",  //显示左上角返回键
                "close_mini_app",  //关闭页面
                "get_register_id", //获取JPUSH注册ID
                "open_web_view", //打开链接（传入url，调用系统打开）或者其他小程序（传入appId）
                "get_location", //获取位置
                "request_permission", //请求权限
                "login_info_event", //登录信息传递
                "login_wx", //微信授权登录
                "pay_mini_go", //调起微信小程序页面
                "share_wx", //微信分享
                "pay_alipay_go", //打开支付宝页面
                "login_verification_enable", //判断是否支持一键登录
                "login_verification", //调起极光一键登录
                "get_app_version", //获取APP版本号
                "check_notification", //判断通知是否打开
                "setting_notification", //打开设置页面开启通知
                "start_recorder", //语音开始录制
                "end_recorder", //语音结束录制
                "open_hbc_webview", //打开h5页面
                "choose_image_video", //选择图片视频
                "um_event"//友盟埋点
        )

        /**
         * Returns the same array instance, not a copy.
         */
        fun getEvents() = events
    }

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        // With a null filter no action names are registered.
        filter?.setEventsList(events.asList())
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        HLog.d("===>收到JsApi调用" + ",Action:" + event?.action + "," + event?.param)

        // Lowercasing with Locale.ROOT makes matching case-insensitive and independent of the
        // device language, so "GET_LOCATION" reaches the "get_location" branch; a null event or
        // action matches no branch and goes to super.handleEvent.
        when (event?.action?.toLowerCase(Locale.ROOT)) {
            "open_hbc_webview" -> return handlerOpenWebview(context, event.param)
            "choose_image_video" -> return handlerChooseImageVideo(context, event.param)
            "pay_mini_go" -> return handlerPayMiniGo(context, event.param)
            "share_wx" -> return handlerShareWX(context, event.param)
            "um_event" -> return handerUmEvent(context, event.param)
            "pay_alipay_go" -> return handlerPayAlipayGo(context, event.param)
            "get_register_id" -> {
                val jsonObj = JSONObject()
                // Reads the registration ID through the application context, so it works without
                // an activity; the value is returned under "result".
                val registerId = JPushInterface.getRegistrationID(ApplicationBase.appContext)
                jsonObj["result"] = registerId
                Log.d("HBCJsPlugin", "=====>get_register_id:" + jsonObj.toJSONString())
                context?.sendBridgeResult(jsonObj)
                return true
            }
            "open_web_view" -> return openUrl(context, event.param)
            "get_location" -> return getLocation(context)
            "request_permission" -> return requestPermission(context, event.param)
            "force_restart_mini_app" -> System.exit(0)
            "close_mini_app" -> {
                // Ends the container's top session; the success reply is still sent when no
                // service or session exists, since each step is null-safe.
                getH5Service()?.topSession?.exitSession()
                return sendResult(context)
            }
            "force_update_mini_all" -> {
                // The branch returns true at once; the reply carrying only the success flag is
                // sent later from the update callback, and needUpdateAll is not forwarded.
                MPNebula.updateAllApp(object : MpaasNebulaUpdateCallback() {
                    override fun onResult(success: Boolean, needUpdateAll: Boolean) {
                        super.onResult(success, needUpdateAll)
                        val jsonObj = JSONObject()
                        jsonObj["success"] = success
                        context?.sendBridgeResult(jsonObj)
                    }
                })
                return true
            }
            "close_native_main" -> {
                // Posts an empty string to the "event_micro_app_finish" channel; the payload
                // carries no data, only the post itself.
                DataBus.with<String>("event_micro_app_finish", false).postValue("")
                return sendResult(context)
            }
            "start_debug" -> {
                // No bridge result is sent for this action.
                context?.activity?.startActivity(Intent(context?.activity, DevActivity::class.java))
                return true
            }
            "hide_title_bar" -> {
                // Hides both the top page's title bar and the view returned by
                // H5TitleBarUtil.getContent(); show_title_bar mirrors this with VISIBLE, and
                // either step is skipped silently when its target is null.
                getTopH5Page()?.h5TitleBar?.contentView?.visibility = View.GONE
                H5TitleBarUtil.getContent()?.contentView?.visibility = View.GONE
                return sendResult(context)
            }
            "show_title_bar" -> {
                getTopH5Page()?.h5TitleBar?.contentView?.visibility = View.VISIBLE
                H5TitleBarUtil.getContent()?.contentView?.visibility = View.VISIBLE
                return sendResult(context)
            }
            "login_info_event" -> return handlerLoginInfo(context, event.param)
            "hide_native_back" -> {
                // Only toggles the back button of the top page's title bar; the success reply is
                // sent whether or not a page was found.
                getTopH5Page()?.h5TitleBar?.showBackButton(false)
                return sendResult(context)
            }
            "show_native_back" -> {
                getTopH5Page()?.h5TitleBar?.showBackButton(true)
                return sendResult(context)
            }
            "get_app_channel" -> {
                val jsonObj = JSONObject()
                jsonObj["channel"] = AppHelper.getAppChannel()
                context?.sendBridgeResult(jsonObj)
                return true
            }
            "login_wx" -> return handlerLoginWX(context, event.param)
            "login_verification_enable" -> return handlerLoginVerificationEnable(context, event.param)
            "login_verification" -> return handlerLoginVerification(context, event.param)
            "get_app_version" -> return handlerVersion(context, event.param)
            "check_notification" -> return handlerCheckNotification(context, event.param)
            "setting_notification" -> return handlerSettingNotification(context, event.param)
        }
        // Actions not matched above are left to the base plugin.
        return super.handleEvent(event, context)
    }

    /**
     * 打开webview
     */
    private fun handlerOpenWebview(context: H5BridgeContext?, param: JSONObject?): Boolean {
        // A missing url becomes an empty string rather than aborting; the page opens through
        // WebActivity.start and no bridge result is sent.
        WebActivity.start(context?.activity as FragmentActivity, param?.getString("url") ?: "")
        return true
    }

    /**
     * 选择照片或视频
     */
    private fun handlerChooseImageVideo(context: H5BridgeContext?, params: JSONObject?): Boolean {
        // Optional credentials from the page are stored in UserLocal before the picker starts, so
        // code reading UserLocal after this point sees the page's values.
        if (params?.containsKey("api_host") == true) {
            UserLocal.setApiHost(params.getString("api_host"))
            // Net is re-initialised from the stored host right after it changes, so later requests
            // through Net use the new host.
            Net.getINS().init(UserLocal.getApiHost())
        }
        if (params?.containsKey("api_key") == true) {
            UserLocal.setApiKey(params.getString("api_key"))
        }
        if (params?.containsKey("ak") == true) {
            UserLocal.setAccessKey(params.getString("ak"))
        }
        if (params?.containsKey("ut") == true) {
            UserLocal.setUserToken(params.getString("ut"))
        }
        val bundle = Bundle()
        // Options absent from params are left out of the Bundle rather than set to zero.
        if (params?.containsKey("choose_type") == true)
            bundle.putInt("choose_key_type", params.getIntValue("choose_type"))
        if (params?.containsKey("choose_num") == true)
            bundle.putInt("choose_key_num", params.getIntValue("choose_num"))
        context?.activity?.run {
            startActivity(Intent(context?.activity, ChooseImageActivity::class.java).apply { putExtras(bundle) })
        }
        // The picker's result arrives as a JSONObject on this channel and is forwarded to the page
        // unchanged; the observer is removed after the first value, so a later post is not
        // delivered to this call.
        val data = DataBus.with<JSONObject>("event_choose_image_video", false)
        val observer = object : Observer<JSONObject> {
            override fun onChanged(it: JSONObject) {
                context?.sendBridgeResult(it)
                data.removeObserver(this)
            }
        }
        // observeForever is not tied to a lifecycle, so the self-removal in onChanged is the only
        // thing that detaches the observer.
        data.observeForever(observer)
        return true
    }

    /**
     * 友盟埋点
     */
    private fun handerUmEvent(context: H5BridgeContext?, params: JSONObject): Boolean {
        // Both keys are required; on success the data object is serialised to text and converted
        // by GsonUtil into a map for MobclickAgent.onEventObject and no bridge result is sent,
        // while a missing key replies with code "-1".
        if (params.containsKey("event") && params.containsKey("data")) {
            val data = params.getJSONObject("data")
            val map = GsonUtil.getInstance().jsonToMap(data.toJSONString())
            MobclickAgent.onEventObject(context?.activity, params.getString("event"), map)
        } else {
            val jsonObject = JSONObject()
            jsonObject["code"] = "-1"
            jsonObject["result"] = "数据不完整"
            context?.sendBridgeResult(jsonObject)
        }
        return true
    }

    /**
     * 获取APP版本号
     */
    private fun handlerVersion(context: H5BridgeContext?, params: JSONObject): Boolean {
        val jsonObject = JSONObject()
        val versionJsonObject = JSONObject()
        // The version and build number are fixed literals rather than read from the installed
        // package.
        versionJsonObject["appVersion"] = "9.1.1"
        versionJsonObject["buildNo"] = 200025
        jsonObject["code"] = "1"
        jsonObject["result"] = versionJsonObject
        context?.sendBridgeResult(jsonObject)
        return true
    }

    /**
     * 判断通知资料是否打开
     */
    private fun handlerCheckNotification(context: H5BridgeContext?, params: JSONObject): Boolean {
        val jsonObject = JSONObject()
        val notification = NotificationManagerCompat.from(ApplicationBase.appContext)
        // areNotificationsEnabled reflects the app-level notification switch; the reply carries
        // only code "1" or "-1" with no message.
        val isNotifySetting = notification.areNotificationsEnabled()
        jsonObject["code"] = if (isNotifySetting) "1" else "-1"
        context?.sendBridgeResult(jsonObject)
        return true
    }

    /**
     * 设置开启通知权限
     */
    private fun handlerSettingNotification(context: H5BridgeContext?, params: JSONObject): Boolean {
        val intent = Intent()
        // Opens the system details screen for this app, addressed by a package URI built from the
        // app's own package name; no bridge result is sent.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", ApplicationBase.appContext.packageName, null)
        intent.data = uri
        context?.activity?.startActivity(intent)
        return true
    }

    private fun openUrl(context: H5BridgeContext?, params: JSONObject): Boolean {
        // url takes precedence: when both url and appId are present only the URL is opened with
        // ACTION_VIEW, and when neither is present nothing launches but code 1 is still sent.
        if (params.containsKey("url")) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(params.getString("url"))
            context?.activity?.startActivity(intent)
        } else if (params.containsKey("appId")) {
            // Optional params are converted by transBundle into the startup Bundle for the app
            // named by appId; without them an empty Bundle is passed.
            var bundle = Bundle()
            if (params.containsKey("params")) {
                val jsonBundle = params.getJSONObject("params")
                bundle = transBundle(jsonBundle)
            }
            MPNebula.startApp(params.getString("appId"), bundle)
        }
        val jsonObject = JSONObject()
        // code here is the number 1, while most handlers reply with the string "1".
        jsonObject["code"] = 1
        context?.sendBridgeResult(jsonObject)
        return true
    }

    /**
     * Copies each top-level entry of a JSON object into a Bundle, choosing the typed put method
     * from the runtime type of the value.
     */
    private fun transBundle(data: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = data.keys
        for (key in keys) {
            val value = data[key]
            // Example: {"id":5,"name":"a","flag":true,"extra":{"k":1}} yields putInt("id",5),
            // putString("name","a"), putBoolean("flag",true) and putString("extra","{\"k\":1}"),
            // since a nested object falls to the else branch and is stored as its JSON text.
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Long -> bundle.putLong(key, value)
                // Null values are skipped, so the key is absent from the Bundle rather than
                // present with a null value.
                null -> {

                }
                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    /**
     * 获取位置
     */
    private fun getLocation(context: H5BridgeContext?): Boolean {
        val jsonObject = JSONObject()
        // The method returns true immediately; the reply is sent from the callback once a location
        // result arrives.
        LocationTools.getLocationTools()
                .getGps(object : LocationTools.GetLocationCallBack {
                    override fun onResult(location: Location?) {
                        // A null location gives code -1 with null latitude and longitude; code is
                        // a number here, unlike the string codes of most handlers.
                        jsonObject["code"] = if (location != null) 1 else -1
                        jsonObject["msg"] = if (location != null) "获取位置成功" else "获取位置失败"
                        val dataJsonObject = JSONObject()
                        dataJsonObject["latitude"] = location?.latitude
                        dataJsonObject["longitude"] = location?.longitude
                        jsonObject["data"] = dataJsonObject
                        context?.sendBridgeResult(jsonObject)
                    }
                })
        return true
    }

    /**
     * 动态权限
     */
    private fun requestPermission(context: H5BridgeContext?, params: JSONObject): Boolean {
        // With a null context nothing is sent, yet true is still returned.
        context?.run {
            val jsonObject = JSONObject()
            if (params.containsKey("list")) {
                val array = params.getJSONArray("list")
                // The page's list entries are converted by PermissionHelper.transJsApi into the
                // permissions to check and request.
                val permissions = PermissionHelper.transJsApi(array)
                if (PermissionHelper.chekPermissions(activity, permissions)) {
                    jsonObject["code"] = "1"
                    sendBridgeResult(jsonObject)
                    // Because run is inline, this return exits requestPermission itself, skipping
                    // the request when PermissionHelper.chekPermissions returns true.
                    return true
                }
                PermissionHelper.requestPermissions(this, permissions) {
                    // Success needs a non-null, non-empty result array with every entry
                    // PERMISSION_GRANTED; for example [GRANTED, DENIED] or an empty array replies
                    // code "-1".
                    if (it != null && it.isNotEmpty() && it.all { r -> r == PackageManager.PERMISSION_GRANTED }) {
                        jsonObject["code"] = "1"
                    } else {
                        jsonObject["code"] = "-1"
                        jsonObject["msg"] = "Parameter error"
                    }
                    sendBridgeResult(jsonObject)
                }
            } else {
                jsonObject["code"] = "-1"
                jsonObject["msg"] = "Parameter error"
                sendBridgeResult(jsonObject)
            }
        }
        return true
    }

    /**
     * 记录登录信息
     */
    private fun handlerLoginInfo(context: H5BridgeContext?, params: JSONObject): Boolean {
        val jsonObject = JSONObject()
        if (params.containsKey("userId")) {
            val userId = params.getString("userId")
            // The user ID is both persisted under "key_params_user_id" and reported to MPLogger; a
            // missing userId key stores nothing and replies code "-1".
            CclxSharedPreferences.getInstance().saveValue("key_params_user_id", userId)
            MPLogger.reportUserLogin(userId)
            jsonObject["code"] = "1"
        } else {
            jsonObject["code"] = "-1"
            jsonObject["msg"] = "userId is null"
        }
        context?.sendBridgeResult(jsonObject)
        return true
    }

    /**
     * 微信授权登录
     */
    private fun handlerLoginWX(context: H5BridgeContext?, params: JSONObject): Boolean {
        // Stops early with code "-1" when the client app is not installed, so no observer is
        // registered in that case.
        if (!WXHelper.api.isWXAppInstalled) {
            val jsonObject = JSONObject().apply {
                this["code"] = "-1"
                this["message"] = "设备没有安装微信"
            }
            context?.sendBridgeResult(jsonObject)
            return true
        }
        // The callback passed to wxLogin is empty; the login response is taken from the
        // "event_wx_login" channel instead.
        WXHelper.wxLogin {
        }
        val data = DataBus.with<SendAuth.Resp>("event_wx_login", false)
        val observer = object : Observer<SendAuth.Resp> {
            override fun onChanged(it: SendAuth.Resp) {
                val jsonObject = JSONObject().apply {
                    this["code"] = "1"
                    // The SendAuth.Resp object itself is placed under message.
                    this["message"] = it
                }
                context?.sendBridgeResult(jsonObject)
                data.removeObserver(this)
            }
        }
        data.observeForever(observer)
        return true
    }

    /**
     * 唤起小程序
     */
    private fun handlerPayMiniGo(context: H5BridgeContext?, params: JSONObject): Boolean {
        val api = WXAPIFactory.createWXAPI(context?.activity, "WX_APP_ID_PLACEHOLDER")
        val req = WXLaunchMiniProgram.Req()
        req.userName = if (params.containsKey("appid")) params.getString("appid") else ""  // 填小程序原始id
        val path = if (params.containsKey("path")) params.getString("path") else ""              //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        val jsonQuery: JSONObject? = if (params.containsKey("query")) params.getJSONObject("query") else null
        // debug maps crosswise in the when below: "1" selects type 2 and "2" selects type 1, and
        // any other value, including an absent key, selects 0.
        val debug = if (params.containsKey("debug")) params.getString("debug") else null
        // A "?" is always appended: path "pages/index" with query {"a":"1"} gives
        // "pages/index?a=1", and with no query gives "pages/index?".
        req.path = "$path?${transQuery(jsonQuery)}" // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        // 0为正式版，1为开发版，2为体验版
        req.miniprogramType = when (debug) {
            "1" -> 2
            "2" -> 1
            else -> 0
        }
        api.sendReq(req)
        // The reply waits for a String on "event_wx_mini_back" and forwards it under message.
        val data = DataBus.with<String>("event_wx_mini_back", false)
        val observer = object : Observer<String> {
            override fun onChanged(it: String) {
                val jsonObject = JSONObject().apply {
                    this["code"] = "1"
                    this["message"] = it
                }
                context?.sendBridgeResult(jsonObject)
                data.removeObserver(this)
            }
        }
        data.observeForever(observer)
        return true
    }

    /**
     * 微信分享
     */
    private fun handlerShareWX(context: H5BridgeContext?, params: JSONObject): Boolean {
        // Each missing field falls back to 0 or an empty string before WXHelper.shareWebpage is
        // called, and the reply waits for a response posted to "event_wx_share".
        val scene = if (params.containsKey("scene")) params.getInteger("scene") else 0
        val description = if (params.containsKey("desc")) params.getString("desc") else ""
        val thumbPath = if (params.containsKey("icon")) params.getString("icon") else ""
        val title = if (params.containsKey("title")) params.getString("title") else ""
        val webPageUrl = if (params.containsKey("url")) params.getString("url") else ""
        WXHelper.shareWebpage(scene, title, description, webPageUrl, thumbPath)
        val data = DataBus.with<SendMessageToWX.Resp>("event_wx_share", false)
        val observer = object : Observer<SendMessageToWX.Resp> {
            override fun onChanged(it: SendMessageToWX.Resp) {
                val jsonObject = JSONObject().apply {
                    this["code"] = "1"
                    this["message"] = it
                }
                context?.sendBridgeResult(jsonObject)
                data.removeObserver(this)
            }
        }
        data.observeForever(observer)
        return true
    }

    /**
     * 将json转化成query字符串
     */
    private fun transQuery(json: JSONObject?) : String {
        val gson = Gson()
        // A null json makes toJSONString yield null, which Gson.fromJson turns into null, so the
        // elvis returns an empty string; an empty object also gives an empty string.
        val map = gson.fromJson<HashMap<String, String>?>(json?.toJSONString(), object : TypeToken<HashMap<String, String>>() {}.type)
                ?: return ""
        val sb = StringBuilder()
        // Pairs are joined as key=value with "&" between them; order follows HashMap iteration,
        // not the page's order, so {"a":"1","b":"2"} may give "a=1&b=2" or "b=2&a=1".
        for ((key, value) in map) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(key)
            sb.append("=")
            sb.append(value)
        }
        return sb.toString()
    }

    /**
     * 调起支付宝页面
     */
    private fun handlerPayAlipayGo(context: H5BridgeContext?, params: JSONObject): Boolean {
        // The page's appPayRequest string is passed unchanged as payData, or an empty string when
        // absent; the channel code is a fixed value.
        val appPayRequest = if (params.containsKey("appPayRequest")) params.getString("appPayRequest") else ""
        val payRequest = UnifyPayRequest()
        payRequest.payChannel = "04"
        payRequest.payData = appPayRequest
        UnifyPayPlugin.getInstance(context?.activity).sendPayRequest(payRequest)
        // The payment result comes back as a String on "event_alipay_result" and is forwarded
        // under message.
        val data = DataBus.with<String>("event_alipay_result", false)
        val observer = object : Observer<String> {
            override fun onChanged(it: String) {
                val jsonObject = JSONObject().apply {
                    this["code"] = "1"
                    this["message"] = it
                }
                context?.sendBridgeResult(jsonObject)
                data.removeObserver(this)
            }
        }
        data.observeForever(observer)
        return true
    }

    /**
     * 检查当前网络是否可以进行一键登录
     */
    private fun handlerLoginVerificationEnable(context: H5BridgeContext?, params: JSONObject): Boolean {
        // The check uses the current activity; the message is empty when the check passes.
        val bool = cn.jiguang.verifysdk.api.JVerificationInterface.checkVerifyEnable(context?.activity)
        val jsonObject = JSONObject()
        jsonObject["code"] = if (bool) "1" else "-1"
        jsonObject["message"] = if (bool) "" else "当前网络环境不支持认证"
        context?.sendBridgeResult(jsonObject)
        return true
    }

    /**
     * 打开一键登录授权页面
     */
    private fun handlerLoginVerification(context: H5BridgeContext?, params: JSONObject) : Boolean {
        // Whatever JSONObject arrives on "event_jiguang_jverification_result" is forwarded to the
        // page unchanged, then the observer detaches.
        context?.activity?.startActivity(Intent(context.activity, JVerificationActivity::class.java))
        val data = DataBus.with<JSONObject>("event_jiguang_jverification_result", false)
        val observer = object : Observer<JSONObject> {
            override fun onChanged(it: JSONObject) {
                context?.sendBridgeResult(it)
                data.removeObserver(this)
            }
        }
        data.observeForever(observer)
        return true
    }

    private fun getTopH5Page() : H5Page? {
        // Null when the H5 service is absent, so every caller uses safe calls and then does
        // nothing.
        return getH5Service()?.topH5Page
    }

    private fun getH5Service() : H5Service? {
        // Looks up the container service from MPFramework by class name; the nullable cast yields
        // null when no service is returned.
        val h5Service = MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
        return h5Service
    }

    /**
     * Shared reply {"success": true} for branches that report no data; it is sent even if the
     * requested UI change had no target.
     */
    private fun sendResult(context: H5BridgeContext?) : Boolean {
        val jsonObject = JSONObject()
        jsonObject["success"] = true
        context?.sendBridgeResult(jsonObject)
        return true
    }

}
