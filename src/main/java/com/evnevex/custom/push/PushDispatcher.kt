/*
 * Turns push payloads and routing JSON into Android notifications and screen launches. handlePush
 * parses a push into CclxPushBean and, only while ApplicationBase.swtichStatus is 1, posts it on
 * the order channel; tapping it reopens MainActivity with the payload's Ext under "PUSH_EXT".
 * initChannelIM registers the IM and order channels under one shared group. gotoRouterUsual and
 * gotoRouterPages read routing JSON and open an mPaaS offline app, H5 page, mini program or native
 * screen, often adding the access key, user token and user id from UserLocal. The shared counter
 * nofity_request_code links each notification id to its PendingIntent request code.
 */
package com.evnevex.custom.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import cn.dalneza.mpaas.data.HRouterUsualBean

import com.garravex.im.HIM
import com.google.gson.Gson
import com.evnevex.custom.MainActivity
import com.evnevex.custom.R
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.CclxPushBean
import com.evnevex.custom.data.bean.CclxRouterBean
import com.evnevex.custom.data.bean.CclxRouterNativeBean
import com.mpaas.nebula.adapter.api.MPNebula
import com.cyverix.devkit.utils.GsonUtil
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast

import kotlin.text.Charsets

object PushDispatcher {

    const val CCLX_CHANNEL_ID2 = "cclx_channel_id_default"
    const val CCLX_CHANNEL_NAME2 = "订单消息"
    const val CCLX_CHANNEL_ID = "123027"

    const val CCLX_CHANNEL_NAME = "IM消息"

    /**
     * Incremented before each notification is built, so the first one posted uses 2.
     * getPendingIntent reads the same value, so each notification gets its own request code and
     * its own PendingIntent.
     */
    var nofity_request_code = 1
    const val CCLX_CHANNEL_GROUP_ID = "cclx_group_id_default"
    const val CCLX_CHANNEL_GROUP_NAME = "示例出行信息"

    fun handlePush(context: Context, pushContent: String?) {
        // Pushes are dropped silently unless the switch equals exactly 1. Parse failures are
        // logged, not rethrown.
        if (ApplicationBase.swtichStatus==1) {
            try {
                val result = GsonUtil.instance.fromJson<CclxPushBean>(pushContent, CclxPushBean::class.java)
                //空安全校验
                result?.let {
                    showNotification(context, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                HLog.e("push 协议解析异常")
            }
        }
    }

    private fun showNotification(context: Context, result: CclxPushBean?) {
        result?.let {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The order channel is rebuilt and registered on every push. Settings such as sound
            // are fixed when a channel id is first created, so later calls do not change them.
            val channel = getNotificationChannelByPushType(context)
            if (channel == null || TextUtils.isEmpty(channel.id)) {
                return@let
            }
            val builder = Notification.Builder(context, channel.id)
            manager.createNotificationChannel(channel)

            builder.setContentTitle(it.msgTitle)
            builder.setContentText(it.msgBody)
            // 增加样式
            builder.setStyle(Notification.BigTextStyle())
            builder.setTicker(context.getString(R.string.app_name))
            builder.setWhen(System.currentTimeMillis())
            builder.setOngoing(false)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setAutoCancel(true)
            // The counter must move before getPendingIntent and notify read it. For example, 5
            // becomes 6, and both the request code and the notification id are 6.
            nofity_request_code++;
            builder.setContentIntent(getPendingIntent(context, getIntent(context, it)))
            manager.notify(nofity_request_code, builder.build())
        }

    }

    private fun getPendingIntent(context: Context, intent: Intent): PendingIntent {
        // Android 12 and later require a mutability flag. The immutable intent keeps the extras it
        // was created with. Older versions use FLAG_UPDATE_CURRENT, which would only replace
        // extras for a matching request code, and the counter keeps those codes distinct.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, nofity_request_code, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            return PendingIntent.getActivity(context, nofity_request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun getIntent(context: Context, result: CclxPushBean): Intent {
        val intent = Intent()
        // The explicit class plus NEW_TASK lets this launch from a non-Activity context, such as
        // the application context.
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClass(context, MainActivity::class.java)
        intent.putExtra("PUSH_EXT", result.Ext)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
    /**
     * 获取通道
     * @param context
     *
     * @return NotificationChannel
     */
    private fun getNotificationChannelByPushType(context: Context): NotificationChannel {
        // Uses the same id as initChannelSoundOrder but sets no group. If that method ran first,
        // the existing channel's group and sound stay as they are.
        val channel: NotificationChannel = NotificationChannel(CCLX_CHANNEL_ID2, CCLX_CHANNEL_NAME2, NotificationManager.IMPORTANCE_HIGH)
        // Builds the sound URI from the package name and the raw resource id.
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.ringorder_new)
        channel.setSound(soundUri, null)
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        channel.enableLights(true)
        channel.enableVibration(true)
        return channel
    }

    //IM消息处理
    fun initChannelIM() {
        // Uses the application context so the channels can be registered without an Activity. The
        // null check skips registration if the service is missing.
        val manager = ApplicationBase.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        //IM消息分组
        if (manager != null) {
            // Both init methods create this group. Registering the same group id again updates it
            // and does not duplicate it.
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(CCLX_CHANNEL_GROUP_ID, CCLX_CHANNEL_GROUP_NAME)
            )

            //高优先级
            val channel = NotificationChannel(CCLX_CHANNEL_ID, CCLX_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            channel.group = CCLX_CHANNEL_GROUP_ID
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setSound(Uri.parse("android.resource://" + ApplicationBase.appContext.packageName + "/" + R.raw.hbc_ring), null)
            manager.createNotificationChannel(channel)
        }
        //订单消息独立通知
        initChannelSoundOrder()
    }

    //订单消息默认使用新订单声音
    private fun initChannelSoundOrder() {
        val manager = ApplicationBase.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        //消息分组
        if (manager != null) {
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(CCLX_CHANNEL_GROUP_ID, CCLX_CHANNEL_GROUP_NAME)
            )
            //高优先级
            val channel = NotificationChannel(CCLX_CHANNEL_ID2, CCLX_CHANNEL_NAME2, NotificationManager.IMPORTANCE_HIGH)
            channel.group = CCLX_CHANNEL_GROUP_ID
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setSound(Uri.parse("android.resource://" + ApplicationBase.appContext.packageName + "/" + R.raw.ringorder_new), null)
            manager.createNotificationChannel(channel)
        }
    }

    //处理系统消息
    fun gotoRouterUsual(context: Context, json: String?) {
        try {
            val bean = json?.let { Gson().fromJson(json, HRouterUsualBean::class.java) }
            // A null json or bean makes the nullable equals return false, so nothing opens.
            if (bean?.target.equals("offline")) {
                bean?.query?.let {
                    if(!it.isEmpty()) {
                        // appId is read out of the query, and the whole query, appId included,
                        // becomes the launch bundle.
                        MPNebula.startApp(it["appId"], mapToBundle(it))
                    }
                }
            }
        }catch (e:Exception){
            // Any parse or launch error reaches the user as a toast with the exception message.
            HToast.show("系统消息跳转协议解析出错,"+e.message)
        }
    }

    //处理Pages跳转
    fun gotoRouterPages(context: Context, json: String?) {
        if (json == null||json?.length == 0) {
            return
        }

        try {
            val bean = CclxRouterBean.getRealJson(json)
            // The target picks the branch. A null bean or an unknown target does nothing.
            when (bean?.target) {
                "offline" -> {
                    //打开离线包
                    bean.getActionMini()?.let {
                        // Here query is a JSON object string turned into a map. The h5 and mini
                        // branches instead treat query as a Base64-encoded URL.
                        val bundle: Bundle = mapToBundle(GsonUtil.instance.jsonToMap<String>(it.query))
                        bundle.putString("useSysWebView","YES")
                        MPNebula.startApp(it.appId, bundle)
                    }
                }
                "h5" -> {
                    //打开h5
                    bean.getActionH5()?.let {
                        MPNebula.startUrl(it.url, getUrlParamsAsBundle(it.query))
                        return
                    }
                }
                "mini" -> {
                    //打开小程序
                    bean.getActionMini()?.let {
                        // With a page, the raw query plus the appended user info goes under
                        // "query". Without a page, the Base64-decoded URL parameters are used.
                        if (it.page != null) {
                            val bundle = Bundle()
                            bundle.putString("query", addUserInfoToMini(it.query))
                            bundle.putString("page", it.page)
                            MPNebula.startApp(it.appId,bundle)
                        } else {
                            MPNebula.startApp(it.appId, getUrlParamsAsBundle(it.query))
                        }
                        return
                    }
                }
                "native" -> {
                    //打开Native
                    bean.getActionNative()?.let {
                        nativeRouter(context, it)
                        return
                    }
                }
            }
        }catch (exception:java.lang.Exception){
            HLog.e("跳转路由协议异常",exception)
        }
    }

    //int-app小程序
    private fun addUserInfoToMini(oldQuery: String?): String {
        // A null or empty query returns "" with no user info appended.
        if(oldQuery == null||oldQuery?.length == 0){
            return ""
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append(oldQuery)
        if (stringBuilder.length > 0) {
            // For "a=1" the result is "a=1&ak=<key>&userToken=<ut>&userId=<id>". A null user makes
            // StringBuilder append the text "null".
            stringBuilder.append("&").append("ak").append("=").append(UserLocal.getAccessKey())
            stringBuilder.append("&").append("userToken").append("=").append(UserLocal.getUser()?.ut)
            stringBuilder.append("&").append("userId").append("=").append(UserLocal.getUser()?.userId)
        }
        return stringBuilder.toString()
    }

    /**
     * A null query gives an empty bundle.
     */
    private fun mapToBundle(query: Map<String, String>?): Bundle {
        val bundle = Bundle()
        //空安全问题解决 规则 query 允许为空
        query?.let {
            for (entry in it.entries) {
                bundle.putString(entry.key, entry.value)
            }
        }
        return bundle
    }

    private fun getUrlParamsAsBundle(url: String?): Bundle {
        val bundle = Bundle()
        if(url == null||url?.length == 0){
            return bundle
        }
        val bytes = Base64.decode(url, Base64.NO_WRAP)
        val uri = Uri.parse(String(bytes, Charsets.UTF_8))
        val keys = uri.queryParameterNames
        keys?.let {
            for (key in keys) {
                bundle.putString(key, uri.getQueryParameter(key))
            }
        }
        // Added even when the URL has no parameters. These keys overwrite same-named URL
        // parameters.
        bundle.putString("ak", UserLocal.getAccessKey())
        bundle.putString("userToken", UserLocal.getUser()?.ut)
        bundle.putString("userId", UserLocal.getUser()?.userId)
        return bundle
    }

    private fun getBundleFromUrl(url: String): Bundle {
        val bundle = Bundle()
        if (url.isEmpty()) {
            return bundle
        }
        // Strips one leading "?". Each "&" piece is split on "=" and only the first two parts are
        // kept, so "k=a=b" stores k="a". Pieces with no "=" are skipped, and nothing is
        // URL-decoded.
        val splitUrl = if (url.startsWith("?")) {
            url.substring(1, url.length)
        } else {
            url
        }
        splitUrl.split("&").forEach {
            val param = it.split("=")
            if (param.size >= 2) {
                bundle.putString(param[0], param[1])
            }
        }
        return bundle
    }

    //处理原生跳转
    private fun nativeRouter(context: Context, bean: CclxRouterNativeBean) {
        //详细路由逻辑再次跳转path
        val page = bean.page
        // Home and the fallback at the end do the same thing. Both put the decoded Base64 query
        // parameters and the user info into MainActivity's extras.
        if(page == "/main/home"){
            val intent = Intent(context,MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(getUrlParamsAsBundle(bean.query))
            context.startActivity(intent)
            return
        }
        if(page == "/im/detail"){
            // The "?" prefix is stripped again, so this query is read as plain key=value pairs,
            // not Base64.
            val bundle = getBundleFromUrl("?"+bean.query)
            val chatId = bundle.getString("chatID")
            // Any case of "true" gives true. A missing or other value gives false.
            val isGroup = bundle.getString("isGroup").toBoolean()
            // The chat opens only from an Activity context. Any other context returns without
            // doing anything.
            if (context is Activity) {
                // A missing chatID becomes the string "null".
                HIM.openChat(context, isGroup, chatId.toString())
            }
            return
        }
        //默认使用主页跳转
        val intent = Intent(context,MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(getUrlParamsAsBundle(bean.query))
        context.startActivity(intent)
    }
}
