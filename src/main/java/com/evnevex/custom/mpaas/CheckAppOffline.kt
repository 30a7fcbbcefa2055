/*
 * Checks whether any of a fixed list of offline apps changed version after asking the mPaaS Nebula
 * container to update every app. checkMiniInfo records each listed app's installed version, calls
 * MPNebula.updateAllApp, and compares the versions again in onResult. handlerUpdateMiniAll wraps
 * that check with a loading dialog. When the check answers, it relaunches MainActivity on tab 0
 * and passes a code back to the JS caller.
 */
package com.evnevex.custom.mpaas

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebula.provider.H5AppProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.MainActivity
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback
import com.cyverix.devkit.dialog.HLoading
import com.cyverix.devkit.utils.HToast

/**
 * 离线包安装更新检查
 */
object CheckAppOffline {

    /**
     * Answers true as soon as one listed app's version differs from its snapshot, otherwise false.
     * The success and isLimit flags are not read, so only the version comparison decides. If an
     * exception is thrown while setting up, it is printed and callBack is never invoked.
     */
    fun checkMiniInfo(callBack:(Boolean) -> Unit){
        try {
            val appIds = arrayListOf("10000005","10000013","10000008","10000009","10000007")
            val h5AppProvider = H5Utils.getProvider(H5AppProvider::class.java.name) as H5AppProvider
            val hashMap = mutableMapOf<String,String>()
            appIds.onEach {
                hashMap[it] = (h5AppProvider.getAppInfo(it)?.version) ?: "0.0.0.0"
            }
            MPNebula.updateAllApp(object :MpaasNebulaUpdateCallback(){

                override fun onResult(success: Boolean, isLimit: Boolean, detailCode: String?) {
                    run {
                        appIds.onEach {
                            if(h5AppProvider.getAppInfo(it) != null){
                                if (hashMap[it] != h5AppProvider.getAppInfo(it).version){
                                    callBack.invoke(true)
                                    // Returning from onResult ends the loop, so callBack fires
                                    // once and is not called again with false.
                                    return@onResult
                                }
                            }
                        }
                        callBack.invoke(false)
                    }
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun handlerUpdateMiniAll(activity:Activity, params:JSONObject?, callback: (JSONObject) -> Unit){
        try {
            val mLoading = HLoading()
            // The loading dialog is shown and dismissed only inside an H5Activity.
            if(activity is H5Activity) mLoading.show(activity.supportFragmentManager,null)
            val json = JSONObject()
            CheckAppOffline.checkMiniInfo{
                // "1" means at least one listed version changed; "0" means none did.
                json["code"] = if (it)  "1" else "0"
                if(activity is H5Activity) mLoading.dismissAllowingStateLoss()
                HToast.show("更新成功")
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("tab",0)
                activity.startActivity(intent)
                // MainActivity is started with CLEAR_TASK and the caller is finished, so
                // MainActivity is left as the only screen; the json callback still fires after
                // that.
                activity.finish()
                callback.invoke(json)
            }
        }catch (e:Exception){}
    }
}
