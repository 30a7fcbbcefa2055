/*
 * Rewrites image URLs so the image service returns a resized copy at quality 80, scaled to the
 * target view. setTransform registers urlInter as the URL transformer on ImageUrlIntercept and
 * adds a User-Agent header taken from Net. urlInter returns null for a null or empty URL and
 * passes any other URL to transformImgUrl. For one known host, transformImgUrl replaces an
 * existing x-oss-process value or builds a new one, and for all other hosts it appends the
 * parameter.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.net.Uri
import android.text.TextUtils
import com.evnevex.custom.core.net.Net
import com.evnevex.custom.core.utils.jar.UrlUtils
import imageloader.ImageUrlIntercept
import imageloader.ImageUrlTransformer
import kotlin.jvm.JvmStatic

object ImgTransformUtils {
    @JvmStatic
    fun setTransform() {
        ImageUrlIntercept.getInstance().setUrlTransformer(ImageUrlTransformer { width, height, url -> urlInter(width, height, url) })
        ImageUrlIntercept.getInstance().addHeader("User-Agent", Net.getUserAgent())
    }

    private fun urlInter(width: Int, height: Int, url: String?): String? {
        if (url == null || TextUtils.isEmpty(url)) {
            return null
        }
        return transformImgUrl(width, height, url)
    }

    @JvmStatic
    fun transformImgUrl(width: Int, height: Int, url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        } else if (width <= 0 || height <= 0) {
            return url
        }
        var imgUrl = url

        val uri = Uri.parse(imgUrl)
        val pathSegments = uri.pathSegments
        // A URL with no path segments is returned as it came in.
        if (pathSegments != null && pathSegments.size > 0) {
            val host = uri.host
            if (TextUtils.isEmpty(host)) return url
            // Both sides are scaled to 80% and truncated. For example, width 500 and height 300
            // give "image/resize,h_240,w_400/quality,q_80".
            val configStr = "image/resize,h_" + (height * 0.8).toInt() + ",w_" + (width * 0.8).toInt() + "/quality,q_80"

            if (TextUtils.equals(host, "video.cdn.example")) {
                if (!TextUtils.isEmpty(UrlUtils.getUrlValue(imgUrl, "x-oss-process"))) {
                    return UrlUtils.replaceUrlValue(imgUrl, "x-oss-process", configStr)
                } else {
                    val imgName = pathSegments[pathSegments.size - 1]
                    // Only the last segment is checked for "!", but the cut is made at the first
                    // "!" anywhere in the URL.
                    if (!TextUtils.isEmpty(imgName) && imgName.contains("!")) {
                        imgUrl = imgUrl.substring(0, imgUrl.indexOf("!"))
                    }
                    return UrlUtils.getBaseUrl(imgUrl) + "x-oss-process=" + configStr
                }
            }
            // Other hosts get the parameter appended after a "?", or after a "&" if a query exists.
            imgUrl += (if (imgUrl.contains("?")) "&" else "?") + "x-oss-process=$configStr"
            HLog.d("=====>ImagePath:$imgUrl")
        }
        return imgUrl
    }
}
