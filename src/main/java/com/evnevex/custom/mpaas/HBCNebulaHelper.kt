/*
 * Starts H5 apps and URLs in the mPaaS Nebula container, each with a fixed set of bundle options.
 * It also sends data and notifications to web pages and prepares offline packages at startup. init
 * triggers an update check, loads packages preset under assets on a background thread, and reports
 * a login value to the mPaaS logger. The start functions differ in which keys they set; several
 * pass the status bar height as passData JSON.
 */
package com.evnevex.custom.mpaas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.dalneza.mpaas.HBCAPSharedHelper
import cn.dalneza.mpaas.data.HBCH5NotificationKeys
import cn.dalneza.mpaas.plugin.HBCH5UaPrivider
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebula.util.H5StatusBarUtils
import com.alipay.mobile.nebulacore.Nebula
import com.google.gson.Gson
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.utils.CclxSharedPreferences
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.util.GsonUtil
import com.mpaas.mas.adapter.api.MPDiagnose
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo
import com.cyverix.devkit.HApp
import com.cyverix.devkit.utils.HLog
import java.io.File
import java.io.IOException
import java.util.HashMap

object HBCNebulaHelper {

    /**
     * assets下的预置包路径
     */
    private const val AMR_RELEATIVE_PATH = "nebulaPreset" // assets/nebulaPreset


    fun init() {
        // The empty callback drops whether any app changed; only the update it triggers matters
        // here.
        CheckAppOffline.checkMiniInfo {}
        loadDebugOfflineNebula()
        // Looks up a stored value keyed by the user id, with "999999999" as the fallback, and
        // reports it as the login.
        MPLogger.reportUserLogin(CclxSharedPreferences.getInstance().getValue(UserLocal.getUser()?.userId, "999999999"))
        MPDiagnose.initSyncChannel( HApp.appContext)
    }

    fun getH5ViewAsync(activity:Activity?, pkgid:String?, listener:(View) -> Unit){
        val bundle = bundle(pkgid)
        HLog.d("getH5ViewAsync>>>>>>")
        // The listener receives only the page's content view, not the page itself.
        MPNebula.getH5ViewAsync(activity, bundle) { page -> listener.invoke(page.contentView)}
    }


    fun startApp(pkgid: String?) {
        val bundle = Bundle()

        bundle.putString("st", "NO")
        bundle.putString("bb", "back")
        bundle.putString("pd", "NO")
        bundle.putString("appVersion", "10.1.20")
        // passData is JSON such as {"height":"72"}.
        bundle.putString("passData", this.getPassData())
        MPNebula.startApp(pkgid, bundle)
    }

    fun startOffline(appId: String?, url: String?) {
        startOffline(appId, url, emptyMap())
    }

    fun startOffline(appId: String?, url: String?, params: Map<String,String>) {
        val bundle = Bundle()
        bundle.putString("showTitleBar", "NO") // NO YES
        bundle.putString("startMultApp","YES") // NO YES
        bundle.putString("appClearTop", "NO") // YES NO
        bundle.putString("useSysWebView", "YES") // YES NO
        bundle.putString("transparentTitle", "always")
        // Caller entries are put after the defaults, so a key such as "showTitleBar" in params
        // overrides them.
        params.onEach {
            bundle.putString(it.key,it.value)
        }
        // A null or blank url leaves "u" unset.
        if (!url.isNullOrBlank())
            bundle.putString("u", url)
        MPNebula.startApp(appId, bundle)
    }

    fun startAppOfUrl(appId: String?,url: String?){
        val bundle = Bundle()
        bundle.putString("showTitleBar", "YES") // NO YES
        bundle.putString("useSysWebView", "YES") // YES NO
        bundle.putString("u", url)
        MPNebula.startApp(appId, bundle)
    }

    fun startAppLogin(pkgid: String?) {
        val bundle = Bundle()
        bundle.putString("bb", "back")
        bundle.putString("pd", "NO")
        // The user agent provider is set before the login app is started.
        MPNebula.setUa(HBCH5UaPrivider())
        MPNebula.startApp(pkgid, bundle)
    }

    fun startUrl(url: String) {
        val bundle = Bundle()
        bundle.putString("u", url)
        bundle.putBoolean("showProgress", true)
        bundle.putString("showTitleBar", "YES")
        bundle.putString("backBehavior", "back")
        bundle.putString("useSysWebView", "YES")
        bundle.putString("appVersion", "10.1.20")
        bundle.putString("passData", this.getPassData())
        bundle.putBoolean("appClearTop",	false)
        bundle.putString("startMultApp","YES")
        bundle.putString("CClxAppVersion", "10.1.20")
        MPNebula.startUrl(url, bundle)
    }

    /**
     * Unlike startUrl(url), no default options are added; the bundle holds only "u" and the
     * caller's entries.
     */
    fun startUrl(url: String, params: Map<String,String> ){
        val bundle = Bundle()
        bundle.putString("u", url)
        params.onEach {
            bundle.putString(it.key,it.value)
        }
        MPNebula.startUrl(url, bundle)
    }

    fun startEasyUrl(url: String) {
        val bundle = Bundle()
        bundle.putString("st","NO")
        MPNebula.startUrl(url, bundle)
    }

    private fun getPassData():String{
        val passData = HashMap<String,String>()
        // If reading the height throws, the height falls back to 0, so passData always carries a
        // value.
        val statusBarHeight = try { H5StatusBarUtils.getStatusBarHeight(ApplicationBase.appContext)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        passData["height"] = statusBarHeight.toString()
        return GsonUtil.instance.toJson(passData)
    }

    /**
     * 调起小程序时候，传入参数
     */
    private fun bundle(pkgid: String?) = Bundle().also { bundle ->
        bundle.putString("appId", pkgid)
        bundle.putString("bb", "back")
        bundle.putString("es", "NO")
        bundle.putString("pullRefresh", "YES")
        bundle.putString("useSysWebView", "YES")
        // The user info string comes from HBCAPSharedHelper under "HBC_USER_INFO".
        bundle.putString("userInfo",HBCAPSharedHelper.getValue("HBC_USER_INFO"))
        bundle.putString("CClxAppVersion", "10.1.20")
    }

    fun sendDataToTopH5(call: String?, ret: JSONObject?) {
        // Nothing is sent when no H5 page is on top.
        val topH5Page = Nebula.getService().topH5Page
        topH5Page?.bridge?.sendDataWarpToWeb(call,ret,null)
    }

    /**
     * 发送事件通知
     */
    fun postNotification(
        action: String,
        paramsKey: String? = null,
        paramsValue: String? = null
    ) {
        // With a null paramsKey no extras are attached; with a key, even a null paramsValue is
        // put.
        LocalBroadcastManager.getInstance(HApp.appContext)
            .sendBroadcast(Intent(action).also { intent->
            if( paramsKey != null) {
                intent.putExtras(Bundle().also {
                    it.putString(paramsKey,paramsValue)
                })
            }
        })

    }

    fun postNotification(
        action: String,
        jsonObject: JSONObject
    ) {
        // The action is converted by HBCH5NotificationKeys.getH5Event, and the Gson-serialized
        // object is sent under "query".
        postNotification(HBCH5NotificationKeys.getH5Event(action),"query", Gson().toJson(jsonObject))
    }
    /**
     * 加载debug模式测试包
     */
    private fun loadDebugOfflineNebula() {
        // Runs on a new thread because it lists asset files and registers packages; init returns
        // without waiting.
        Thread {
            val path = AMR_RELEATIVE_PATH + File.separator + "h5_json.json"
            val offlineInfoList = getAssetsMPNebulaInfoList(ApplicationBase.appContext)
            MPNebula.loadOfflineNebula(path, *offlineInfoList)
        }.start()
    }


    /**
     * 查看assets目录预置测试包
     */
    private fun getAssetsMPNebulaInfoList(context: Context): Array<MPNebulaOfflineInfo> {
        // Only files ending in "amr" are used. The text before the first "_" is the prefix, and
        // the text up to the last "." is the version; for example, "app_1.0.0.amr" gives prefix
        // "app" and version "1.0.0".
        val offlineInfoList = ArrayList<MPNebulaOfflineInfo>()
        var paths: Array<String>? = null

        try {
            paths = context.assets.list(AMR_RELEATIVE_PATH)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Both branches return what was collected, so a missing or empty directory, or an
        // IOException, yields an empty array.
        return if (paths != null && paths.size != 0) {
            paths.forEach { file ->
                if (file.endsWith("amr")) {
                    val prefix = file.substring(0, file.indexOf("_"))
                    val version = file.substring(file.indexOf("_") + 1, file.lastIndexOf("."))
                    offlineInfoList.add(MPNebulaOfflineInfo(AMR_RELEATIVE_PATH + File.separator + file, prefix, version))
                }
            }
            offlineInfoList.toTypedArray()
        } else {
            offlineInfoList.toTypedArray()
        }
    }
}
