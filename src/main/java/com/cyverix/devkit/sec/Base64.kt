/*
 * Wraps android.util.Base64 with NO_WRAP in both directions, so encoded text has no line breaks
 * and decode accepts the same form.
 */
package com.cyverix.devkit.sec

object Base64 {

    /**
     * 将字节数组转换成 base64 字符串
     */
    fun encode(bytes: ByteArray?): String {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }


    /**
     * 将 base64 字符解码成字节数组
     */
    fun decode(str: String): ByteArray {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP)
    }
}
