/*
 * Opens LargerImageActivity to show a list of images. The URLs, the starting position, the
 * local-image flag and the save-button flag are packed into a Params object and passed under the
 * "params_data" extra.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.content.Intent
import com.drasavan.browsing.Params
import com.evnevex.custom.composite.activity.LargerImageActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/***
 * 展示大图
 */
object LargerImageUtils {

    /**
     * @param enableSave 是否显示保存按钮
     */
    @JvmOverloads
    @JvmStatic
    fun showLargerImages(context: Context, imageUrlList: List<String>?, position: Int, isLocalPic: Boolean = false, enableSave: Boolean = false) {
        val params = Params()
        params.imageUrlList = imageUrlList
        params.position = position
        params.isLocalPic = isLocalPic
        params.isEnableSave = enableSave
        val intent = Intent(context, LargerImageActivity::class.java)
        intent.putExtra("params_data", params)
        context.startActivity(intent)
    }
}
