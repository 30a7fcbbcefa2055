/*
 * Replaces the WebView file chooser with ChooseImageActivity. It maps the page's accept types and
 * capture flag to a choose type, starts the activity, then waits on a DataBus channel for the
 * result and hands it back to the WebView callback. needIntercept always returns true, so every
 * file chooser request is routed here.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

import androidx.lifecycle.Observer

import cn.dalneza.mpaas.ChooseImageActivity

import com.alipay.mobile.nebula.webview.APFileChooserParams
import com.alipay.mobile.nebulacore.web.MPH5OpenFileChooserProvider
import com.alibaba.fastjson.JSONObject
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.DataBus.BusMutableLiveData

import cn.dalneza.mpaas.data.ChooseResultBean

import java.io.File

class HBCFileChooserProvider : MPH5OpenFileChooserProvider {
    override fun openFileChooser(
        activity: Activity?,
        valueCallback: ValueCallback<Any?>?,
        multiple: Boolean,
        apFileChooserParams: APFileChooserParams?
    ) {
        val accessType = apFileChooserParams?.acceptTypes
        val captureEnabled = apFileChooserParams?.isCaptureEnabled!!
        val CHOOSE_KEY_TYPE_IMAGE_VIDEO = 5
        val CHOOSE_KEY_TYPE_VIDEO = 4
        val CHOOSE_KEY_TYPE_IMAGE = 3
        val chooseType = if (accessType != null && captureEnabled && accessType[0].contains("image")) {
            CHOOSE_KEY_TYPE_IMAGE
        } else if (accessType != null && captureEnabled && accessType[0].contains("video")) {
            CHOOSE_KEY_TYPE_VIDEO
        } else {
            CHOOSE_KEY_TYPE_IMAGE_VIDEO
        }
        activity?.let{
            val intent = Intent(it, ChooseImageActivity::class.java)
            intent.putExtra("choose_key_type", chooseType)
            intent.putExtra("choose_key_camera", 1)
            if (accessType != null) intent.putExtra("choose_media_type", accessType)
            it.startActivity(intent)
        }
        // The observer is registered after the activity starts and listens on
        // EVENT_CHOOSE_IMAGE_VIDEO. A result with code 1 and data gives one file Uri built from
        // the bean's data path; any other result gives null.
        val liveData: BusMutableLiveData<JSONObject> = DataBus.with(EVENT_CHOOSE_IMAGE_VIDEO, false)
        liveData.observeForever(object : Observer<JSONObject> {
            override fun onChanged(it: JSONObject) {
                try {
                    if (it.containsKey("code") && it.getIntValue("code") == 1 && it.containsKey("data")) {
                        val result = it["data"] as ChooseResultBean?
                        if (result != null) {
                            valueCallback?.onReceiveValue(
                                        arrayOf(Uri.fromFile(File("${result.data}")))
                            )
                        }
                    } else valueCallback?.onReceiveValue(null)
                    // After handling a result, the observer removes itself so later events do not
                    // reach this callback.
                    liveData.removeObserver(this)
                }catch (e: Exception){
                    // On a failure the WebView still gets null, so the pending chooser request is
                    // answered.
                    try {
                        valueCallback?.onReceiveValue(null)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    e.printStackTrace()
                }
            }
        })

    }

    override fun needIntercept(
        activity: Activity?,
        valueCallback: ValueCallback<*>?,
        multiple: Boolean,
        apFileChooserParams: APFileChooserParams?
    ): Boolean {
        return true
    }
}
