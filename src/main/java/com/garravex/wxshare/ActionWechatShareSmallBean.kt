/*
 * Serializable mini-program share description; WXShareUtils.shareMiniProgram copies its title,
 * desc, path, fallback URL, shareType and hdImage into the request.
 */
package com.garravex.wxshare

import java.io.Serializable

class ActionWechatShareSmallBean : Serializable {
    var snsType: String? = null
    var shareType = 0
    var title: String? = null
    var desc: String? = null
    var hdImage: String? = null
    var thumbImage: String? = null
    var webPageUrl // 兼低版本微信
            : String? = null
    var path // 小程序页面路径
            : String? = null
    var scene = 0
}
