/*
 * Replaces the H5 container's file chooser with ChooseImageActivity and passes the picked file
 * back to the page. openFileChooser launches the activity with the accepted types, then registers
 * an observer on the DataBus channel event_choose_image_video. The first value on that channel
 * answers the WebView callback with one file Uri or null, and the observer then removes itself.
 * needIntercept returns true for every request.
 */
package com.evnevex.custom.mpaas

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebula.webview.APFileChooserParams
import com.alipay.mobile.nebulacore.web.MPH5OpenFileChooserProvider
import com.evnevex.custom.ChooseImageActivity
import com.evnevex.custom.base.DataBus
import com.evnevex.custom.data.bean.ChooseResultBean

import java.io.File

/**
 * 自定义 H5图片、拍照 跳转
 */
@Suppress("UNCHECKED_CAST")
class HBCFileChooserProvider : MPH5OpenFileChooserProvider {

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun openFileChooser(
        activity: Activity?,
        valueCallback: ValueCallback<Any>?,
        flag: Boolean,
        apFileChooserParams: APFileChooserParams?
    ) {
        val acceptTypes = apFileChooserParams?.acceptTypes
        val isCaptureEnabled = apFileChooserParams?.isCaptureEnabled
        // With no activity nothing is launched, but the observer below is still registered.
        activity?.let {

            val intent = Intent(it, ChooseImageActivity::class.java)
            intent?.let { us ->
                us.putExtra("choose_key_type", 5)
                acceptTypes?.let { it1 ->
                    us.putExtra("choose_media_type", it1)
                }
                it.startActivity(us)
            }
        }
        val data = DataBus.with<JSONObject>("event_choose_image_video", false)
        val callback = valueCallback
        data.observeForever(object : Observer<JSONObject> {
            override fun onChanged(it: JSONObject) {
                try {
                    if (it.containsKey("code") && it.getIntValue("code") == 1 && it.containsKey("data")) {
                        var bean = it.get("data") as ChooseResultBean?

                        bean?.let {
                            callback?.onReceiveValue(
                                arrayOf(Uri.fromFile(File(bean.data.toString())))
                            )
                        } ?: callback?.onReceiveValue(null)
                    } else {
                        callback?.onReceiveValue(null)
                    }
                    // Removing the observer here means it handles one event only, so later results
                    // never reach this callback.
                    data.removeObserver(this)
                } catch (e: Exception) {
                    // On failure the page still receives a null answer, and the observer is still
                    // removed.
                    data.removeObserver(this)
                    try {
                        callback?.onReceiveValue(null)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                    e.printStackTrace()
                }
            }
        })

    }

    override fun needIntercept(
        activity: Activity?,
        valueCallback: ValueCallback<*>?,
        flag: Boolean,
        apFileChooserParams: APFileChooserParams?
    ): Boolean {
        return true
    }

}
