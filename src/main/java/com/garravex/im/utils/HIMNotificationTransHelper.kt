/*
 * Converts a push click's ext JSON into a Base64 routing payload that targets a native page.
 */
package com.garravex.im.utils

import android.util.Base64
import com.garravex.im.data.bean.PushClickImBean
import com.google.gson.Gson

object HIMNotificationTransHelper {
    fun transExt(ext: String?): String {
        if (ext.isNullOrEmpty()) {
            return encode("{\"target\":\"native\",\"query\":\"eyJwYWdlIjoiL21haW4vaG9tZSJ9\"}")
        }
        var res = ext
        try {
            val clickImBean = parseClickImBean(ext)
            if (clickImBean != null) {
                // The inner JSON sets isGroup to true only when chatType is 2 and takes chatID
                // from sender. It is Base64-encoded, embedded as the outer query, and then the
                // whole payload is encoded again.
                res = encode("{\"target\":\"native\",\"query\":\"${encode("{\"page\":\"/im/detail\",\"query\":\"isGroup=${if (clickImBean.entity.chatType == 2) "true" else "false"}&chatID=${clickImBean.entity.sender}\"}")}\"}")
            }
        } catch (_: Exception) { }
        // If parsing gives null or any step throws, the original ext is returned unchanged.
        return res
    }

    private fun encode(ext: String): String {
        return Base64.encode(ext.toByteArray(), Base64.NO_WRAP).toString(charset = Charsets.UTF_8)
    }

    private fun parseClickImBean(ext: String): PushClickImBean? {
        return try {
            Gson().fromJson(ext, PushClickImBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
