/*
 * Serializable bundle of title, content, thumbnail bitmap and target URL for a share.
 */
package com.garravex.wxshare

import android.graphics.Bitmap

import java.io.Serializable

class WechatShareBean : Serializable {
    var title: String? = null
    var content: String? = null
    var bitmap: Bitmap? = null
    var goUrl: String? = null
}
