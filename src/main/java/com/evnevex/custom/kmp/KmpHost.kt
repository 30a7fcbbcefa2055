package com.evnevex.custom.kmp

import android.app.Activity
import cn.dalneza.kmp.data.bean.HUserBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.local.HUserLocal
import com.alibaba.fastjson.JSONObject
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.OpenOfflinePackageRequest
import com.cyverix.devkit.HApp
import com.evnevex.custom.R
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.mpaas.HBCNebulaHelper
import kotlinx.serialization.json.Json

private val kmpJson = Json { ignoreUnknownKeys = true }

/**
 * Hands the host's login (user, ut, ak) and the gateway address to the KMP side: [HUserLocal] and
 * HNet's config, then HNetAuth publishes it. With no host user the KMP side is logged out too.
 */
fun syncKmpAuthFromHost() {
    val user = UserLocal.getUser()
    val ut = user?.ut?.takeIf { !user.userId.isNullOrBlank() && it.isNotBlank() }
    HUserLocal.user = ut?.let {
        HUserBean().apply {
            userId = user.userId
            this.ut = it
            imId = user.imId
            imToken = user.imToken
            imName = user.imName
            imAvatar = user.imAvatar
        }
    }
    HUserLocal.ut = ut
    val ak = UserLocal.getAccessKey()
    if (!ak.isNullOrBlank()) HUserLocal.ak = ak
    CappHNetHostBridge.flushHNet(
        ak = ak,
        ut = ut,
        apiUrl = HApp.appContext.getString(R.string.api_url),
        apiKey = null,
        platform = "android",
    )
}

/**
 * Opens the offline package a KMP page asks for (an [OpenOfflinePackageRequest] as JSON) in the
 * mPaaS host; false when the request names no app.
 */
fun openMpaasOfflinePackage(paramsJson: String): Boolean {
    val request = kmpJson.decodeFromString<OpenOfflinePackageRequest>(paramsJson)
    if (request.appId.isBlank()) return false
    HBCNebulaHelper.startOffline(request.appId, request.url, request.params)
    return true
}

/**
 * An H5 page's open_kmp_page: KmpHostBridge checks the request and queues the page for the KMP app
 * that MainActivity hosts; its answer goes back to the page as JSON.
 */
fun openKmpPageFromMpaas(activity: Activity?, requestJson: String): JSONObject? {
    return JSONObject.parseObject(KmpHostBridge.openPage(requestJson))
}
