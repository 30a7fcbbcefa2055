/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.cyverix.devkit.sec

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5 {

    fun md5(str:String):String{
        return stringToMD5(str)
    }

    private fun stringToMD5(plainText: String): String {
        var secretBytes: ByteArray? = null
        secretBytes = try {
            MessageDigest.getInstance("MD5").digest(
                plainText.toByteArray()
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("没有这个md5算法！")
        }
        // Signum 1 keeps the value positive, and toString(16) drops leading zeros. A digest that
        // starts with byte 0x0a gives 31 digits, so the loop below adds one "0".
        var md5code = BigInteger(1, secretBytes).toString(16) // 16进制数字
        // 如果生成数字未满32位，需要前面补0
        for (i in 0 until 32 - md5code.length) {
            md5code = "0$md5code"
        }
        return md5code
    }

}
