/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, turning the password into
 * a 32-byte key and carrying ciphertext as Base64 text through the sibling Base64 object. encrypt
 * goes plaintext bytes → cipher → Base64 and decrypt runs the reverse; both log any exception and
 * return null instead of throwing.
 */
package com.cyverix.devkit.sec

import android.util.Log
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AES {
    private const val TAG = "AES --> "

    /** 算法/模式/填充 */
    private const val CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding"

    /** 算法  */
    private const val KEY_ALGORITHM = "AES"

    /** 传输的编码格式 */
    private val CHARSET_UTF8 = StandardCharsets.UTF_8

    /**
     * AES加密
     *
     * @param data      需要加密的内容
     * @param secretKey 加密密码
     */
    fun encrypt(data: String, secretKey: String): String? {
        try {
            val c = Cipher.getInstance(CIPHER_ALGORITHM)
            c.init(Cipher.ENCRYPT_MODE, getKey(secretKey))
            // toByteArray encodes as UTF-8, which matches the CHARSET_UTF8 decoding in decrypt.
            val b = c.doFinal(data.toByteArray()) // 加密
            return Base64.encode(b)
        } catch (e: Exception) {
            handleException(e)
        }
        return null
    }

    /**
     * AES解密
     *
     * @param base64Data 需要解密的内容
     * @param secretKey  解密密码
     */
    fun decrypt(base64Data: String?, secretKey: String): String? {
        try {
            // A null input skips Base64 decoding and reaches the cipher as null; any exception
            // from there is caught below and yields null.
            val data = if (base64Data != null) {
                Base64.decode(base64Data) // base64解码
            } else {
                null
            }
            val c = Cipher.getInstance(CIPHER_ALGORITHM)
            c.init(Cipher.DECRYPT_MODE, getKey(secretKey))
            val b = c.doFinal(data) // 解密
            return String(b, CHARSET_UTF8)
        } catch (e: Exception) {
            handleException(e)
        }
        return null
    }

    /**
     * 获取加解密Key
     *
     * @param password 用于生成key的密码
     */
    private fun getKey(password: String): SecretKeySpec {
        // The zero-filled 32-byte array becomes an AES-256 key. For example, a 5-byte password
        // fills bytes 0–4 and bytes 5–31 stay 0, while a 40-byte password keeps only its first 32
        // bytes.
        val key = ByteArray(32) // 32字节256bit
        key.fill(0x0)

        // 获取密码字节
        val pwdBytes = password.toByteArray()

        // 将密码填入key
        val len = pwdBytes.size
        val max = 32
        System.arraycopy(pwdBytes, 0, key, 0, if (len < max) len else max)
        return SecretKeySpec(key, KEY_ALGORITHM)
    }

    /**
     * 异常处理
     *
     * @param e 异常信息
     */
    private fun handleException(e: Exception) {
        e.printStackTrace()
        Log.e(TAG, TAG + e)
    }
}
