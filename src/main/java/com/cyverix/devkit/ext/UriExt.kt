package com.cyverix.devkit.ext

import android.net.Uri
import android.webkit.MimeTypeMap
import com.cyverix.devkit.HApp

/**
 * The file extension of a picked file: from its mime type when the content resolver knows it,
 * else from the uri's path.
 */
fun Uri.getExtensionName(): String {
    val mimeType = HApp.appContext.contentResolver.getType(this)
    val fromMime = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    if (!fromMime.isNullOrEmpty()) return fromMime
    return lastPathSegment?.substringAfterLast('.', "").orEmpty()
}
