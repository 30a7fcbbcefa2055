/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters, using a private formatter that pads each byte to two digits.
 */
package com.cyverix.devkit.utils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * @desc md5工具类
 */
object MD5 {


    /**
     * 将输入字符串转换成二进制再转化成Hex形式的MD5值
     *
     * @param source 输入字符
     * @return 返回转换结果，转换失败返回空字符串
     */
    fun getMD5(source: String?): String? {
        // Null input gives null, unlike a caught failure, which gives an empty string.
        if (source == null) {
            return null
        }
        try {
            val md = MessageDigest.getInstance("MD5")
            val charset = Charset.forName("UTF-8")
            val bytes = source.toByteArray(charset)
            md.update(bytes)
            return bytes2Hex(md.digest())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Reached only after a caught exception.
        return ""
    }


    /**
     * 把字节数组Byte[]转换成Hex16进制字符串
     *
     * @param byteArray 待转换的字节数组
     * @return String
     */
    private fun bytes2Hex(byteArray: ByteArray): String {
        val sb = StringBuffer()
        val len = byteArray.size
        for (i in 0 until len) {
            // Bytes 0..15 yield one hex digit, so a zero is prepended: 10 becomes "0a". Negative
            // bytes are masked to 128..255, so -1 becomes "ff", already two digits.
            if (byteArray[i] >= 0 && byteArray[i] < 16) {
                sb.append("0")
            }
            sb.append(Integer.toHexString(byteArray[i].toInt() and 0xff))
        }
        return sb.toString()
    }
}
